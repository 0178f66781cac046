/*
 * A no-op scroll listener, so subclasses override only the callback they need.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.widget.AbsListView;

public abstract class AbsListViewOnScrollListenerImpl implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
