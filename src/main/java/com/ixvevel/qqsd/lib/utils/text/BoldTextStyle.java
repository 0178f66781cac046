/*
 * Wraps the whole inherited string in a StyleSpan, which is bold unless setStyle changes it.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * 粗体,斜体
 */
public class BoldTextStyle extends ITextStyle {
    /**
     * These values match the android.graphics.Typeface style constants that StyleSpan expects;
     * BOLD_ITALIC equals BOLD | ITALIC.
     */
    public static final int NORMAL = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int BOLD_ITALIC = 3;
    private int style = BOLD;

    public BoldTextStyle(String str) {
        super(str);
    }

    public BoldTextStyle setStyle(int style) {
        this.style = style;
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        spannableString.setSpan(new StyleSpan(style), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
