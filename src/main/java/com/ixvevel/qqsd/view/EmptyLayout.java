/*
 * Keeps one state value and three state views inside a clickable FrameLayout. Each show method
 * sets the state and calls updateState, which makes only the matching child visible. For an
 * AdapterView, the frame is inserted into the parent just after the content with the same layout
 * params, and it is registered as the AdapterView's empty view. The AdapterView then shows or
 * hides the frame depending on whether its adapter has items. For any other ViewGroup, the frame
 * is added as a full-size child and is shown only in non-normal states.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 加载中/空数据/加载失败 三种状态的提示布局。
 * <p>
 * 内容是 AdapterView（ListView 等）时，状态布局加到它的父布局里并设为它的 emptyView，
 * 有数据时由 AdapterView 自己隐藏；其他 ViewGroup 则把状态布局盖在内容上面。
 */
public class EmptyLayout {

    /**
     * 数据状态变化时的显示接口
     */
    public interface IOnEmptyDataChangedListener {
        void showEmpty();

        void showError();

        void showLoading();

        /** 有数据，正常显示内容 */
        void showNormal();
    }

    /**
     * Only one state holds at a time; STATE_NORMAL hides all three state views.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private ViewGroup mContentView;
    private FrameLayout mStateLayout;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private TextView mEmptyMessageView;
    private boolean isAdapterView;
    private int mState = STATE_NORMAL;
    private View.OnClickListener mErrorButtonClickListener;

    public EmptyLayout(Context context, ViewGroup contentView) {
        mContentView = contentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        mStateLayout = new FrameLayout(context);
        // 盖在内容上时不让点击穿透到下面的内容
        mStateLayout.setClickable(true);

        // Each view is inflated against the frame but not attached; addStateView then gives it its
        // own centred WRAP_CONTENT params.
        mLoadingView = inflater.inflate(R.layout.empty_layout_loading, mStateLayout, false);
        mEmptyView = inflater.inflate(R.layout.empty_layout_empty, mStateLayout, false);
        mEmptyMessageView = (TextView) mEmptyView.findViewById(R.id.empty_layout_empty_text);
        mErrorView = inflater.inflate(R.layout.empty_layout_error, mStateLayout, false);
        // The click goes through the field, so a listener set later with
        // setErrorButtonClickListener still takes effect.
        mErrorView.findViewById(R.id.empty_layout_error_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorButtonClickListener != null) {
                    mErrorButtonClickListener.onClick(v);
                }
            }
        });
        addStateView(mLoadingView);
        addStateView(mEmptyView);
        addStateView(mErrorView);

        // If an AdapterView has no parent yet, the frame is not added anywhere but is still
        // registered as its empty view.
        if (contentView instanceof AdapterView) {
            isAdapterView = true;
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                // Index plus one places the frame directly after the list, so it draws above it in
                // the same slot.
                parent.addView(mStateLayout, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
            }
            ((AdapterView) contentView).setEmptyView(mStateLayout);
        } else {
            contentView.addView(mStateLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The initial state is normal, so all three views start hidden; in the non-AdapterView
        // case the frame starts GONE.
        updateState();
    }

    private void addStateView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mStateLayout.addView(view, params);
    }

    /**
     * 传入的内容布局
     */
    public ViewGroup getViewContentView() {
        return mContentView;
    }

    /**
     * 空数据时显示的文字（默认空布局）
     */
    public void setEmptyMessage(String message) {
        if (mEmptyMessageView != null) {
            mEmptyMessageView.setText(message);
        }
    }

    /**
     * 替换空数据时显示的布局
     */
    public void setEmptyView(View emptyView) {
        // Null or the current empty view is ignored.
        if (emptyView == null || emptyView == mEmptyView) {
            return;
        }
        mStateLayout.removeView(mEmptyView);
        // A View can have only one parent, so it is detached first; adding it while still attached
        // would throw.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyView = emptyView;
        // After a custom empty view is set, setEmptyMessage does nothing.
        mEmptyMessageView = null;
        addStateView(mEmptyView);
        // Applies the current state to the new view; it would stay visible otherwise.
        updateState();
    }

    /**
     * 加载失败时"点击重试"的监听，null 则点击无反应
     */
    public void setErrorButtonClickListener(View.OnClickListener listener) {
        mErrorButtonClickListener = listener;
    }

    public void showLoading() {
        mState = STATE_LOADING;
        updateState();
    }

    public void showEmpty() {
        mState = STATE_EMPTY;
        updateState();
    }

    public void showError() {
        mState = STATE_ERROR;
        updateState();
    }

    public void showNormal() {
        mState = STATE_NORMAL;
        updateState();
    }

    private void updateState() {
        mLoadingView.setVisibility(mState == STATE_LOADING ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.GONE);
        // AdapterView 自己根据是否有数据显示/隐藏 emptyView
        if (!isAdapterView) {
            // In the AdapterView case the frame's own visibility is left to the AdapterView; only
            // its children follow the state.
            mStateLayout.setVisibility(mState == STATE_NORMAL ? View.GONE : View.VISIBLE);
            if (mState != STATE_NORMAL) {
                // Moves the frame to the last child slot so it draws over content views added
                // after construction.
                mStateLayout.bringToFront();
            }
        }
    }
}
