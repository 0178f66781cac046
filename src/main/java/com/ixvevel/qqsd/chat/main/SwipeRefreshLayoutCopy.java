/*
 * Swipe refresh layout whose pull gesture can be switched off: while disabled it never intercepts
 * touches, so its children receive them all.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeRefreshLayoutCopy extends SwipeRefreshLayout {
    public SwipeRefreshLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts disabled; setRefreshEnable(true) restores the parent's interception.
     */
    boolean isRefreshEnable = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshEnable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setRefreshEnable(boolean refreshEnable) {
        isRefreshEnable = refreshEnable;
    }
}
