/*
 * Grid form of the tips page. setBodyView creates a MyTipsGridView, and initTipsView swaps in the
 * layout's view for a custom layout, then attaches the adapter and click listener and registers
 * this fragment with the grid.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.ui.MyTipsGridView;

/**
 * 内容是带提示的 GridView（MyTipsGridView）的页面。
 * 自定义布局（setLayoutID）里要有 id 为 gridView 的 com.ixvevel.qqsd.lib.base.ui.MyTipsGridView。
 */
public abstract class IBaseTipsGirdViewFragment<T> extends IBaseTipsViewFragment<T> {
    protected MyTipsGridView tipsView;

    @Override
    protected View setBodyView(Context context) {
        tipsView = new MyTipsGridView(context);
        return tipsView;
    }

    @Override
    protected void initTipsView(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        if (setLayoutID() != 0) {
            // With a custom layout, the grid built in setBodyView is replaced by the one with id
            // gridView.
            tipsView = findViewByID(R.id.gridView);
        }
        tipsView.setAdapter(adapter);
        tipsView.setOnItemClickListener(listener);
        tipsView.setErrorDataInterface(this);
    }

    @Override
    protected int getDataPosition(int position) {
        // A grid has no header rows, so a position is already a listData index.
        return position;
    }

    @Override
    public MyTipsGridView getTipsView() {
        return tipsView;
    }

    public GridView getContentView() {
        // Throws if called before tipsView is set.
        return tipsView.getContentView();
    }
}
