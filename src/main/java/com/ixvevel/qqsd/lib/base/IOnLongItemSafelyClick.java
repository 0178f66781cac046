/*
 * Turns a raw list-view long-press position into an item of listData by subtracting the header
 * count, and passes the item and its data index to the subclass only when that index falls inside
 * the list. The header count and the data can be set in a constructor, read from a
 * PulltoRefreshAAMListView's header views, or replaced later through the chained setters.
 */
package com.ixvevel.qqsd.lib.base;

import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.List;

/**
 * item长按事件处理类
 *
 * @param <T> listview的数据泛型
 */
public abstract class IOnLongItemSafelyClick<T> implements AdapterView.OnItemLongClickListener {

    public int headerCount;

    public List<T> listData;

    public IOnLongItemSafelyClick() {
    }

    public IOnLongItemSafelyClick(List<T> data, int headerCounts) {
        headerCount = headerCounts;
        listData = data;
    }

    /**
     * The header count is read once here, so headers added to the view later need a call to
     * setHeaderCounts.
     */
    public IOnLongItemSafelyClick(List<T> data, PulltoRefreshAAMListView listView) {
        headerCount = listView.getHeaderViewsCount();
        listData = data;
    }

    public IOnLongItemSafelyClick setListData(List<T> data) {
        listData = data;
        return this;
    }

    public IOnLongItemSafelyClick setHeaderCounts(int headerCounts) {
        headerCount = headerCounts;
        return this;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 2 headers, a press at position 5 maps to listData index 3, while a press
        // on a header gives a negative index and is skipped.
        position = position - headerCount;
        if (position >= 0) {

            // 防止返回数据对象不一致的情况
            if (null != listData && listData.size() > position)
                onItemLongClickSafely(listData.get(position), position);
        }
        // Returns true even when no item matched, so the long press is reported as consumed every
        // time.
        return true;
    }

    /**
     * item长按，防止列表集合越界，导致程序崩溃的情况
     *
     * @param obj         保证不为空的对象
     * @param locPosition 当前下标
     */
    protected abstract void onItemLongClickSafely(T obj, int locPosition);
}
