/*
 * Paints the whole inherited string in one foreground color, set through setColor or setResColor.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class ColorTextStyle extends ITextStyle {
    /**
     * Holds an ARGB int; if left at 0 the span is still applied, which makes the text fully
     * transparent.
     */
    int color;

    public ColorTextStyle(String str) {
        super(str);
    }


    public ColorTextStyle setResColor(Context context, @ColorRes int colorId) {
        color = context.getResources().getColor(colorId);
        return this;
    }

    public ColorTextStyle setColor(int color) {
        this.color = color;
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
