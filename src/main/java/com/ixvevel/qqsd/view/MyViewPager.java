/*
 * A ViewPager that reports taps through OnSingleTouchListener and asks its parent not to intercept
 * touches while it has more than one child. A press that ends less than 5 pixels from where it
 * started counts as a tap. That release is consumed here and never reaches ViewPager's own
 * handling.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {
    OnSingleTouchListener onSingleTouchListener;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PointF downPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                // With a single child there is nothing to swipe, so the parent may still take the
                // gesture.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:

                float distance = PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y);
                // Down at (100,100) and up at (103,104) gives exactly 5, which is not below 5, so
                // it goes to the pager as a normal release.
                if (distance < 5) {
                    onSingleTouch(MyViewPager.this);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void onSingleTouch(View view) {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(view);
        }
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
}
