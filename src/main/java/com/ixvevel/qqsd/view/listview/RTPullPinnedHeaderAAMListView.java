/*
 * Replaces the list built by the parent pull-to-refresh class with a PinnedHeaderListView. The
 * pinned header layout id is passed straight through to that list.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带分页的下拉刷新分组列表，分组头部停在顶上
 */
public class RTPullPinnedHeaderAAMListView extends PulltoRefreshAAMListView {
    public RTPullPinnedHeaderAAMListView(Context context) {
        super(context);
    }

    public RTPullPinnedHeaderAAMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTPullPinnedHeaderAAMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The cast in setPinnedHeaderView only holds while getRefreshableView() returns the list
        // made here, so a subclass that overrides this must still return a PinnedHeaderListView.
        return new PinnedHeaderListView(context);
    }

    /**
     * 设置停在顶上的分组头部布局
     */
    public void setPinnedHeaderView(int layoutId) {
        ((PinnedHeaderListView) getRefreshableView()).setPinnedHeaderView(layoutId);
    }
}
