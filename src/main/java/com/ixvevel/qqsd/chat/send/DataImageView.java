/*
 * Extends ImageView with two plain fields, a local file path and a Bitmap, read and written
 * through getters and setters. The three constructors only pass through to ImageView, so both
 * layout inflation and code can create it.
 */
package com.ixvevel.qqsd.chat.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 富文本编辑器里的图片：除了显示，还记着图片的本地路径和位图，生成发帖数据时取路径。
 */
public class DataImageView extends ImageView {

    private String absolutePath;
    private Bitmap bitmap;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only stores the reference; nothing here draws it, so the image shown is set separately.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
