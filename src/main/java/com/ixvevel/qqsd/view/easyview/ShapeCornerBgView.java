/*
 * TextView whose background is rebuilt as a new rounded GradientDrawable whenever the colours or
 * checked state change. setColorBg, setColorBorder and setChecked each store their value and call
 * updateBackground. That method fills with the fixed checked colour when checked, and otherwise
 * with the fill colour plus an optional border. The checked flag also feeds onCreateDrawableState,
 * so state-list text colours and drawables follow it.
 */
package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 圆角背景的 TextView：setColorBg 设填充色，setColorBorder 设边框色；可选中，选中时填充主题色。
 * 选中状态也加进 drawable state（state_checked），文字颜色可用 ColorStateList 跟着变。
 */
public class ShapeCornerBgView extends TextView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private int mColorBg;
    private int mColorBorder;
    private int mCheckedColor;
    private int mRadius;
    private int mBorderWidth;
    private boolean mChecked;

    public ShapeCornerBgView(Context context) {
        super(context);
        init();
    }

    public ShapeCornerBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShapeCornerBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCheckedColor = getResources().getColor(R.color._18BC4E);
        mRadius = Tools.getDimen750Px(5);
        // Radius and border width come from Tools.getDimen750Px, with the border kept at least 1
        // px.
        mBorderWidth = Math.max(1, Tools.getDimen750Px(1));
    }

    /**
     * 填充色，0 为透明
     */
    public void setColorBg(int color) {
        mColorBg = color;
        updateBackground();
    }

    /**
     * 边框色，0 为不画边框
     */
    public void setColorBorder(int color) {
        mColorBorder = color;
        updateBackground();
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is refreshed only on a real change, but the background is rebuilt on
        // every call.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
        updateBackground();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * 切换选中状态
     *
     * @return 切换后是否选中
     */
    public boolean exchangeChecked() {
        toggle();
        return mChecked;
    }

    private void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mRadius);
        // The checked branch sets no stroke, so the checked look is a solid fill without a border.
        if (mChecked) {
            drawable.setColor(mCheckedColor);
        } else {
            drawable.setColor(mColorBg);
            if (mColorBorder != 0) {
                drawable.setStroke(mBorderWidth, mColorBorder);
            }
        }
        // Replaces the whole background, so a background set in XML is lost once any setter runs.
        setBackgroundDrawable(drawable);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that mergeDrawableStates has room to append state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
