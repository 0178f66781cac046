/*
 * Dims one window by placing a full-size view filled with the util_night_mask color on top of its
 * decor view, and takes it off again. The mask view is built once, kept in mNightView and reused
 * for every later toggle. It is neither clickable nor focusable, so touches still reach the page
 * beneath.
 */
package com.ixvevel.qqsd.util.nightmode;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ixvevel.qqsd.R;

/**
 * 页面夜间模式：在窗口最上层盖一层半透明黑色遮罩(不拦截触摸)，关闭时移除
 */
public class NightModeHelper {
    private final FragmentActivity mActivity;
    private final Window mWindow;
    private View mNightView;

    public NightModeHelper(FragmentActivity activity, Window window) {
        mActivity = activity;
        mWindow = window;
    }

    public void setNightMode(boolean isNightMode) {
        ViewGroup decor = (ViewGroup) mWindow.getDecorView();
        if (isNightMode) {
            // The view is created lazily on the first enable; turning night mode off keeps it for
            // reuse.
            if (mNightView == null) {
                mNightView = new View(mActivity);
                mNightView.setBackgroundColor(mActivity.getResources().getColor(R.color.util_night_mask));
                mNightView.setClickable(false);
                mNightView.setFocusable(false);
            }
            // The parent check stops a second enable from adding the same view again, which would
            // throw because the view already has a parent.
            if (mNightView.getParent() == null) {
                decor.addView(mNightView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (mNightView != null && mNightView.getParent() != null) {
            ((ViewGroup) mNightView.getParent()).removeView(mNightView);
        }
    }
}
