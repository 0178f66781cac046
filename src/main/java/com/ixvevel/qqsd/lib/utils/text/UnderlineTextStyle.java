/*
 * Underlines the whole inherited string with one UnderlineSpan; SPAN_EXCLUSIVE_EXCLUSIVE keeps
 * text later inserted at either edge from being underlined.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

/**
 * 下划线
 */

public class UnderlineTextStyle extends ITextStyle {
    public UnderlineTextStyle(String str) {
        super(str);
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
