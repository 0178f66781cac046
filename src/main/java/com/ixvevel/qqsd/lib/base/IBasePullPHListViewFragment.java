/*
 * Uses the paged list page with a pinned-header list view: the code-built list becomes an
 * RTPullPinnedHeaderAAMListView, and getListView returns that type.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;

import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.listview.RTPullPinnedHeaderAAMListView;

/**
 * 分组头部停在顶上（PinnedHeader）的分页下拉列表页面，其余同 IBasePullListViewFragment。
 * 布局里的 listView 需是 RTPullPinnedHeaderAAMListView。
 *
 * @param <T> 列表数据的类型
 */
public abstract class IBasePullPHListViewFragment<T> extends IBasePullListViewFragment<T> {

    @Override
    protected PulltoRefreshAAMListView createListView(Context context) {
        return new RTPullPinnedHeaderAAMListView(context);
    }

    @Override
    public RTPullPinnedHeaderAAMListView getListView() {
        // The cast throws ClassCastException if a custom layout's listView is a plain
        // PulltoRefreshAAMListView.
        return (RTPullPinnedHeaderAAMListView) listView;
    }

    /**
     * 数据在别处改过之后刷新列表
     */
    protected void refreshListView() {
        // Only redraws from listData; paging state is left as it is.
        adapter.notifyDataSetChanged();
    }
}
