/*
 * Shows a local or remote image in an ImageView through Universal Image Loader. It uses an
 * existing thumbnail file when allowed and otherwise the source path. One lazily created instance
 * holds the shared options: memory cache, EXIF rotation, clearing the view before loading, exact
 * scaling to the view, and RGB_565 bitmaps.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * 显示本地图片：有缩略图时先用缩略图，没有就按控件大小解码原图（带内存缓存，异步加载）。
 */
public class ImageDisplayer {
    private static ImageDisplayer instance;
    private final DisplayImageOptions mOptions;

    private ImageDisplayer() {
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static ImageDisplayer getInstance(Context context) {
        // Creates the single instance on the first call, re-checking under the class lock so
        // concurrent first calls build only one.
        if (instance == null) {
            synchronized (ImageDisplayer.class) {
                if (instance == null) {
                    instance = new ImageDisplayer();
                }
            }
        }
        return instance;
    }

    /**
     * 显示图片，有缩略图时用缩略图
     */
    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
        displayBmp(imageView, thumbPath, sourcePath, true);
    }

    /**
     * @param thumbPath  缩略图路径，可为 null
     * @param sourcePath 原图路径（本地路径或网址）
     * @param showThumb  false 时不用缩略图
     */
    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, boolean showThumb) {
        // The thumbnail wins only if it names an existing file. A thumbPath pointing at a deleted
        // file falls through to sourcePath.
        String path = showThumb && isFileExist(thumbPath) ? thumbPath : sourcePath;
        if (TextUtils.isEmpty(path)) {
            // With no path the view is cleared, so a reused view does not keep an earlier image.
            imageView.setImageDrawable(null);
            return;
        }
        ImageLoader.getInstance().displayImage(toUri(path), imageView, mOptions);
    }

    private static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    private static String toUri(String path) {
        return path.contains("://") ? path : "file://" + path;
    }
}
