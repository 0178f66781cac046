package com.ixvevel.qqsd.lib.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILoader {

    /**
     * The constants Options.sizeType is annotated to hold.
     */
    static final int SIZE_TYPE_SMALL = 0;
    static final int SIZE_TYPE_MIDDLE = 1;
    static final int SIZE_TYPE_BIG = 2;


    /**
     * Retained only in source; the annotation does nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PictureSizeType{
    }

    /**
     * 加载 GIF 图片
     *
     * @param context
     * @param imageView
     * @param gifFile
     */
     void loadGifImg(Context context,ImageView imageView,File gifFile);

    /**
     * 加载图片
     * @param imageView 目标ImageView
     * @param url       图片 URL
     */
    void loadImage(ImageView imageView,String url);

    /**
     * 加载图片
     * @param imageView 目标ImageView
     * @param url       图片 URL
     * @param options   配置 可空
     */
    void loadImage(ImageView imageView,String url,Options options);

    /**
     * 加载图片
     * @param imageView 目标ImageView
     * @param url       图片 URL
     * @param options   配置 可空
     * @param listener       加载完成 监听器
     */
    void loadImage(ImageView imageView,String url,Options options, final LoadListener listener);

    /**
     * 加载 个人 图片
     *
     * @param imageView
     * @param url
     */
    void loadPersonImage(ImageView imageView,String url);

    /**
     * 加载 个人 图片
     *
     * @param imageView
     * @param url
     * @param options
     */
    void loadPersonImage(ImageView imageView,String url,Options options);

    /**
     * 加载 个人 图片
     *
     * @param imageView
     * @param url
     * @param options
     * @param listener
     */
    void loadPersonImage(ImageView imageView,String url,Options options, final LoadListener listener);

    //清理内存缓存
    void clearMemoryCache(Context context);
    //清理硬盘缓存
    void clearDiskCache(Context context);

    /**
     * A fluent builder: every setter returns this, so calls can be chained after create().
     */
    class Options{

        /**
         * These fields are package-private, so only loaders in this package read them.
         */
        boolean isPerson = false;

        boolean isRound = false;

        @PictureSizeType
        int sizeType = SIZE_TYPE_SMALL;

        /**
         * A value of 0 means no explicit size was given.
         */
        int sizeWidth = 0;

        int sizeHeight = 0;

        public static Options create(){
            return new Options();
        }

        public Options setPerson(boolean isPerson){
            this.isPerson = isPerson;
            return this;
        }

        public Options setRound(boolean isRound){
            this.isRound = isRound;
            return this;
        }

        public Options setSizeType(@PictureSizeType int sizeType){
            this.sizeType = sizeType;
            return this;
        }

        public Options setSizeWidth(int sizeWidth){
            this.sizeWidth = sizeWidth;
            return this;
        }

        public Options setSizeHeight(int sizeHeight){
            this.sizeHeight = sizeHeight;
            return this;
        }
    }
}
