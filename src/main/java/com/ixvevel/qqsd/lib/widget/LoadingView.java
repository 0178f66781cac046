/*
 * Passes page loading states on to the fragment's EmptyViewManager and has no views of its own.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.ui.EmptyViewManager;

/**
 * 页面整体的加载状态（加载中/空/出错/正常），显示在页面内容上面（用页面的 EmptyViewManager）。
 * setErrorButtonClickListener 要在第一次 show 之前设置。
 */
public class LoadingView {
    private final EmptyViewManager emptyViewManager;

    public LoadingView(Context context, IBaseTitleBarFragment fragment) {
        // Taken once from the fragment; every method below acts on this same manager.
        emptyViewManager = fragment.getEmptyViewManager();
    }

    /**
     * 出错或空页面点击时的监听（一般重新请求）
     */
    public void setErrorButtonClickListener(View.OnClickListener listener) {
        emptyViewManager.setRetryClickListener(listener);
    }

    public void showLoading() {
        emptyViewManager.showLoading();
    }

    public void showEmpty() {
        emptyViewManager.showEmpty();
    }

    public void showError() {
        emptyViewManager.showError();
    }

    public void showNormal() {
        // Normal content is shown by asking the manager for its none state.
        emptyViewManager.showNone();
    }
}
