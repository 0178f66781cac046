/*
 * A ListView that measures itself tall enough to hold every row. The parent it sits in does the
 * scrolling instead of the list.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部内容的 ListView，高度是所有项的高度之和，放在可滚动的父布局里用。
 */
public class ShowAllListViewContent extends ListView {
    public ShowAllListViewContent(Context context) {
        super(context);
    }

    public ShowAllListViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllListViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 很大的 AT_MOST 高度让 ListView 量出全部项；右移保证在 MeasureSpec 的尺寸位之内
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced and the width spec passes through unchanged. Under
        // AT_MOST the ListView reports the summed height of its rows, not the huge bound.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
