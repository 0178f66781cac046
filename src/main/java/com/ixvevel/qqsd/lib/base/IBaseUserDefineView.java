/*
 * Base for custom-drawn views whose sizes come from a 750-wide design: onMeasure can fix the
 * height from setDimenHeight(), onSizeChanged keeps width and height current for drawing, and the
 * helpers scale design sizes and measure text.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

/**
 * 自绘控件基类。尺寸按 750 宽的设计稿给出，getDimenSize() 换算成像素；
 * setDimenHeight() 大于0时控件高度固定为它（设计稿尺寸）。width/height 为当前大小。
 */
public abstract class IBaseUserDefineView extends View {
    protected int width;
    protected int height;

    public IBaseUserDefineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 控件高度（750 设计稿尺寸），0 为按布局测量
     */
    protected int setDimenHeight() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a fixed height the width is simply the spec's size, whatever its mode.
        if (setDimenHeight() > 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDimenSize(setDimenHeight()));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * 750 宽设计稿的尺寸换成像素
     */
    protected int getDimenSize(int size) {
        // Multiplying before dividing keeps precision: 100 on a 1080-pixel-wide screen gives
        // 100*1080/750 = 144, with any remainder truncated.
        return size * AppDeviceInfo.mScreenWidth / 750;
    }

    /**
     * 文字的高度
     */
    protected int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    protected int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }
}
