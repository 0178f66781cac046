/*
 * Makes the whole inherited string clickable, passes clicks to a View.OnClickListener, and can
 * draw the text in a chosen color. The TextView needs a movement method such as LinkMovementMethod
 * for clicks to reach the span.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 设置文本点击事件(可设置颜色)
 */

public class ClickTextStyle extends ITextStyle {
    View.OnClickListener clickListener;
    int color;

    public ClickTextStyle(String str) {
        super(str);
    }

    public ClickTextStyle setResColor(Context context, @ColorRes int colorId) {
        color = context.getResources().getColor(colorId);
        return this;
    }

    public ClickTextStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public ClickTextStyle setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString spannableString = new SpannableString(mStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Set a listener before the text can be clicked, because it is called here without
                // a null check.
                clickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Color 0 keeps ClickableSpan's default drawing of link color plus underline. Any
                // other color replaces it, and because super is then skipped, the underline is
                // dropped too.
                if (color != 0) {
                    ds.setColor(color);
                } else {
                    super.updateDrawState(ds);
                }
            }

        }, 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
