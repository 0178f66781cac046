/*
 * Adds swipe-to-refresh to the scroll-view page by wrapping scrollView in a SwipeRefreshLayout the
 * first time startGetMyData runs. A swipe calls startGetMyData again. Because the layout is
 * refreshing by then, the request goes out without the full loading view. setEverGetData,
 * onSuccess and onError each stop the spinner.
 */
package com.ixvevel.qqsd.lib.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * IBaseScrollViewFragment 加下拉刷新：scrollView 外面包一层 SwipeRefreshLayout，下拉时 startGetMyData()，
 * 请求结束（onSuccess/onError）时收起刷新。
 */
public abstract class IBasePullScrollFragment<T> extends IBaseScrollViewFragment<T> {
    /**
     * Created lazily by wrapRefreshLayout, so it stays null until the first startGetMyData.
     */
    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void startGetMyData() {
        // Wrapping needs scrollView to have a parent already, because the parent is cast to
        // ViewGroup and its child list is edited.
        if (refreshLayout == null) {
            wrapRefreshLayout();
        }
        if (refreshLayout.isRefreshing()) {
            // A pull keeps the content on screen; only the spinner shows.
            setGetData(true);
            setAPIRequest();
        } else {
            // The first load, and any call while not refreshing, goes through the superclass's
            // loading view and request.
            super.startGetMyData();
        }
    }

    /**
     * 把 scrollView 换成包着它的 SwipeRefreshLayout（位置和布局参数不变）
     */
    private void wrapRefreshLayout() {
        refreshLayout = new SwipeRefreshLayout(mContext);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The scroll view is moved into the refresh layout at the same child index and with its
        // old layout params, so the page keeps its sibling order and sizing; inside, the scroll
        // view fills the refresh layout.
        ViewGroup parent = (ViewGroup) scrollView.getParent();
        int index = parent.indexOfChild(scrollView);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        parent.removeView(scrollView);
        refreshLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(refreshLayout, index, params);
        // The pull starts only when the inner scroll view is at its top.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // The content view is checked rather than scrollView itself; a direction of -1
                // asks whether it can still scroll up.
                return scrollView.getContentView().canScrollVertically(-1);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
            }
        });
    }

    /**
     * 拿到数据时收起下拉刷新
     */
    @Override
    public void setEverGetData(boolean everGetData) {
        // The spinner also stops when data is marked as received some other way than onSuccess.
        super.setEverGetData(everGetData);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // Relies on startGetMyData having created refreshLayout before any request; the spinner
        // stops before the superclass parses, so a parse exception does not leave it running.
        refreshLayout.setRefreshing(false);
        super.onSuccess(netEntity);
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        // Stopped before the error view is shown.
        refreshLayout.setRefreshing(false);
        super.onError(netEntity);
    }
}
