package com.ixvevel.qqsd.lib.loader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Desc: 图片 加载监听器
 */
public class LoadListener {

    /**
     * 获取图片完成回调
     * @param bitmap
     */
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap){};

    /**
     *  获取图片错误回调
     */
    public void onLoadingFailed(String imageUri, View view){};

}
