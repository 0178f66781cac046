/*
 * Sets fixed in and out animations from two anim resources in both constructors, so every page
 * switch uses them without any extra setup by the caller.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.ixvevel.qqsd.R;

/**
 * 切换时新内容从下往上推入、旧内容向上推出的 ViewFlipper（比分、赔率变化的滚动效果）。
 */
public class GabrielleViewFlipper extends ViewFlipper {
    public GabrielleViewFlipper(Context context) {
        super(context);
        init(context);
    }

    public GabrielleViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setInAnimation(context, R.anim.viewflipper_push_up_in);
        setOutAnimation(context, R.anim.viewfliper_push_up_out);
    }
}
