/*
 * Binds a list to a fixed set of views already in a layout, matched by position to an id array.
 * Each notifyDataSetChanged shows and binds the first views, up to the data size, and hides the
 * rest.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * 把数据绑定到布局里已经存在的一组 View 上：第 i 个 id 的 View 显示第 i 条数据，
 * 没有数据的 View 隐藏。
 *
 * @param <T> 数据类型
 */
public abstract class FindViewAdapter<T> {

    private final View[] itemViews;
    private final BaseViewHolder[] holders;
    private List<T> mDatas;

    public FindViewAdapter(ViewGroup parent, int[] ids) {
        itemViews = new View[ids.length];
        holders = new BaseViewHolder[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Every id must resolve to a view under parent, because the holder is attached to that
            // view straight away.
            itemViews[i] = parent.findViewById(ids[i]);
            holders[i] = BaseViewHolder.get(itemViews[i]);
        }
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setDatas(T[] datas) {
        setDatas(datas == null ? null : Arrays.asList(datas));
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void notifyDataSetChanged() {
        // Null data counts as empty and hides every view. For example, 4 ids and 2 items show
        // views 0 and 1 and hide 2 and 3, and items beyond the id count are never shown.
        int size = mDatas == null ? 0 : mDatas.size();
        for (int i = 0; i < itemViews.length; i++) {
            if (i < size) {
                itemViews[i].setVisibility(View.VISIBLE);
                onBind(holders[i], mDatas.get(i), i);
            } else {
                itemViews[i].setVisibility(View.GONE);
            }
        }
    }

    public abstract void onBind(BaseViewHolder holder, T data, int position);
}
