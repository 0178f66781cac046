/*
 * Displays images in ImageView widgets through Universal Image Loader, and uses Glide for GIF
 * files. Every overload ends up in the four-argument loadImage. That method shows a placeholder,
 * rejects blank URLs, honours the wifi-only picture setting, builds the full address with
 * getRealUrl and picks one of three option sets. The option sets are built once in the constructor
 * and reused for every call. Person loads always set the person flag, and the three-argument
 * person overload also pins size type 0.
 */
package com.ixvevel.qqsd.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class UniversalLoader implements ILoader {

    /**
     * Shared library singleton, so clearing its caches here affects every user of it.
     */
    ImageLoader imageLoader;
    /**
     * Person images use the default_person drawable while loading, for an empty URL and on
     * failure; the other two sets use default_big.
     */
    public DisplayImageOptions optionsPerson;
    public DisplayImageOptions optionsDefault;
    public DisplayImageOptions optionsRoundCorner;


    public UniversalLoader() {
        imageLoader = ImageLoader.getInstance();
        optionsPerson = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_person)        // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_person) 	    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_person) 	        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) 			                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) 				                        // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  // 设置图片以如何的编码方式显示
                .considerExifParams(true)           // 是否考虑Exif读取图片方向
                .build();

        optionsDefault = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_big)        // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_big) 	    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_big) 	        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) 			                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) 				                        // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  // 设置图片以如何的编码方式显示
                .considerExifParams(true)           // 是否考虑Exif读取图片方向
                .build();

        // Same as optionsDefault except that bitmaps are drawn with rounded corners, with the
        // radius taken from Tools.getDimen750Px(10).
        optionsRoundCorner = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_big)
                .showImageForEmptyUri(R.drawable.default_big)
                .showImageOnFail(R.drawable.default_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(Tools.getDimen750Px(10))) //圆角度数
                .considerExifParams(true)           // 是否考虑Exif读取图片方向
                .build();
    }

    @Override
    public void loadImage(final ImageView imgView, String url) {
        loadImage(imgView, url, null);
    }

    @Override
    public void loadPersonImage(ImageView imgView, String url) {
        loadPersonImage(imgView, url, null);
    }

    @Override
    public void loadImage(final ImageView imgView, String url, Options options) {
        loadImage(imgView, url, options, null);
    }

    @Override
    public void loadPersonImage(ImageView imgView, String url, Options options) {
        // A null options becomes a fresh one; either way the person flag is set and size type 0
        // chosen, so a URL without an image extension gets the _180.jpg suffix.
        loadImage(imgView, url, options == null ? Options.create().setPerson(true).setSizeType(0) : options.setPerson(true).setSizeType(0), null);
    }

    public static String getRealUrl(String url, Options options) {
        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            sb.append(AppConfigFactory.getConfig().getImgUrl());
            sb.append(url);
        }

        if (!(url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".gif") || url.endsWith(".bmp"))) {
            // Absolute URLs were not copied into sb above, so they are copied here before the
            // suffix is added.
            if (sb.length() == 0) sb.append(url);
            switch (options.sizeType) {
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
        // sb stays empty only for an absolute URL that already ends in an image extension, and
        // then the input is used as is.
        url = sb.length() != 0 ? sb.substring(0) : url;
        return Uri.parse(url).getHost() == null ? null : url;
    }

    /**
     * Rejects null or empty strings and two fixed literals; everything else passes, and the host
     * check is left to getRealUrl.
     */
    public boolean checkUrlCorrect(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return false;
        if ("/*".equals(imgUrl)) return false;
        if ("https/*".equals(imgUrl)) return false;
        return true;
    }

    @Override
    public void loadImage(final ImageView imgView, String url, Options options, final LoadListener listener) {
        if (null == options) {
            options = Options.create();
        }
        // The placeholder is set first, so every early return below leaves the view showing a
        // default image instead of its previous content.
        imgView.setImageResource(options.isPerson ? R.drawable.default_person : R.drawable.default_big);//图片加载失败
        if (!checkUrlCorrect(url)) {
            return;
        }

        // check network use wifi check
        if (AppSaveData.getUserSetting().isWifiPicture && !Network.isWifiConnected(App.getContext())) {
            // With wifi-only pictures enabled and no wifi connection, nothing is downloaded and
            // the placeholder stays.
            return;
        }

        final String realUrl = getRealUrl(url, options);
        if (realUrl == null) {
            return;
        }
        // The caller's listener is wrapped only when one is given, and the FailReason is dropped
        // on failure.
        SimpleImageLoadingListener imageListener = listener != null ? new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        } : null;
        DisplayImageOptions dio = optionsDefault;
        if (options.isPerson) {
            dio = optionsPerson;
        }

        // This is checked after isPerson, so a round person image gets rounded corners but the
        // default_big placeholders instead of the person ones.
        if (options.isRound) {
            dio = optionsRoundCorner;
        }

        imageLoader.displayImage(realUrl, imgView, dio, imageListener);
    }

    @Override
    public void loadPersonImage(ImageView imgView, String url, Options options, LoadListener listener) {
        // Unlike the three-argument overload, this keeps the caller's size type and does not
        // replace a null options.
        loadImage(imgView, url, options.setPerson(true), listener);
    }

    @Override
    public void clearMemoryCache(Context context) {
        imageLoader.clearMemoryCache();
    }

    @Override
    public void clearDiskCache(Context context) {
        imageLoader.clearDiskCache();
    }

    @Override
    public void loadGifImg(Context context, ImageView imageView, File url) {
        // A null view is ignored, and the application context keeps the Glide request from being
        // tied to the calling screen's lifecycle.
        if (imageView == null) return;
        // gif 使用 glide 加载
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

}
