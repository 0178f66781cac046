/*
 * A vertical LinearLayout holding a loading header and a FrameLayout that wraps the ListView and
 * an EmptyLayout. A negative top padding hides the header, and pulling scrolls the whole view to
 * negative scrollY to show it. Touches are intercepted only while the list is at its top; the
 * drag, divided by OFFSET_RADIO, moves the header and switches it between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH at the header height. Releasing past that point sets REFRESHING and calls the
 * listener. Separately, a scroll listener on the list starts load-more when the last row shows.
 * The caller ends each cycle with onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.ixvevel.qqsd.view.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 下拉刷新的 ListView：头部拉过自身高度后松开即刷新；可选滚动到底部自动加载更多；
 * 列表上可盖一层 EmptyLayout 显示加载中/空数据/加载失败。
 * <p>
 * 下拉刷新和加载更多都回调同一个 {@link OnRefreshPulldownListener#onRefresh()}，
 * 数据处理完后调用 {@link #onPullDownRefreshComplete()} 收起头部。
 */
public class PullToRefreshListView extends LinearLayout implements EmptyLayout.IOnEmptyDataChangedListener {

    /**
     * 刷新（加载）回调
     */
    public interface OnRefreshPulldownListener {
        void onRefresh();
    }

    /** 拉动距离与头部移动距离之比，拉起来有阻尼感 */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Milliseconds for the header to animate to its rest position.
     */
    private static final int SCROLL_DURATION = 150;

