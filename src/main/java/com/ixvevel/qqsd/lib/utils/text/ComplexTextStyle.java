/*
 * Combines text size, superscript, color and bold/italic style on one string, with each setter
 * returning this for chaining. getString adds only the spans whose fields differ from their unset
 * values.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;

public class ComplexTextStyle extends ITextStyle {
    public ComplexTextStyle(String str) {
        super(str);
    }

    /**
     * The unset markers are color 0, style -1, pxSize 0 and isUp false, and each one leaves its
     * span out, so color 0 cannot request transparent text.
     */
    public int color;
    public int style = -1;
    public int pxSize;
    public boolean isUp;

    public ComplexTextStyle setPxSize(int pxSize) {
        this.pxSize = pxSize;
        return this;
    }

    public ComplexTextStyle setStyle(int style) {
        this.style = style;
        return this;
    }

    public ComplexTextStyle setResSize(Context context, @DimenRes int dimenId) {
        // The dimension is cut to whole pixels, so 14.7 px becomes 14.
        this.pxSize = (int) context.getResources().getDimension(dimenId);
        return this;
    }

    public ComplexTextStyle setResColor(Context context, @ColorRes int colorId) {
        color = context.getResources().getColor(colorId);
        return this;
    }

    public ComplexTextStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public ComplexTextStyle setUp(boolean isUp){
        this.isUp = isUp;
        return this;
    }


    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        int end = spannableString.length();
        if (pxSize != 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(pxSize), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(isUp){
            spannableString.setSpan(new SuperscriptSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // style takes the Typeface style values shown in BoldTextStyle; 0 (NORMAL) still adds a
        // span.
        if (style != -1) {
            spannableString.setSpan(new StyleSpan(style), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
