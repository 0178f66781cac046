/*
 * Pull-to-refresh RecyclerView with a vertical linear layout and scroll-to-end paging.
 * initAllDatas supplies the shared list, the adapter and one listener that serves both the pull
 * gesture and paging. Paging fires when scrolling stops on the last adapter position. A footer
 * view added to the adapter shows the paging state, and that state also records whether more data
 * exists. setDataFromNetWork replaces the list while the spinner is on and appends otherwise.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.view.ui.FooterLoadingLayout;
import com.ixvevel.qqsd.view.ui.ILoadingLayout;

import java.util.List;

/**
 * @desc: 包含下拉刷新 和 分页加载的RecyclerView
 */
public class RefreshRecyclerView<T> extends RefreshHoldView<RecyclerView> {
    private List<T> mList;
    private SuperRVAdapter<T> mAdapter;
    boolean isScrollLoadEnabled;
    FooterLoadingLayout mLoadMoreFooterLayout;
    OnRefreshListener onRefreshListener;

    public RefreshRecyclerView(Context context) {
        super(context);
        // Runs after the parent constructor has created the content view; the parent's private
        // initViews is a separate method.
        initViews();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        getContentView().setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size.
        getContentView().setHasFixedSize(true);
        getContentView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isScrollLoadEnabled) {
                    // Fires only when more data exists, scrolling has stopped, the footer is not
                    // already REFRESHING and the last visible position is the last one, e.g.
                    // lastVisibleItem 20 with getItemCount 21.
                    if (hasMoreData() && newState == RecyclerView.SCROLL_STATE_IDLE
                            && mLoadMoreFooterLayout.getState() != ILoadingLayout.State.REFRESHING
                            && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                        // Set before the callback so that a further idle event cannot start a
                        // second load.
                        mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
                        if (onRefreshListener!=null){
                            onRefreshListener.onRefresh(); //刷新
                        }
                    }
                }
            }
        });
    }

    /**
     * 务必在调用其他方法前调用这个方法
     *
     * @param list
     * @param mAdapter
     * @param onRefreshListener
     */
    public void initAllDatas(List<T> list, SuperRVAdapter<T> mAdapter, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.mList = list;
        this.mAdapter = mAdapter;
        // setScrollLoadEnabled 需要用到 mAdapter，所以必须在传入 mAdapter 之后调用
        setOnRefreshListener(onRefreshListener);
        setScrollLoadEnabled(true);
    }

    public void setScrollLoadEnabled(boolean enabled) {
        isScrollLoadEnabled = enabled;
        if (isScrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            // The footer is added only while it has no parent, and show(false) below hides it
            // without removing it from the adapter.
            if (mLoadMoreFooterLayout.getParent() == null) {
                mAdapter.addFooterView(mLoadMoreFooterLayout);
            }
            mLoadMoreFooterLayout.show(true);
        } else {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.show(false);
            }
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        onRefreshListener = listener;
    }

    public void doRefresh(){
        if (onRefreshListener!=null){
            // SwipeRefreshLayout does not call its listener on setRefreshing(true), so the
            // callback is invoked directly.
            onRefreshListener.onRefresh();
            showLoading();
        }
    }

    /**
     * 设置分页获取的数据
     *
     * @param list
     */
    public void setDataFromNetWork(List<T> list) {
        // With the spinner on, 20 old items and 10 new ones leave 10; with it off, they leave 30.
        if (isRefreshing()) {
            // 如果是刷新清空数据
            mList.clear();
        }
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // showEmpty stops the spinner, which resets the footer; setHasMoreData must follow so that
        // an empty reply ends in NO_MORE_DATA rather than RESET.
        showEmpty();
        if (list != null && !list.isEmpty()) {
            setHasMoreData(true);
        } else {
            setHasMoreData(false);
        }
    }

    @Override
    public RecyclerView createContentView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    /**
     * Its own type parameter shadows the class's T, and it does not change mAdapter.
     */
    public <T> void setAdapter(SuperRVAdapter<T> mAdapter) {
        getContentView().setAdapter(mAdapter);
    }

    /**
     * 设置默认的分割线高度1px
     */
    public void setDivider1pxHeight() {
        getContentView().addItemDecoration(RecycleViewDivider.createDivider(mContext, R.color.divider1pxColor, R.dimen.divider1pxHeight));
    }

    /**
     * 设置默认的分割线高度大分割
     */
    public void setDividerBigHeight() {
        getContentView().addItemDecoration(RecycleViewDivider.createDivider(mContext, R.color.dividerBigColor, R.dimen.dividerBigContentContent));
    }

    public void setHasMoreData(boolean hasMoreData) {
        // Only false has an effect; true leaves the footer state as it is.
        if (!hasMoreData) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // 不是刷新的状态时重置FooterView，刷新时FooterView显示加载中
        if (!refreshing) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
            }
        } else {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
            }
        }
    }

    /**
     * 是否还有更多的数据
     *
     * @return
     */
    private boolean hasMoreData() {
        // Without a footer there is always more data; otherwise only the NO_MORE_DATA state ends
        // paging.
        return mLoadMoreFooterLayout == null ? true : !(mLoadMoreFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA);
    }

}
