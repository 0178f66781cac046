/*
 * Keeps the page number for a pull-to-refresh list and merges each returned page into a list owned
 * by the caller. Pulling down, doGetData and error retry reset the page to 1. Pulling up raises it
 * by one before handing on to super, so the request callback reads the page it should load.
 * setDataFromNetWork clears or adds, refreshes the adapter, sets whether more pages may follow,
 * calls both completion methods, and picks the empty or normal state. The show overrides let
 * empty, error and loading appear only while there is no data.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.List;

/**
 * 带分页的下拉刷新列表：自己管理页码、把每页数据并入数据集合并刷新适配器。
 * <p>
 * 用法：initAllDatas 传入数据集合、适配器和请求回调；回调里按 getPager()/getPagerCount() 请求，
 * 拿到数据后调用 setDataFromNetWork。下拉刷新和 doGetData 从第1页开始，滚动到底部页码加1。
 */
public class PulltoRefreshAAMListView extends PullToRefreshListView {

    /**
     * 触摸列表时回调
     */
    public interface OnTapListener {
        void onTap();
    }

    /**
     * Page size offered to callers through getPagerCount; this class never limits how many rows a
     * page holds.
     */
    private static final int DEFAULT_PAGER_COUNT = 20;

    /**
     * Changed in place, so it should be the same list the adapter shows.
     */
    private List mList;
    private BaseAdapter mAdapter;
    /**
     * 1-based; page 1 means the next result replaces the data.
     */
    private int mPager = 1;
    private int mPagerCount = DEFAULT_PAGER_COUNT;
    /** 第1页的数据回来时是否先清空原有数据 */
    private boolean isEnableRefreshClearData = true;
    private OnTapListener mOnTapListener;

    public PulltoRefreshAAMListView(Context context) {
        super(context);
        // Scroll loading is turned on in every constructor.
        setScrollLoadEnabled(true);
    }

