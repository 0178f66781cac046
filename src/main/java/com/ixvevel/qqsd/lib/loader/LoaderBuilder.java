/*
 * Collects the options for one image load in package-visible fields and hands itself to the loader
 * from LoaderFactory when loadImage is called. The loader reads those fields directly, and each
 * get call starts from the LoaderConfig placeholders and the small size type.
 */
package com.ixvevel.qqsd.lib.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 一次图片加载的参数，链式设置后用 loadImage 交给 {@link LoaderFactory#getAbsLoader()} 显示：
 * <pre>
 * LoaderBuilder.get(mContext).asPerson().asCircle().loadImage(ivHead, url);
 * </pre>
 * 占位图默认取 {@link LoaderConfig}。
 */
public class LoaderBuilder {

    /**
     * 发起加载的页面，可为 null；加载器开始加载时即清空，不被请求持有
     */
    Context context;
    ImageView imageView;
    String url;
    /**
     * Defaults are read from LoaderConfig when the builder is created, so a later config change
     * affects only later builders.
     */
    int errorId = LoaderConfig.getConfig().getErrorId();
    int loadingId = LoaderConfig.getConfig().getLoadingId();
    /**
     * 是否显示成灰色
     */
    boolean isGray;
    /**
     * 加载结果回调，可为 null
     */
    LoadListener listener;
    /**
     * 没有扩展名的地址按它加上尺寸后缀，取值同 {@link AbsLoader#SIZE_TYPE_SMALL} 等
     */
    int sizeType = AbsLoader.SIZE_TYPE_SMALL;

    private LoaderBuilder(Context context) {
        this.context = context;
    }

    public static LoaderBuilder get(Context context) {
        return new LoaderBuilder(context);
    }

    /**
     * 个人头像：用头像占位图、小尺寸
     */
    public LoaderBuilder asPerson() {
        // Replaces both placeholders with the person variants. A later setErrorId or setLoadingId
        // overrides them again.
        errorId = LoaderConfig.getConfig().getErrorIdPerson();
        loadingId = LoaderConfig.getConfig().getLoadingIdPerson();
        sizeType = AbsLoader.SIZE_TYPE_SMALL;
        return this;
    }

    /**
     * 圆形显示（由圆形的 ImageView 裁剪）的图片只需要小尺寸
     */
    public LoaderBuilder asCircle() {
        sizeType = AbsLoader.SIZE_TYPE_SMALL;
        return this;
    }

    public LoaderBuilder setErrorId(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public LoaderBuilder setLoadingId(int loadingId) {
        this.loadingId = loadingId;
        return this;
    }

    public LoaderBuilder setGray(boolean isGray) {
        this.isGray = isGray;
        return this;
    }

    public void loadImage(ImageView imageView, String url) {
        // The target and the address are stored on the builder before the handoff, because the
        // loader takes everything from this object.
        this.imageView = imageView;
        this.url = url;
        LoaderFactory.getAbsLoader().loadImage(this);
    }
}
