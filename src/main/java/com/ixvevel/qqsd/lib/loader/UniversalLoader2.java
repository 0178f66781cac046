/*
 * Loads images from a LoaderBuilder that carries the view, URL, placeholder ids, size type, gray
 * flag and listener. loadImage first shows the error drawable and lets the inherited interceptor
 * claim the request. It then applies the wifi-only setting, resolves the address through
 * getRealUrl and starts a Universal Image Loader display. The display options are built for that
 * single call.
 */
package com.ixvevel.qqsd.lib.loader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class UniversalLoader2 extends AbsLoader {

    ImageLoader imageLoader;

    public UniversalLoader2() {
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void loadImage(final LoaderBuilder params) {
        // params.context is nulled on every call, so the interceptor and anything else that reads
        // params afterwards sees null.
        params.context = null;
        // Set before any early return, so a rejected or skipped load leaves the error drawable in
        // the view.
        params.imageView.setImageResource(params.errorId) ;      //图片加载失败

        // An interceptor that returns true takes the request over entirely, and nothing more
        // happens here.
        if (interceptor != null && interceptor.intercept(params)) {
            return;
        }

        // check network use wifi check
        if (AppSaveData.getUserSetting().isWifiPicture && !Network.isWifiConnected(App.getContext())) {
            return;
        }

        // Null means the URL failed checkUrlCorrect or resolved to no host.
        final String realUrl = getRealUrl(params);
        if (realUrl == null) {
            return;
        }

        // Built on every call instead of cached, because the placeholders come from params and the
        // displayer captures params for its gray check; no scale type is set, unlike
        // UniversalLoader.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(params.loadingId)        // 设置图片下载期间显示的图片
                .showImageForEmptyUri(params.errorId) 	    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(params.errorId)            // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) 			            // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) 				            // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)//是否考虑Exif旋转方向
                .displayer(new BitmapDisplayer() {    //自定义的怕图片 变灰
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        // Gray conversion is done at display time through Loaders.getGrayBitmap;
                        // otherwise the bitmap is shown unchanged.
                        if (params.isGray) {
                            imageAware.setImageBitmap(Loaders.getGrayBitmap(bitmap));
                        } else {
                            imageAware.setImageBitmap(bitmap);
                        }
                    }
                })
                .build();

        // Created only when a listener exists; it forwards to params.listener and drops the
        // failure reason.
        SimpleImageLoadingListener imageListener = params.listener != null ? new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (params.listener != null) {
                    params.listener.onLoadingFailed(imageUri, view);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (params.listener != null) {
                    params.listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }
        } : null;

        imageLoader.displayImage(realUrl, params.imageView, options, imageListener);
    }

    /**
     * Same rules as UniversalLoader.getRealUrl, but the URL is validated first and sizeType comes
     * from params; for example "p/q" with sizeType 2 becomes image host + "p/q_580.jpg".
     */
    public String getRealUrl(LoaderBuilder params) {
        if (!checkUrlCorrect(params.url)){
            return null;
        }
        String url = params.url;
        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            sb.append(AppConfigFactory.getConfig().getImgUrl());
            sb.append(url);
        }

        if (!(url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".gif") || url.endsWith(".bmp"))) {
            if (sb.length() == 0) sb.append(url);
            switch (params.sizeType) {
                case 0:
                    sb.append("_180.jpg");
                    break;
                case 1:
                    sb.append("_238.jpg");
                    break;
                case 2:
                    sb.append("_580.jpg");
                    break;
            }
        }
        url = sb.length() != 0 ? sb.substring(0) : url;
        return Uri.parse(url).getHost() == null ? null : url;
    }

    /**
     * Only null, empty and two literal strings are rejected.
     */
    public boolean checkUrlCorrect(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return false;
        if ("/*".equals(imgUrl)) return false;
        if ("https/*".equals(imgUrl)) return false;
        return true;
    }

    @Override
    public void clearMemoryCache() {
        imageLoader.clearMemoryCache();
    }

    @Override
    public void clearDiskCache() {
        imageLoader.clearDiskCache();
    }
}