    private LoadingLayout mHeaderLayout;
    private FooterLoadingLayout mFooterLayout;
    private ListView mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private EmptyLayout mEmptyLayout;
    /**
     * When false, showEmpty, showError and showLoading do nothing; showNormal still works.
     */
    private boolean hasEmptyLayout = true;
    /**
     * Header content height; also the pull distance that arms a refresh. Kept in sync in onLayout.
     */
    private int mHeaderHeight;
    private int mTouchSlop;
    private float mLastMotionY;
    /**
     * Set once a move is judged a pull-down, then every later event in the gesture is intercepted
     * until UP or CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    private boolean mPullRefreshEnabled = true;
    private boolean mScrollLoadEnabled = false;
    /**
     * Stays true from the moment load-more starts until onPullUpRefreshComplete, so no second
     * load-more starts meanwhile.
     */
    private boolean mIsLoadingMore = false;
    private boolean isPauseLoadingPicture = false;
    private OnRefreshPulldownListener mRefreshListener;
    /**
     * The caller's scroll listener. The list's own listener slot is taken by mInnerScrollListener,
     * which forwards to this one.
     */
    private AbsListView.OnScrollListener mScrollListener;
    /**
     * Kept so a new smooth scroll can cancel one that is still running.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        // The header starts in RESET so its reset hook runs before the first pull.
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
        mRefreshableView = createRefreshableView(context, attrs);
        // Installed once here; setOnScrollListener on this class only stores the caller's
        // listener, so load-more detection is never replaced.
        mRefreshableView.setOnScrollListener(mInnerScrollListener);

        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Built with the wrapper so its state views belong to the list's area rather than the
        // header.
        mEmptyLayout = new EmptyLayout(context, mRefreshableViewWrapper);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows loading and calls the same refresh listener as a pull.
                onErrorRetry();
            }
        });
    }

    /**
     * 创建下拉刷新的头部，子类可换成别的样式
     */
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    /**
     * 创建列表，子类可换成别的 ListView
     */
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 列表占满整个控件，头部在上方 padding 之外
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (params.height != h) {
            params.height = h;
            // Posted so the changed height takes effect in a new layout pass instead of one
            // already in progress.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measured after the children are laid out, since the header height is not known before
        // that.
        int headerHeight = mHeaderLayout.getContentSize();
        if (headerHeight != mHeaderHeight) {
            mHeaderHeight = headerHeight;
            // 用负的 paddingTop 把头部藏在上面，拉动时整体向下滚动露出来
            setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), getPaddingBottom());
            // Posted so the changed padding is applied in a later layout pass rather than the
            // current one.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pull-to-refresh off, every touch goes straight to the list.
        if (!mPullRefreshEnabled) {
            return false;
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a gesture is claimed, the rest of it goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                // While a refresh is running even small moves are checked, so the partly shown
                // header can be pushed back at once.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing()) {
                    // mLastMotionY moves only once a move counts, so several small moves add up
                    // until they pass the slop.
                    mLastMotionY = ev.getY();
                    if (isReadyForPullDown()) {
                        // 头部已经露出，或者向下拉，都由自己处理
                        mIsHandledTouchEvent = getScrollY() < 0 || deltaY > 0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    // Example: with header 150, a 400 px downward drag scrolls 160 px, which is
                    // past 150, so pullHeaderLayout sets RELEASE_TO_REFRESH.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // When the list is no longer at its top, the claim on the gesture is dropped,
                    // so the UP below skips refresh handling.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (isReadyForPullDown()) {
                        // A refresh starts only if the pull passed the header height. The state
                        // must become REFRESHING before resetHeaderLayout, so the header settles
                        // at its height instead of closing.
                        if (mPullRefreshEnabled && mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        // Runs on every handled release, including short pulls that just close the
                        // header.
                        resetHeaderLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * 拉动头部
     *
     * @param delta 移动的距离，向下为正
     */
    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // Pushing up must not go past the rest position. Example: scrollY -10 and delta -20 give
        // -10 + 20 = 10 ≥ 0, so the view snaps to 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        // The scroll is the negative of the delta, since a downward pull needs a more negative
        // scrollY. The cast truncates tiny deltas to zero.
        scrollBy(0, -(int) delta);
        // How far the header shows; the absolute value is used because scrollY is negative while
        // the header shows.
        int scrollY = Math.abs(getScrollY());
        if (mHeaderHeight != 0) {
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        // During a running refresh the state stays REFRESHING; pulling then only moves the header.
        if (mPullRefreshEnabled && !isPullRefreshing()) {
            if (scrollY > mHeaderHeight) {
                mHeaderLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
            } else {
                mHeaderLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
    }

    /**
     * 松手后头部回到该在的位置：刷新中停在头部高度，否则收起
     */
    private void resetHeaderLayout() {
        if (isPullRefreshing()) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int newScrollValue) {
        // Cancelling first stops an older animation from writing positions alongside this one.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        int oldScrollValue = getScrollY();
        // Nothing to animate, and the old animator is already cancelled.
        if (oldScrollValue == newScrollValue) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(oldScrollValue, newScrollValue);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void startRefreshing() {
        // Guards against a second listener call while a refresh is already running.
        if (isPullRefreshing()) {
            return;
        }
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        onPullDownToRefresh();
    }

    /**
     * 下拉刷新开始（头部已是刷新状态）
     */
    protected void onPullDownToRefresh() {
        // A listener can tell this pull-down apart from load-more, because isPullRefreshing() is
        // true only here.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 滚动到底部开始加载更多（底部已是加载状态）
     */
    protected void onPullUpToRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 加载失败时点击"重试"
     */
    protected void onErrorRetry() {
        showLoading();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 代码触发下拉刷新：露出头部并回调刷新
     */
    protected void doPullRefreshing() {
        // If a refresh is already running, startRefreshing returns early but the header is still
        // scrolled into view.
        startRefreshing();
        smoothScrollTo(-mHeaderHeight);
    }

    /**
     * 列表在最顶上时才能下拉
     */
    protected boolean isReadyForPullDown() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // With no rows, or rows not laid out yet, the list counts as at its top.
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= 0;
    }

    /**
     * 最后一项（含底部加载布局）已显示时可以加载更多
     */
    private boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        // The count from the list's adapter includes added headers and footers. Example: 20 rows
        // plus the footer gives 21 items, ready once position 20 is visible.
        return mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    private boolean hasMoreData() {
        // Before any footer exists there is always more data.
        return mFooterLayout == null || mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private final AbsListView.OnScrollListener mInnerScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mScrollLoadEnabled && hasMoreData() && !mIsLoadingMore && !isPullRefreshing()) {
                // Load-more is checked when scrolling stops or a fling starts, not on every scroll
                // frame.
                if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
                    // Set before the listener is called, so a synchronous reply that calls
                    // onPullUpRefreshComplete is not undone.
                    mIsLoadingMore = true;
                    getFooterLoadingLayout().setState(ILoadingLayout.State.REFRESHING);
                    onPullUpToRefresh();
                }
            }
            if (isPauseLoadingPicture) {
                // 快速滑动时暂停加载图片
                if (scrollState == SCROLL_STATE_FLING) {
                    ImageLoader.getInstance().pause();
                } else {
                    // Any state other than a fling resumes loading, including touch scrolling.
                    ImageLoader.getInstance().resume();
                }
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public void setOnRefreshPulldownListener(OnRefreshPulldownListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 是否能下拉刷新
     */
    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * 是否滚动到底部自动加载更多
     */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
        if (enabled) {
            FooterLoadingLayout footer = getFooterLoadingLayout();
            // The footer is added to the list only the first time, as a non-selectable item, and
            // stays in place afterwards.
            if (footer.getParent() == null) {
                mRefreshableView.addFooterView(footer, null, false);
            }
            footer.show(true);
        } else if (mFooterLayout != null) {
            // Disabling hides the footer content (GONE) but keeps the footer in the list.
            mFooterLayout.show(false);
        }
    }

    /**
     * 没有更多数据时底部显示"暂无更多"，不再加载更多
     */
    public void setHasMoreData(boolean hasMoreData) {
        // Does nothing until a footer exists, which only happens after getFooterLoadingLayout or
        // setScrollLoadEnabled(true).
        if (mFooterLayout == null) {
            return;
        }
        if (!hasMoreData) {
            mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        } else if (mFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * 是否正在下拉刷新
     */
    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    /**
     * 下拉刷新结束，收起头部
     */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            // RESET is set before the header is animated back, so resetHeaderLayout scrolls to 0
            // instead of keeping the header open.
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            resetHeaderLayout();
        }
    }

    /**
     * 加载更多结束
     */
    public void onPullUpRefreshComplete() {
        // Clears the load-more guard so the next scroll to the bottom can load again.
        mIsLoadingMore = false;
        // A NO_MORE_DATA set by setHasMoreData(false) is kept, whether that call comes before or
        // after this one.
        if (mFooterLayout != null && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    public ListView getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public FooterLoadingLayout getFooterLoadingLayout() {
        if (mFooterLayout == null) {
            // Created on demand but not added to the list; only setScrollLoadEnabled(true) adds
            // it.
            mFooterLayout = new FooterLoadingLayout(getContext());
        }
        return mFooterLayout;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    /**
     * false 时不显示加载中/空数据/失败的提示层
     */
    public void setHasEmptyLayout(boolean hasEmptyLayout) {
        this.hasEmptyLayout = hasEmptyLayout;
        if (!hasEmptyLayout) {
            // The overlay is hidden right away; later show calls, apart from showNormal, are then
            // ignored.
            mEmptyLayout.showNormal();
        }
    }

    /**
     * 空数据时显示的布局
     */
    public void setEmptyView(View emptyView) {
        mEmptyLayout.setEmptyView(emptyView);
    }

    /**
     * 空数据时显示两行提示
     */
    public void setEmptyViewOfDoubleLine(int resId) {
        mEmptyLayout.setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resId));
    }

    /**
     * 没有更多数据时底部显示的文字
     */
    public void setLoadingFooterText(String text) {
        // Creates the footer if needed, so the text is kept even when set before scroll loading is
        // enabled.
        getFooterLoadingLayout().setNoMoreDataText(text);
    }

    /**
     * 快速滑动时暂停加载图片
     */
    public void setOnScrollPauseLoadingPicture() {
        // Only switches the behaviour on; nothing here switches it off again.
        isPauseLoadingPicture = true;
    }

    @Override
    public void showEmpty() {
        if (hasEmptyLayout) {
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public void showError() {
        if (hasEmptyLayout) {
            mEmptyLayout.showError();
        }
    }

    @Override
    public void showLoading() {
        if (hasEmptyLayout) {
            mEmptyLayout.showLoading();
        }
    }

    @Override
    public void showNormal() {
        // Not gated by hasEmptyLayout, so the overlay can always be hidden.
        mEmptyLayout.showNormal();
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addHeaderView(View view) {
        mRefreshableView.addHeaderView(view);
    }

    /**
     * 加一个布局作为列表头部
     *
     * @return 加入的头部 View
     */
    public View addHeaderView(int layoutId) {
        // The list is passed only to resolve layout params; addHeaderView then attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, mRefreshableView, false);
        mRefreshableView.addHeaderView(view);
        return view;
    }

    public void addFooterView(View view) {
        mRefreshableView.addFooterView(view);
    }

    /**
     * 加一个布局作为列表底部
     *
     * @return 加入的底部 View
     */
    public View addFooterView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, mRefreshableView, false);
        mRefreshableView.addFooterView(view);
        return view;
    }

    /**
     * 头部加一条大分割线
     */
    public void addHeaderLine() {
        // Added as non-selectable, so the line cannot be clicked or focused as a row.
        mRefreshableView.addHeaderView(createLineView(getResources().getDimensionPixelSize(R.dimen.dividerBigContentContent)), null, false);
    }

    /**
     * 头部加一个高度为0的 View，让第一项上面也画分割线
     */
    public void addHeaderLineNoHeight() {
        // A zero-height header still counts as a row, so the list draws a divider between it and
        // the first data row.
        mRefreshableView.addHeaderView(createLineView(0), null, false);
    }

    /**
     * 底部加一条大分割线
     */
    public void addFooterLine() {
        mRefreshableView.addFooterView(createLineView(getResources().getDimensionPixelSize(R.dimen.dividerBigContentContent)), null, false);
    }

    private View createLineView(int height) {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.dividerBigColor));
        // AbsListView.LayoutParams is used because the view is added to a ListView as a header or
        // footer.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public int getHeaderViewsCount() {
        return mRefreshableView.getHeaderViewsCount();
    }

    /**
     * 列表头部的个数，点击位置减去它就是数据的下标
     */
    public int getHeaderCounts() {
        // Returns the same value as getHeaderViewsCount.
        return mRefreshableView.getHeaderViewsCount();
    }

    public void setNoDivider() {
        mRefreshableView.setDivider(null);
        // Both the drawable and the height are cleared, so no gap remains where the divider was.
        mRefreshableView.setDividerHeight(0);
    }

    /**
     * 默认的 1px 分割线
     */
    public void setDivider1pxHeight() {
        setDivider(R.color.divider1pxColor, getResources().getDimensionPixelSize(R.dimen.divider1pxHeight));
    }

    /**
     * 默认的大分割线
     */
    public void setDividerBigHeight() {
        setDivider(R.color.dividerBigColor, getResources().getDimensionPixelSize(R.dimen.dividerBigContentContent));
    }

    /**
     * @param colorRes 分割线颜色资源
     * @param height   分割线高度 px
     */
    public void setDivider(int colorRes, int height) {
        // The color resource is resolved into a solid ColorDrawable; height is in pixels.
        mRefreshableView.setDivider(new ColorDrawable(getResources().getColor(colorRes)));
        mRefreshableView.setDividerHeight(height);
    }
}
