/*
 * Marks the whole inherited string as subscript with a SubscriptSpan, which lowers its baseline
 * without changing its size.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SubscriptSpan;

/**
 * 下标
 */

public class DownTextStyle extends ITextStyle {
    public DownTextStyle(String str) {
        super(str);
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        spannableString.setSpan(new SubscriptSpan(), 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
