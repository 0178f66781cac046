/*
 * Shows a changing text value in a GabrielleViewFlipper by adding a TextView for each new value,
 * flipping to it and removing the old child. addTextView builds each TextView from the current
 * size, spacing, single-line, bold, layout and color fields, so those setters only affect views
 * created later. setTextColor recolors every existing child. The animated setters apply a
 * highlight color, either the theme color or colorRed/colorGreen chosen against the value from
 * setFloatValue, and a posted runnable restores the default color ten seconds later.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

public class MyViewFlipper {

    private int textColorDefault;  // 默认灰色
    private int colorRed;
    private int colorGreen;
    private int textColor;
    private int textColor_;
    private int textColorTheme;  // theme

    private static final int duringTime = 10 * 1000;   // 持续时间


    /**
     * addTextView reads this as the constructor Javadoc lists; any other value sets no gravity and
     * keeps the width chosen by cnterFlag.
     */
    private int type = 1;
    /**
     * 1.靠左（默认） 其他.水平居中
     */
    private int cnterFlag = 1;

    /**
     * Halved when applied, so the default 28 becomes 14 dip.
     */
    private int textSize = 28;

    /**
     * 大于0时设置行间距，默认-1不设置
     */
    private int lineSpacingExtra = -1;

    private boolean isBold = false;

    private boolean isSingleLine = false;

    public void setTextBold(boolean isBold) {
        this.isBold = isBold;
    }

    /**
     * 1.顶部 2.底部 3.居中 4.垂直居中
     *
     * @param context
     * @param v
     * @param type
     * @param cnterFlag
     */
    public MyViewFlipper(Context context, View v, int type, int cnterFlag) {
        this.context = context;
        colorRed = context.getResources().getColor(R.color._F12F2F);
        colorGreen = context.getResources().getColor(R.color._2ABD54);
        textColorTheme = context.getResources().getColor(R.color._18BC4E);
        textColor_ = context.getResources().getColor(R.color._AAAAAA);
        textColorDefault = context.getResources().getColor(R.color._333333);
        textColorOver = context.getResources().getColor(R.color._D71B1B);

        flipper = (GabrielleViewFlipper) v;
        textColor = textColorDefault;
        this.type = type;

        this.cnterFlag = cnterFlag;
    }

    public MyViewFlipper(Context context, GabrielleViewFlipper flipper, int type, int cnterFlag) {
        this.context = context;
        colorRed = context.getResources().getColor(R.color._F12F2F);
        colorGreen = context.getResources().getColor(R.color._2ABD54);
        textColorTheme = context.getResources().getColor(R.color._18BC4E);
        textColor_ = context.getResources().getColor(R.color._AAAAAA);
        textColorDefault = context.getResources().getColor(R.color._333333);
        textColorOver = context.getResources().getColor(R.color._D71B1B);

        this.flipper = flipper;
        textColor = textColorDefault;
        this.type = type;

        this.cnterFlag = cnterFlag;
    }

    public MyViewFlipper(Context context, View v, int resId, int type, int cnterFlag) {
        // flipper is null here until the findViewById lookup on the next line assigns it.
        this(context, null, type, cnterFlag);
        flipper = (GabrielleViewFlipper) v.findViewById(resId);
    }

    /**
     * Also recomputes fake bold on each child: isBold forces it on, otherwise it is on only when
     * Tools.isDigit accepts the child's text.
     */
    private void setTextColor(int textColor) {
        this.textColor = textColor;
        int childCount = flipper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) flipper.getChildAt(i);
            tv.setTextColor(this.textColor);
            TextPaint tp = tv.getPaint();
            if (isBold) {
                tp.setFakeBoldText(isBold);
            } else {
                tp.setFakeBoldText(Tools.isDigit(tv.getText().toString()));
            }
        }
    }

    /**
     * Returns every child to textColorDefault. It reads that field when it runs, so a later
     * setDefaultTextColor changes what it restores.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setTextColor(textColorDefault);
        }
    };

    private Context context;

    /**
     * Baseline for rise or fall. Only setFloatValue writes it, so setTextAnimUpDown compares each
     * new value with that same number.
     */
    private float lastVar;
    private GabrielleViewFlipper flipper;
    private int textColorOver;

    /**
     * set init value
     */
    public void setFloatValue(String oldValue) {
        lastVar = StringUtil.string2Float(oldValue);
    }

    /**
     * set text without anim
     *
     * @param text
     */
    public void setText(String text) {
        // Creates the first TextView lazily so that child 0 exists before it is cast.
        if (flipper.getChildCount() == 0) {
            addTextView(text);
        }
        ((TextView) flipper.getChildAt(0)).setText(text);
    }

    public String getText() {
        if (flipper.getChildCount() == 0) {
            // An empty child lets getText return "" on a flipper with no children.
            addTextView("");
        }
        return ((TextView) flipper.getChildAt(0)).getText().toString();
    }


    /**
     * animate to a different text, colored by rise or fall
     *
     * @param text
     */
    public void setTextAnimDifferent(String text, String floatText) {
        // Skips empty text and text equal to what child 0 shows, so identical updates don't flip
        // or recolor.
        if (!TextUtils.isEmpty(text) && !getText().equals(text)) {
            setTextAnimUpDown(text, StringUtil.string2Float(floatText));
        }
    }

    public void setSingleLine(boolean isSingleLine) {
        this.isSingleLine = isSingleLine;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private void addTextView(String text) {
        TextView tv = new TextView(context);
        // Added before the layout params are edited below, since a new TextView has none until
        // addView assigns them.
        flipper.addView(tv);
        // Integer division: an odd size such as 29 gives 14 dip.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / 2);
        if (lineSpacingExtra > 0) {
            tv.setLineSpacing(Tools.getDimen750Px(context, lineSpacingExtra) + 0, 1f);
        }
        tv.setTextColor(textColor);
        tv.setSingleLine(isSingleLine);
        if (isSingleLine) {
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        TextPaint tp = tv.getPaint();
        tv.setText(text);
        if (isBold) {
            tp.setFakeBoldText(isBold);
        } else {
            tp.setFakeBoldText(Tools.isDigit(text));
        }
        tv.setIncludeFontPadding(false);
        // Height always fills the flipper. Width follows cnterFlag below unless type 3 or 4
        // overrides it.
        tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        int gravity = Gravity.CENTER_HORIZONTAL;
        // cnterFlag 1 wraps the width and aligns left; any other value fills the width and centres
        // horizontally.
        if (cnterFlag == 1) {
            tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            gravity = Gravity.LEFT;
        } else {
            tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (type == 1) {
            tv.setGravity(Gravity.TOP | gravity);
        } else if (type == 2) {
            tv.setGravity(Gravity.BOTTOM | gravity);
        } else if (type == 3) {
            tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.setGravity(Gravity.CENTER);
        } else if (type == 4) {
            tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Only vertical centring is set, so the horizontal gravity from cnterFlag is dropped
            // for type 4.
            tv.setGravity(Gravity.CENTER_VERTICAL);
        }
    }


    public void setTextAnimUpDown(String text, float newFloatVar) {
        addTextView(text);
        // 正红，负绿
        if (newFloatVar >= lastVar) {
            setTextColor(colorRed);
        } else {
            setTextColor(colorGreen);
        }

        flipper.showNext();
        // Keeps only the newly shown child; when this call created the first child, nothing is
        // removed.
        if (flipper.getChildCount() > 1) {
            flipper.removeViewAt(0);
        }
        flipper.postDelayed(runnable, duringTime);
    }

    /**
     * @param newText 新文字 与原先的不同，才会产生动画
     */
    public void setTextAnimNotChangeColor(String newText) {
        String oldText = getText();
        // An empty current text is replaced in place without animation, which also covers the
        // empty child that getText may have just created.
        if (TextUtils.isEmpty(oldText)) {
            setText(newText);
        } else if (!oldText.equals(newText) && !TextUtils.isEmpty(newText)) {
            addTextView(newText);
            flipper.showNext();
            flipper.removeViewAt(0);
        }
    }

    /**
     * 设置动画 带颜色
     *
     * @param text
     */
    public void setTextAnim(String text, boolean stillColor) {
        addTextView(text);
        setTextColor(textColorTheme);
        flipper.showNext();
        flipper.removeViewAt(0);
        // When stillColor is true, the theme color stays until another color setter runs.
        if (!stillColor) {
            flipper.postDelayed(runnable, duringTime);
        }
    }

    /**
     * set text with anim, keeping the current color
     *
     * @param text
     */
    public void setTextAnim(String text) {
        addTextView(text);
        flipper.showNext();
        flipper.removeViewAt(0);
    }


    public void setColorTheme() {
        setTextColor(textColorTheme);
    }

    public void setColor_() {
        setTextColor(textColor_);
    }

    /**
     * default color is black
     */
    public void setColorDefault() {
        setTextColor(textColorDefault);
    }

    /**
     * Applies the new default to all children now and to later runnable resets.
     */
    public void setDefaultTextColor(int defaultTextColor) {
        this.textColorDefault = defaultTextColor;
        setColorDefault();
    }

    public void setColorOver() {
        setTextColor(textColorOver);
    }

    public void setLineSpacingExtra(int lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }
}
