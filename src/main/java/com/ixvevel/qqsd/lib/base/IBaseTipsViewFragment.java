/*
 * Shared base for tips list and grid pages. It owns one listData list created with the fragment,
 * builds the adapter on it, and lets the subclass attach the adapter and click listener to its
 * view. Data changes go through setListDataAndNotifyData, which copies into listData, notifies the
 * adapter and shows either the empty or the normal state. setListData does only the copy until
 * isInited() is true.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 带提示（加载中/空/出错）的列表类页面的共同部分：数据 listData、适配器 adapter、条目点击。
 * 子类给出提示控件（getTipsView），在 initTitleBarListView() 里用 setListDataAndNotifyData() 填数据。
 * 适配器默认是 setAdapterLayoutID() 的布局 + onAdapterBind()，也可以重写 setBaseAdapter()。
 */
public abstract class IBaseTipsViewFragment<T> extends IBaseTitleBarFragment {
    /**
     * The setters change this list in place rather than replacing it, so the adapter built on it
     * always sees the current contents.
     */
    protected List<T> listData = new ArrayList<>();
    protected BaseAdapter adapter;

    /**
     * 带提示的列表/表格控件
     */
    public abstract EmptyLayout.IOnEmptyDataChangedListener getTipsView();

    /**
     * 找到（或用 setBodyView 建好的）提示控件，设置适配器和条目点击
     */
    protected abstract void initTipsView(BaseAdapter adapter, AdapterView.OnItemClickListener listener);

    /**
     * 条目在 AdapterView 里的位置换成 listData 的下标（去掉头部）
     */
    protected abstract int getDataPosition(int position);

    @Override
    protected final void initTitleBarView() {
        // Built first because initTipsView receives it.
        adapter = setBaseAdapter(mContext, listData);
        initTipsView(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subclass maps the view position to a data index, and the checks drop header
                // rows and positions past the end of listData.
                int index = getDataPosition(position);
                if (index >= 0 && index < listData.size()) {
                    onItemClickSafely(listData.get(index), index);
                }
            }
        });
        // Runs after the view has its adapter, so data set here is shown at once.
        initTitleBarListView();
    }

    /**
     * 初始化内容，一般在这里 setListDataAndNotifyData()
     */
    protected abstract void initTitleBarListView();

    protected BaseAdapter setBaseAdapter(Context context, List<T> list) {
        return new SuperAdapter<T>(context, list, setAdapterLayoutID()) {
            @Override
            protected void onBind(BaseViewHolder holder, T data, int position) {
                onAdapterBind(holder, data, position);
            }
        };
    }

    /**
     * 默认适配器的条目布局
     */
    public int setAdapterLayoutID() {
        return 0;
    }

    /**
     * 默认适配器的数据绑定
     */
    protected void onAdapterBind(BaseViewHolder holder, T data, int position) {
    }

    /**
     * 条目点击（已去掉头部，data 不为空）
     */
    protected void onItemClickSafely(T data, int position) {
    }

    /**
     * 换数据并刷新，没有数据时显示空页面
     */
    public void setListDataAndNotifyData(List<T> list) {
        // Passing listData itself skips the copy, because clearing first would empty the source
        // before addAll; a null list leaves listData empty.
        if (list != listData) {
            listData.clear();
            if (list != null) {
                listData.addAll(list);
            }
        }
        // Notifies even when nothing was copied, so edits made directly on listData also appear.
        adapter.notifyDataSetChanged();
        // An empty result shows the empty state; for example, passing null ends here.
        if (listData.isEmpty()) {
            getTipsView().showEmpty();
        } else {
            getTipsView().showNormal();
        }
    }

    /**
     * 换数据，已初始化时刷新
     */
    public void setListData(List<T> list) {
        // Before isInited() is true, only the contents are copied, with the same self and null
        // handling, and no notify or state change happens.
        if (isInited()) {
            setListDataAndNotifyData(list);
        } else if (list != listData) {
            listData.clear();
            if (list != null) {
                listData.addAll(list);
            }
        }
    }

    public List<T> getListData() {
        return listData;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
