/*
 * Keeps the page currently shown under a ScrollableLayout and says whether that page's scrolling
 * view is at its top edge. ScrollableLayout calls isTop() before it lets a downward drag expand
 * its header, so setCurrentScrollableContainer must be updated whenever the visible page changes.
 */
package com.ixvevel.qqsd.view.scrollablelayoutlib;

import android.view.View;
import android.widget.AbsListView;

/**
 * 记录 ScrollableLayout 下面当前可滚动的页面，判断它是否滚动到了顶部。
 */
public class ScrollableHelper {

    /**
     * ScrollableLayout 下面可滚动的页面
     */
    public interface ScrollableContainer {
        /**
         * @return 页面里真正滚动的 View（ListView、ScrollView、WebView、RecyclerView…），还没有时返回 null
         */
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 当前页面是否在顶部（没有页面也算在顶部）
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        }
        if (scrollableView instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollableView;
            // An empty list has nothing to scroll, and getChildAt(0) below would return null.
            if (listView.getChildCount() == 0) {
                return true;
            }
            // A list is at the top only when its first adapter row is the first child and that row
            // has not moved above the top padding. For example, with paddingTop 8 a child top of 8
            // counts as top, while 3 does not.
            return listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        // Any other view falls back to the platform check: it is at the top when it cannot scroll
        // further up (direction -1).
        return !scrollableView.canScrollVertically(-1);
    }
}
