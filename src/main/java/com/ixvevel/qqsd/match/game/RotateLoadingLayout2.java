/*
 * Header loading layout that reuses RotateLoadingLayout but shows hint texts about loading the
 * previous page. It also passes every state change to an optional callback set from outside.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.view.ui.ILoadingLayout;
import com.ixvevel.qqsd.view.ui.RotateLoadingLayout;

public class RotateLoadingLayout2 extends RotateLoadingLayout {
    private static final String TAG = "RotateLoadingLayout2";

    public RotateLoadingLayout2(Context context) {
        super(context);
    }

    public RotateLoadingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the parent's hint without calling super, as onPullToRefresh also does.
     */
    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText("松开立即加载");
    }

    @Override
    protected void onPullToRefresh() {
        mHintTextView.setText("下拉加载上一页");
    }

    @Override
    protected void onRefreshing() {
        // Unlike the other two hooks, this one calls super first so the parent's refreshing
        // behaviour is kept, and then sets the text.
        super.onRefreshing();
        mHintTextView.setText("正在加载上一页数据...");
    }

    /**
     * May be null; when it is null, state changes are only handled by super.
     */
    public IComCallBacks<ILoadingLayout.State> onPullStateChangeCallback;

    public void setOnPullStateChangeCallback(IComCallBacks<ILoadingLayout.State> onPullStateChangeCallback) {
        this.onPullStateChangeCallback = onPullStateChangeCallback;
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
        // The callback gets only the new state; the old state goes only to super.
        if (onPullStateChangeCallback != null) {
            onPullStateChangeCallback.call(curState);
        }
    }
}