    public PulltoRefreshAAMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollLoadEnabled(true);
    }

    public PulltoRefreshAAMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScrollLoadEnabled(true);
    }

    /**
     * @param list         数据集合，setDataFromNetWork 把数据并入它
     * @param isGetDataNow 是否马上请求第1页
     * @param adapter      数据变化后刷新的适配器
     * @param listener     请求数据的回调
     */
    public void initAllDatas(List list, boolean isGetDataNow, BaseAdapter adapter, OnRefreshPulldownListener listener) {
        // The list and adapter are stored and the listener set before doGetData, since the first
        // request may need all three.
        mList = list;
        mAdapter = adapter;
        setOnRefreshPulldownListener(listener);
        if (isGetDataNow) {
            doGetData();
        }
    }

    /**
     * 不传适配器时刷新列表当前的适配器
     */
    public void initAllDatas(List list, boolean isGetDataNow, OnRefreshPulldownListener listener) {
        initAllDatas(list, isGetDataNow, null, listener);
    }

    /**
     * 从第1页开始请求（不显示下拉头部），没有数据时显示加载中
     */
    public void doGetData() {
        mPager = 1;
        showLoading();
        // Calls super directly, skipping this class's onPullDownToRefresh, whose only extra step
        // is the page reset already done here.
        super.onPullDownToRefresh();
    }

    /**
     * 显示下拉刷新的头部并从第1页开始请求
     */
    public void doPullGetData() {
        doPullRefreshing();
    }

    @Override
    protected void onPullDownToRefresh() {
        mPager = 1;
        super.onPullDownToRefresh();
    }

    @Override
    protected void onPullUpToRefresh() {
        // Example: after page 1 loads, reaching the bottom sets the page to 2 before the request.
        mPager++;
        super.onPullUpToRefresh();
    }

    @Override
    protected void onErrorRetry() {
        doGetData();
    }

    /**
     * 一页数据：分页追加
     */
    public void setDataFromNetWork(List list) {
        setDataFromNetWork(list, true, false);
    }

    /**
     * @param isPage false 时不分页，数据替换原有数据且不再加载更多
     */
    public void setDataFromNetWork(List list, boolean isPage) {
        setDataFromNetWork(list, isPage, false);
    }

    /**
     * 把请求到的一页数据并入数据集合：第1页（或不分页）先清空原有数据，再按 isAddToHead 加到前面或后面；
     * 空页表示没有更多数据。最后结束刷新状态，数据为空时显示空布局。
     *
     * @param list        这一页的数据，null 当作空页
     * @param isPage      是否分页
     * @param isAddToHead 是否加到原有数据前面（加载更早的数据）
     */
    @SuppressWarnings("unchecked")
    public void setDataFromNetWork(List list, boolean isPage, boolean isAddToHead) {
        boolean hasData = list != null && !list.isEmpty();
        if (mList != null) {
            // Data is cleared for a load without paging, or for page 1 unless that was turned off.
            // With no data list, nothing is merged and only the adapter and the state are updated.
            if (!isPage || (mPager == 1 && isEnableRefreshClearData)) {
                mList.clear();
            }
            if (hasData) {
                if (isAddToHead) {
                    // Inserting at index 0 puts the whole page, in its own order, ahead of the
                    // existing items.
                    mList.addAll(0, list);
                } else {
                    mList.addAll(list);
                }
            }
        }
        notifyDataChanged();
        // A null or empty page, or a load without paging, turns loading more off; for example,
        // page 3 returning no rows ends paging, while a short but non-empty page still allows
        // another request.
        setHasMoreData(isPage && hasData);
        onPullUpDownComplete();
        // Checked after the merge, so an empty page on top of existing rows still shows the list.
        if (isDataEmpty()) {
            showEmpty();
        } else {
            showNormal();
        }
    }

    private void notifyDataChanged() {
        // A given adapter takes priority; otherwise the list's own adapter is refreshed, if it is
        // an android.widget.BaseAdapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        ListAdapter adapter = getWrappedAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    private ListAdapter getWrappedAdapter() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    private boolean isDataEmpty() {
        // With a data list, emptiness is that list's; without one, it falls back to the adapter,
        // and no adapter counts as empty.
        if (mList != null) {
            return mList.isEmpty();
        }
        ListAdapter adapter = getWrappedAdapter();
        return adapter == null || adapter.isEmpty();
    }

    /**
     * 第1页的请求时清空数据集合
     */
    public void clearDatasIfRefresh() {
        // Used when the caller adds rows itself rather than through setDataFromNetWork.
        if (mPager == 1 && mList != null) {
            mList.clear();
        }
    }

    /**
     * 下拉刷新和加载更多都结束
     */
    public void onPullUpDownComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /**
     * 已有数据时不盖住列表，只在没有数据时显示
     */
    @Override
    public void showEmpty() {
        if (isDataEmpty()) {
            super.showEmpty();
        } else {
            showNormal();
        }
    }

    @Override
    public void showError() {
        if (isDataEmpty()) {
            super.showError();
        } else {
            showNormal();
        }
    }

    @Override
    public void showLoading() {
        // With data present, the loading state is skipped entirely, so a refresh keeps the current
        // rows on screen.
        if (isDataEmpty()) {
            super.showLoading();
        }
    }

    public int getPager() {
        return mPager;
    }

    public void setPager(int pager) {
        mPager = pager;
    }

    public int getPagerCount() {
        return mPagerCount;
    }

    /**
     * 每页条数
     */
    public void setPagerCount(int pagerCount) {
        mPagerCount = pagerCount;
    }

    public boolean isFirstPager() {
        return mPager == 1;
    }

    /**
     * 当前的请求是否是第1页（刷新）的请求，否则是加载更多
     */
    public boolean isFirstRequest() {
        return mPager == 1;
    }

    /**
     * false 时第1页的数据不清空原有数据（如下拉加载更早的数据）
     */
    public void setEnableRefreshClearData(boolean enableRefreshClearData) {
        isEnableRefreshClearData = enableRefreshClearData;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        mOnTapListener = onTapListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires on every press before the list sees the event, and never consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mOnTapListener != null) {
            mOnTapListener.onTap();
        }
        return super.dispatchTouchEvent(ev);
    }
}
