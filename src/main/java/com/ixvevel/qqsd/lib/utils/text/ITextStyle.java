/*
 * Base class for the styled text pieces. Each subclass turns mStr into spanned text in getString,
 * and the static create methods pick the subclass. getTexts or setTextStyle join pieces into one
 * SpannableStringBuilder. The CharSequence methods all go through getString, so a piece can be
 * passed wherever a CharSequence is accepted.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 一段带样式的文字。子类在 getString() 里给 mStr 加上 Span；本身也是 CharSequence（内容即 getString()），
 * 可以直接传给 getTexts / setTextStyle 拼接。
 * <pre>
 * ITextStyle.setTextStyle(textView, ITextStyle.createDefaultText("预期盈利率"),
 *         ITextStyle.createColorText("35%").setColor(0xFFDD4A4A));
 * </pre>
 */
public abstract class ITextStyle implements CharSequence {

    /**
     * Raw text from the constructor; subclasses read it directly when they build their spans.
     */
    protected String mStr;

    public ITextStyle(String str) {
        this.mStr = str;
    }

    /**
     * 加上样式后的文字
     */
    public abstract CharSequence getString();

    /**
     * 颜色、大小、上标、粗细可组合的样式
     */
    public static ComplexTextStyle create(String str) {
        return new ComplexTextStyle(str);
    }

    /**
     * 不加样式
     */
    public static DefaultTextStyle createDefaultText(String str) {
        return new DefaultTextStyle(str);
    }

    public static ColorTextStyle createColorText(String str) {
        return new ColorTextStyle(str);
    }

    public static SizeTextStyle createSizeText(String str) {
        return new SizeTextStyle(str);
    }

    public static ClickTextStyle createClickText(String str) {
        return new ClickTextStyle(str);
    }

    public static BoldTextStyle createBoldText(String str) {
        return new BoldTextStyle(str);
    }

    /**
     * 用图片代替这段文字
     */
    public static DrawableTextStyle createDrawableText(String str) {
        return new DrawableTextStyle(str);
    }

    /**
     * 按顺序拼接各段文字并保留各自的样式；null 段跳过
     */
    public static CharSequence getTexts(CharSequence... texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence text : texts) {
            // Each piece is unwrapped to its spanned form so that its spans are copied into the
            // builder; plain strings are appended as they are.
            CharSequence str = text instanceof ITextStyle ? ((ITextStyle) text).getString() : text;
            // A null argument, or a piece whose getString returns null, adds nothing.
            if (str != null) {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * 第一段默认颜色，第二段用 color，例如 ("K/D ", "1.25", 0xff333333)
     */
    public static CharSequence getTextsWith2Color(String text1, String text2, int color) {
        return getTexts(createDefaultText(text1), createColorText(text2).setColor(color));
    }

    /**
     * 把拼接后的文字设给 textView；其中有可点击的段时让 textView 响应点击
     */
    public static void setTextStyle(TextView textView, CharSequence... texts) {
        textView.setText(getTexts(texts));
        // Only the arguments themselves are checked, so a ClickTextStyle nested inside another
        // CharSequence does not turn on link clicks.
        for (CharSequence text : texts) {
            if (text instanceof ClickTextStyle) {
                // LinkMovementMethod passes taps on to clickable spans; one is enough for the
                // whole view, so the loop stops at the first match.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }
        }
    }

    @Override
    public int length() {
        // Each of these methods rebuilds the text through getString, so length, charAt and
        // subSequence match the styled text.
        return toCharSequence().length();
    }

    @Override
    public char charAt(int index) {
        return toCharSequence().charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return toCharSequence().subSequence(start, end);
    }

    @Override
    public String toString() {
        return toCharSequence().toString();
    }

    /**
     * A null getString becomes "", so length is 0 and toString returns "" instead of throwing.
     */
    private CharSequence toCharSequence() {
        CharSequence str = getString();
        return str == null ? "" : str;
    }
}
