/*
 * Marks the whole inherited string as superscript with a SuperscriptSpan, which raises its
 * baseline without changing its size.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

/**
 * 上标
 */

public class UpTextStyle extends ITextStyle {
    public UpTextStyle(String str) {
        super(str);
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        spannableString.setSpan(new SuperscriptSpan(), 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
