/*
 * List form of the tips page. setBodyView creates a MyTipsListView, and initTipsView swaps in the
 * layout's view for a custom layout, then attaches the adapter and click listener and registers
 * this fragment with the list.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

/**
 * 内容是带提示的 ListView（MyTipsListView）的页面。
 * 自定义布局（setLayoutID）里要有 id 为 listView 的 MyTipsListView。
 */
public abstract class IBaseTipsListViewFragment<T> extends IBaseTipsViewFragment<T> {
    protected MyTipsListView tipsView;

    @Override
    protected View setBodyView(Context context) {
        tipsView = new MyTipsListView(context);
        return tipsView;
    }

    @Override
    protected void initTipsView(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        if (setLayoutID() != 0) {
            // With a custom layout, the list built in setBodyView is replaced by the one with id
            // listView.
            tipsView = findViewByID(R.id.listView);
        }
        tipsView.setAdapter(adapter);
        tipsView.setOnItemClickListener(listener);
        tipsView.setErrorDataInterface(this);
    }

    @Override
    protected int getDataPosition(int position) {
        // Headers come first in the ListView. For example, with 2 headers, position 5 maps to
        // index 3; header taps give negative indices, which the base click listener rejects.
        return position - tipsView.getContentView().getHeaderViewsCount();
    }

    @Override
    public MyTipsListView getTipsView() {
        return tipsView;
    }

    public ListView getContentView() {
        return tipsView.getContentView();
    }
}
