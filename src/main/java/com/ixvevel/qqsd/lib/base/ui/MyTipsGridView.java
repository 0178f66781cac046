/*
 * Wraps a three-column GridView between a header strip and a footer strip, and passes the loading,
 * empty, error and normal states to an EmptyLayout built with this view. Callers fill the grid
 * through setAdapter and setOnItemClickListener and switch states through the four show methods.
 * Registering an IErrorRequest makes a tap on the error button show loading and ask for the data
 * again.
 */
package com.ixvevel.qqsd.lib.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 带提示的 GridView（IBaseTipsGirdViewFragment 用）：上面盖一层 EmptyLayout 显示加载中/空数据/加载失败，
 * 失败时点击重试（setErrorDataInterface）。头部/底部的分割线放在表格上下，不占表格的位置。
 */
public class MyTipsGridView extends FrameLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    private LinearLayout llHeader;
    private LinearLayout llFooter;
    private GridView gridView;
    private EmptyLayout emptyLayout;
    private IErrorRequest errorRequest;

    public MyTipsGridView(Context context) {
        super(context);
        init(context);
    }

    public MyTipsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors build the tree the same way: header, grid and footer go into one vertical
     * LinearLayout that fills the frame.
     */
    private void init(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        llHeader = new LinearLayout(context);
        llHeader.setOrientation(LinearLayout.VERTICAL);
        layout.addView(llHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        // Zero height with weight 1 gives the grid the height the header and footer leave, so
        // added divider lines shrink the grid instead of pushing the footer away.
        layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        llFooter = new LinearLayout(context);
        llFooter.setOrientation(LinearLayout.VERTICAL);
        layout.addView(llFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout = new EmptyLayout(context, this);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered IErrorRequest the tap does nothing. With one, loading is
                // shown first so the page does not stay on the error state while startGetMyData
                // runs.
                if (errorRequest != null) {
                    showLoading();
                    errorRequest.startGetMyData();
                }
            }
        });
    }

    public GridView getContentView() {
        return gridView;
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * 加载失败点击重试时重新请求数据
     */
    public void setErrorDataInterface(IErrorRequest errorRequest) {
        this.errorRequest = errorRequest;
    }

    public void setAdapter(ListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    /**
     * 表格上面加一条大分割线
     */
    public void addHeaderLine() {
        llHeader.addView(createLineView());
    }

    /**
     * 表格下面加一条大分割线
     */
    public void addFooterLine() {
        llFooter.addView(createLineView());
    }

    /**
     * Each call builds a new view, so every addHeaderLine or addFooterLine stacks one more
     * full-width line whose colour and height come from the divider resources.
     */
    private View createLineView() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.dividerBigColor));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dividerBigContentContent)));
        return view;
    }

    /**
     * These four methods implement the listener interface by passing each state straight to
     * emptyLayout.
     */
    @Override
    public void showEmpty() {
        emptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        emptyLayout.showError();
    }

    @Override
    public void showLoading() {
        emptyLayout.showLoading();
    }

    @Override
    public void showNormal() {
        emptyLayout.showNormal();
    }
}
