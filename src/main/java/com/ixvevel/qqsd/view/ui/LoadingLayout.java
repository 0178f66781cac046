/*
 * The base class for pull-to-refresh headers and load-more footers. The constructor asks the
 * subclass for its content view and adds it as the only child. After that, setState records the
 * old and new state and sends each real change to one of the onXxx hooks, whose default bodies are
 * empty. getContentSize gives the height that PullToRefreshListView uses as the distance to pull
 * before release refreshes.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部、加载更多底部的基类：子类给出内容视图，状态变化时回调对应的 onXxx 方法。
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /** 子类创建的内容视图 */
    private View mContainer;
    /**
     * Starts at NONE, a state with no hook, so the first setState to any other state always fires
     * a callback.
     */
    private State mCurState = State.NONE;
    /**
     * Written on each change but only passed to onStateChanged, never read elsewhere here.
     */
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = createLoadingView(context, attrs);
        // The content is wrap_content, so this layout's own height follows the content, and is 0
        // when show(false) makes it GONE.
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示或隐藏内容；隐藏时本布局高度为0（wrap_content）
     */
    public void show(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setState(State state) {
        // Repeating the current state is ignored, so the hooks run only on real changes.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    /**
     * 拉动时回调，scale 为拉动距离与内容高度之比
     */
    public void onPull(float scale) {
    }

    /**
     * 内容的高度，拉过这个高度松开即刷新
     */
    public int getContentSize() {
        // Before the first layout the height is still 0, so the measured height is used. It stays
        // 0 if the content has not been measured yet or is GONE.
        return mContainer.getHeight() > 0 ? mContainer.getHeight() : mContainer.getMeasuredHeight();
    }

    /**
     * NONE matches no case; its hook set would never fire.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    /**
     * 创建内容视图，在构造方法中调用（此时子类的字段还没有初始化）
     */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);
}
