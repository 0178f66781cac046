/*
 * Sets an absolute text size in pixels over the whole inherited string.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/**
 * 设置文本大小(px)
 */

public class SizeTextStyle extends ITextStyle {
    int pxSize;

    public SizeTextStyle(String str) {
        super(str);
    }

    public SizeTextStyle setPxSize(int pxSize) {
        this.pxSize = pxSize;
        return this;
    }

    public SizeTextStyle setResSize(Context context, @DimenRes int dimenId) {
        // Takes the pixel value of the dimension resource, cut to an int.
        pxSize = (int) context.getResources().getDimension(dimenId);
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        // Unlike ComplexTextStyle, size 0 is not skipped here, so with no setter call the span is
        // added with size 0.
        spannableString.setSpan(new AbsoluteSizeSpan(pxSize), 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
