/*
 * Two-segment toggle built as a horizontal LinearLayout that holds two TextViews created in init.
 * The selection lives in isLeftSelected and changes only through setLeftSelected, which restyles
 * both segments together. A click on the segment that is already selected does nothing. A click on
 * the other segment first restyles both and then calls the matching method of the callback given
 * to initDatas. initDatas sets both labels and puts the selection back on the left segment without
 * firing the callback.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 左右两个按钮的切换开关，选中的按钮填充主题色；点击未选中的按钮时切换并回调。
 */
public class ExchangeButtonView extends LinearLayout {

    /**
     * 按钮点击回调
     */
    public interface ClickButtonsInterface {
        void clickButtonLeft();

        void clickButtonRight();
    }

    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * Starts true, and init calls setLeftSelected(true), so the drawn state matches this flag from
     * construction onward.
     */
    private boolean isLeftSelected = true;
    private ClickButtonsInterface mClickButtonsInterface;
    private int mThemeColor;
    private int mRadius;
    private int mBorderWidth;

    public ExchangeButtonView(Context context) {
        super(context);
        init(context);
    }

    public ExchangeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mThemeColor = getResources().getColor(R.color._18BC4E);
        mRadius = Tools.getDimen750Px(6);
        // Clamped to at least 1 px so the border stays visible even if the scaled width rounds
        // down to 0.
        mBorderWidth = Math.max(1, Tools.getDimen750Px(2));
        mTvLeft = createButton(context);
        mTvRight = createButton(context);
        addView(mTvLeft);
        addView(mTvRight);
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on the selected segment are no-ops, so the callback fires only
                // when the selection actually changes.
                if (!isLeftSelected) {
                    setLeftSelected(true);
                    if (mClickButtonsInterface != null) {
                        mClickButtonsInterface.clickButtonLeft();
                    }
                }
            }
        });
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLeftSelected) {
                    setLeftSelected(false);
                    if (mClickButtonsInterface != null) {
                        mClickButtonsInterface.clickButtonRight();
                    }
                }
            }
        });
        setLeftSelected(true);
    }

    private TextView createButton(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(24));
        int paddingH = Tools.getDimen750Px(20);
        int paddingV = Tools.getDimen750Px(8);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        return textView;
    }

    /**
     * @param leftText  左按钮文字
     * @param rightText 右按钮文字
     * @param clickButtonsInterface 切换时的回调
     */
    public void initDatas(String leftText, String rightText, ClickButtonsInterface clickButtonsInterface) {
        mTvLeft.setText(leftText);
        mTvRight.setText(rightText);
        mClickButtonsInterface = clickButtonsInterface;
        // Calling initDatas again always returns the toggle to the left segment, and no callback
        // fires for this reset.
        setLeftSelected(true);
    }

    private void setLeftSelected(boolean leftSelected) {
        isLeftSelected = leftSelected;
        // Both segments are restyled on every change, so exactly one of them is filled.
        styleButton(mTvLeft, leftSelected, true);
        styleButton(mTvRight, !leftSelected, false);
    }

    private void styleButton(TextView button, boolean selected, boolean isLeft) {
        GradientDrawable drawable = new GradientDrawable();
        float r = mRadius;
        // 左按钮圆左边两个角，右按钮圆右边两个角
        drawable.setCornerRadii(isLeft ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{0, 0, r, r, r, r, 0, 0});
        drawable.setStroke(mBorderWidth, mThemeColor);
        // Color 0 is fully transparent, so an unselected segment shows only its stroke over
        // whatever lies behind the view.
        drawable.setColor(selected ? mThemeColor : 0);
        button.setBackgroundDrawable(drawable);
        // Text color is the inverse of the fill: white on the filled selected segment, theme color
        // on the transparent one.
        button.setTextColor(selected ? getResources().getColor(R.color._FFFFFF) : mThemeColor);
    }
}
