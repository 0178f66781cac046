/*
 * Builds a horizontal row of ShapeCornerBgView buttons from a title array and keeps one of them
 * checked. initButtons must run first: it clears old children, adds one equal-weight button per
 * title, and checks index 0. setCurrentIndex then restyles every child: the checked one gets white
 * text on a filled background, and the others get theme-coloured text and border.
 */
package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 一排等宽的圆角按钮，单选：选中的填充主题色、白字，其余主题色边框和文字；点击另一个按钮时切换并回调它的下标。
 */
public class ShapeCornerSelectView extends LinearLayout {
    private IComCallBacks<Integer> mCallBacks;
    private int mCurrentIndex;
    private int mThemeColor;
    private int mWhiteColor;

    public ShapeCornerSelectView(Context context) {
        super(context);
        init();
    }

    public ShapeCornerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        mThemeColor = getResources().getColor(R.color._18BC4E);
        mWhiteColor = getResources().getColor(R.color._FFFFFF);
    }

    /**
     * 建按钮，默认选中第一个（不回调）
     *
     * @param titles    按钮文字
     * @param callBacks 点击切换后回调选中的下标
     */
    public void initButtons(String[] titles, IComCallBacks<Integer> callBacks) {
        // Replaces any earlier callback. It fires only when the user clicks a button other than
        // the current one.
        mCallBacks = callBacks;
        // Clears previous buttons, so calling this again rebuilds the row rather than appending to
        // it.
        removeAllViews();
        int margin = Tools.getDimen750Px(20);
        int paddingV = Tools.getDimen750Px(12);
        for (int i = 0; i < titles.length; i++) {
            ShapeCornerBgView button = new ShapeCornerBgView(getContext());
            button.setText(titles[i]);
            button.setGravity(Gravity.CENTER);
            button.setSingleLine();
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(26));
            button.setPadding(0, paddingV, 0, paddingV);
            // Every button gets the theme border; ShapeCornerBgView leaves it off while the button
            // is checked.
            button.setColorBorder(mThemeColor);
            // Captured per button so that each click handler knows its own position.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-selected button changes nothing and sends no callback.
                    if (index != mCurrentIndex) {
                        setCurrentIndex(index);
                        if (mCallBacks != null) {
                            mCallBacks.call(index);
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the row equally. Buttons after the first get a left
            // margin to keep a gap.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            if (i > 0) {
                params.leftMargin = margin;
            }
            addView(button, params);
        }
        // Also resets mCurrentIndex, so a rebuilt row does not keep the old selection.
        setCurrentIndex(0);
    }

    /**
     * 选中第 index 个按钮（不回调）
     */
    public void setCurrentIndex(int index) {
        // An index outside 0 to count - 1 leaves every button unchecked.
        mCurrentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Casts every child, so only ShapeCornerBgView children may be added.
            ShapeCornerBgView button = (ShapeCornerBgView) getChildAt(i);
            boolean checked = i == index;
            button.setChecked(checked);
            button.setTextColor(checked ? mWhiteColor : mThemeColor);
        }
    }
}
