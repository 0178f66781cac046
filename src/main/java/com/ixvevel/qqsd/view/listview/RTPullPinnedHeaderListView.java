/*
 * Works exactly like its parent, except that each constructor turns scroll loading off right after
 * the parent constructor has run.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的分组列表，分组头部停在顶上；默认不滚动加载更多。
 * 是 RTPullPinnedHeaderAAMListView 的子类，同一个布局（如 fragment_scoreitem）既可以当它用，也可以当分页列表用。
 */
public class RTPullPinnedHeaderListView extends RTPullPinnedHeaderAAMListView {
    public RTPullPinnedHeaderListView(Context context) {
        super(context);
        // This runs after super(...), so it overrides whatever scroll-load setting the parent
        // constructor left. All three constructors repeat it, so inflating through any of them
        // gives the same default.
        setScrollLoadEnabled(false);
    }

    public RTPullPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollLoadEnabled(false);
    }

    public RTPullPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScrollLoadEnabled(false);
    }
}
