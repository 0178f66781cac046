package com.ixvevel.qqsd.lib.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * item点击事件，考虑到不出现下标问题，所以统一化处理
 *
 * @param <T> listview的数据泛型
 */
public abstract class IOnItemSafelyClick<T> implements AdapterView.OnItemClickListener {

    /**
     * Must equal the number of header views on the list, or every index shifts.
     */
    public int headerCount;

    public List<T> listData;

    public IOnItemSafelyClick() {
    }

    public IOnItemSafelyClick(List<T> data, int headerCounts) {
        headerCount = headerCounts;
        listData = data;
    }

    public IOnItemSafelyClick setListData(List<T> data) {
        listData = data;
        return this;
    }

    public IOnItemSafelyClick setHeaderCounts(int headerCounts) {
        headerCount = headerCounts;
        return this;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions count header views first, so this maps to a listData index: position 3
        // with 2 headers gives index 1.
        position = position - headerCount;
        if (position >= 0) {

            // 防止返回数据对象不一致的情况
            if (null != listData && listData.size() > position)
                onItemClickSafely(listData.get(position), position);
        }
        // A tap on a header or a row past the end of listData does nothing.
    }

    /**
     * <strong> ItemClick事件，列表为空的时候，不做任何事情 </strong>
     *
     * @param obj         保证不为空的对象
     * @param locPosition 当前下标
     */
    protected abstract void onItemClickSafely(T obj, int locPosition);
}
