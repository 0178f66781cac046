/*
 * Builds a SpannableString from the placeholder text. Once a drawable is set, one ImageSpan covers
 * all of that text, and its bounds come from pxSize or from the drawable's own size.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * 用一张图片代替整段文字（文字只是占位），图片按 pxSize 画成正方形；pxSize 为 0 时用图片本身大小
 */
public class DrawableTextStyle extends ITextStyle {
    private int pxSize;
    /**
     * Null until setResourceId is called; until then getString returns the plain text with no
     * span.
     */
    private Drawable drawable;

    public DrawableTextStyle(String str) {
        super(str);
    }

    public DrawableTextStyle setPxSize(int pxSize) {
        this.pxSize = pxSize;
        return this;
    }

    public DrawableTextStyle setResourceId(Context context, @DrawableRes int drawableId) {
        drawable = ContextCompat.getDrawable(context, drawableId);
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        if (drawable != null) {
            if (pxSize != 0) {
                // Both sides use pxSize, so a non-square image is stretched to a square.
                drawable.setBounds(0, 0, pxSize, pxSize);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // The span runs from 0 to the text's length, so the whole placeholder is drawn as the
            // image, aligned to the text baseline.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
