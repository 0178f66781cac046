/*
 * TextView that counts from one integer to another over one second. setFromAndEndNumber stores the
 * range, and start builds a new ValueAnimator that writes each value in between as the text.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字滚动的TextView：start() 时从 from 逐步数到 end。
 */
public class NumberScrollTextView extends TextView {
    private static final long DURATION = 1000;

    private int fromNumber;
    private int endNumber;
    private ValueAnimator animator;

    public NumberScrollTextView(Context context) {
        super(context);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFromAndEndNumber(int fromNumber, int endNumber) {
        this.fromNumber = fromNumber;
        this.endNumber = endNumber;
    }

    public void start() {
        // Cancelling a running count first means two animators never write the text at the same
        // time. Each start runs again from fromNumber.
        if (animator != null) {
            animator.cancel();
        }
        // Descending ranges work too, such as 10 down to 0. If no range was set, both ends are 0
        // and the text just shows 0.
        animator = ValueAnimator.ofInt(fromNumber, endNumber);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
