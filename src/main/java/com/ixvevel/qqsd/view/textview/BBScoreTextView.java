/*
 * A TextView for showing a score that can briefly pulse when the value changes. setScore always
 * updates the text and color, and plays the scale animation only when the caller says the score
 * changed.
 */
package com.ixvevel.qqsd.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 篮球比分文字：比分变化时放大再缩回，提示刚得分。
 */
public class BBScoreTextView extends TextView {
    /**
     * Milliseconds per half of the pulse; with one reversed repeat the whole pulse lasts 600 ms.
     */
    private static final int ANIM_DURATION = 300;

    public BBScoreTextView(Context context) {
        super(context);
    }

    public BBScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param score    比分
     * @param color    文字颜色
     * @param isChange 比分是否刚变化，变化时播放放大动画
     */
    public void setScore(String score, int color, boolean isChange) {
        setText(score);
        setTextColor(color);
        if (isChange) {
            // Scales from normal to 1.5 times its size around the view's center (0.5, 0.5 relative
            // to itself), so the text grows in place instead of drifting.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(ANIM_DURATION);
            // One reversed repeat plays the growth backwards, so the view ends at its normal size.
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            // A new animation replaces one already running, so fast updates restart the pulse
            // rather than stacking.
            startAnimation(animation);
        }
    }
}
