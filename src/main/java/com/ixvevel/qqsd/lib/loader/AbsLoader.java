/*
 * Base for image loaders that take each request as a LoaderBuilder and keep one optional
 * LoaderInterceptor for subclasses to consult. Subclasses implement loading and the clearing of
 * memory and disk caches.
 */
package com.ixvevel.qqsd.lib.loader;

public abstract class AbsLoader {

    public static final int SIZE_TYPE_SMALL = 0;
    public static final int SIZE_TYPE_MIDDLE = 1;
    public static final int SIZE_TYPE_BIG = 2;

    protected LoaderInterceptor interceptor;

    public abstract void loadImage(LoaderBuilder loaderBuilder);

    public  void setInterceptor(LoaderInterceptor interceptor){
        this.interceptor = interceptor;
    }

    //清理内存缓存
    public abstract void clearMemoryCache();
    //清理硬盘缓存
    public abstract void clearDiskCache();
}
