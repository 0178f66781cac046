/*
 * Builds a SpannableString from the full text and styles chosen pieces of it, each with an
 * absolute pixel size, a color and optional bold. Pieces are found left to right, and each search
 * starts where the previous match ended, so repeated substrings are matched in order.
 */
package com.ixvevel.qqsd.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 分段设置样式的 TextView：给出整段文字和其中各段的样式（大小、颜色、是否粗体），
 * 各段按顺序在整段文字里查找。
 */
public class StyleTextView extends TextView {

    /**
     * 一段文字的样式
     */
    public static class TextStyle {
        /**
         * Fields are package-private and read only by StyleTextView.setText.
         */
        String text;
        int textSize;
        int textColor;
        boolean isBold;

        /**
         * @param text      文字（须是整段文字里的一部分）
         * @param textSize  文字大小 px
         * @param textColor 文字颜色
         * @param isBold    是否粗体
         */
        public TextStyle(String text, int textSize, int textColor, boolean isBold) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            this.isBold = isBold;
        }
    }

    public StyleTextView(Context context) {
        super(context);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text   整段文字
     * @param styles 各段样式，按在 text 里出现的先后顺序
     */
    public void setText(String text, TextStyle... styles) {
        if (text == null) {
            // A null text clears the view; the cast picks TextView's own setText instead of this
            // overload.
            setText((CharSequence) null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Search start for the next piece. Example: text "3 : 3" with styles "3" and "3" matches
        // index 0 first, then from becomes 1, so the second style finds index 4.
        int from = 0;
        for (TextStyle style : styles) {
            // Empty pieces are skipped because indexOf would match them at from with zero length.
            if (style == null || style.text == null || style.text.isEmpty()) {
                continue;
            }
            int start = text.indexOf(style.text, from);
            // A piece not found is skipped and from stays the same, so later pieces are still
            // searched from the last match.
            if (start < 0) {
                continue;
            }
            int end = start + style.text.length();
            // AbsoluteSizeSpan's single-argument form takes pixels, matching the px meaning of
            // textSize.
            spannable.setSpan(new AbsoluteSizeSpan(style.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(style.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style.isBold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Overlapping pieces cannot be styled, since the next search begins after this match.
            from = end;
        }
        setText(spannable);
    }
}
