/*
 * Wraps a content view in a new FrameLayout so loading, empty and error views can overlay it, and
 * switches between these states through the IEmptyState calls. Callers must place getRootView() in
 * the layout in place of the content view. The three state views are inflated and added once, on
 * the first show call, so layout ids and the retry listener must be set before that call. Message
 * texts are written again on every show call. Only the state views change visibility; the content
 * view stays visible underneath in every state.
 */
package com.ixvevel.qqsd.lib.base.ui;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

public class EmptyViewManager implements IEmptyState {
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NONE = 4;
    /**
     * Applied to each state view; switches between CENTER and CENTER_HORIZONTAL through
     * setCenterInParent.
     */
    private int gravity = Gravity.CENTER;
    private boolean isCenterInParent = true;
    /**
     * Starts as loading, but nothing is displayed until a show method inflates the state views.
     */
    private int mEmptyType = TYPE_LOADING;
    private Context mContext;

    /**
     * 自定义view相关
     */
    private int mEmptyLayoutId = R.layout.view_empty;
    private int mLoadingLayoutId = R.layout.view_loading;
    private int mErrorLayoutId = R.layout.view_error;
    private String mErrorMessage = null;
    private String mEmptyMessage = null;
    private String mLoadingMessage = null;
    /**
     * All three message views default to the same id, tv_message, inside their own layouts.
     */
    private int mErrorMessageViewId = R.id.tv_message;
    private int mEmptyMessageViewId = R.id.tv_message;
    private int mLoadingMessageViewId = R.id.tv_message;
    private View.OnClickListener mRetryClickListener;
    private View mInnerView;
    private View vgLoading;
    private View vgEmpty;
    private View vgError;
    private FrameLayout mRootView;
    /**
     * Set once the state views exist; guards initViews from inflating twice and updateLocation
     * from touching null views.
     */
    private boolean isAdded = false;

    public EmptyViewManager(Context mContext, View mInnerView) {
        this.mContext = mContext;
        this.mInnerView = mInnerView;
        initManager();
    }

    public boolean isCenterInParent() {
        return isCenterInParent;
    }

    public void setCenterInParent(boolean centerInParent) {
        // 在center和center_horizontal之间切换
        if (isCenterInParent != centerInParent) {
            gravity = centerInParent ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
            isCenterInParent = centerInParent;
            // Before the views exist only the field changes, and initViews applies it when it
            // inflates them.
            updateLocation();
        }
    }

    private void updateLocation() {
        if (isAdded) {
            updateViewLayoutParams(vgLoading);
            updateViewLayoutParams(vgEmpty);
            updateViewLayoutParams(vgError);
        }
    }

    private void updateViewLayoutParams(View view) {
        // The cast holds because initViews adds each state view with FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    /**
     * 获取包含内容View和各状态View的根布局
     */
    public FrameLayout getRootView() {
        return mRootView;
    }

    private void initManager() {
        mRootView = new FrameLayout(mContext);
        // -1 is MATCH_PARENT, so the content view fills the root.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        mRootView.addView(mInnerView, params);
    }

    public EmptyViewManager setRetryClickListener(View.OnClickListener retryClickListener) {
        mRetryClickListener = retryClickListener;
        return this;
    }

    public EmptyViewManager setErrorMessage(String errorMessage, @IdRes int errorMessageId) {
        mErrorMessage = errorMessage;
        mErrorMessageViewId = errorMessageId;
        return this;
    }

    public EmptyViewManager setLoadingMessage(String loadingMessage, @IdRes int loadingMessageId) {
        mLoadingMessage = loadingMessage;
        mLoadingMessageViewId = loadingMessageId;
        return this;
    }
    

    public EmptyViewManager setEmptyMessage(String emptyMessage, @IdRes int emptyMessageViewId) {
        mEmptyMessage = emptyMessage;
        mEmptyMessageViewId = emptyMessageViewId;
        return this;
    }

    /**
     * Keeps the previously set message view id, tv_message unless changed.
     */
    public EmptyViewManager setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
        return this;
    }

    public EmptyViewManager setEmptyMessage(String emptyMessage) {
        mEmptyMessage = emptyMessage;
        return this;
    }

    public EmptyViewManager setLoadingMessage(String loadingMessage) {
        mLoadingMessage = loadingMessage;
        return this;
    }

    public EmptyViewManager setEmptyLayoutId(@LayoutRes int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
        return this;
    }

    public EmptyViewManager setLoadingLayoutId(@LayoutRes int loadingLayoutId) {
        mLoadingLayoutId = loadingLayoutId;
        return this;
    }

    public EmptyViewManager setErrorLayoutId(@LayoutRes int errorLayoutId) {
        mErrorLayoutId = errorLayoutId;
        return this;
    }


    private void initViews() {
        if (isAdded) {
            return;
        }
        isAdded = true;
        if (vgLoading == null) {
            // Added after the content view, so each state view draws above it; -2 is WRAP_CONTENT,
            // positioned by gravity.
            vgLoading = ViewUtils.getInflateView(mRootView, mLoadingLayoutId);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = gravity;
            mRootView.addView(vgLoading, params);
        }
        if (vgError == null) {
            vgError = ViewUtils.getInflateView(mRootView, mErrorLayoutId);
            // The listener is captured here, so a later setRetryClickListener call does not reach
            // views already inflated.
            vgError.setOnClickListener(mRetryClickListener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = gravity;
            mRootView.addView(vgError, params);
        }
        if (vgEmpty == null) {
            vgEmpty = ViewUtils.getInflateView(mRootView, mEmptyLayoutId);
            vgEmpty.setOnClickListener(mRetryClickListener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = gravity;
            mRootView.addView(vgEmpty, params);
        }
    }

    private void changeEmptyType() {
        initViews();
        // A null message leaves the layout's own text untouched.
        refreshMessages();
        // mRootView是 mInnerView & vgEmpty & vgError & vgLoading 的集合
        switch (mEmptyType) {
            case TYPE_EMPTY:
                vgEmpty.setVisibility(View.VISIBLE);
                vgError.setVisibility(View.GONE);
                vgLoading.setVisibility(View.GONE);
                break;
            case TYPE_LOADING:
                vgEmpty.setVisibility(View.GONE);
                vgError.setVisibility(View.GONE);
                vgLoading.setVisibility(View.VISIBLE);
                break;
            case TYPE_ERROR:
                vgEmpty.setVisibility(View.GONE);
                vgError.setVisibility(View.VISIBLE);
                vgLoading.setVisibility(View.GONE);
                break;
            // Hides every state view, leaving only the content view.
            case TYPE_NONE:
                vgEmpty.setVisibility(View.GONE);
                vgError.setVisibility(View.GONE);
                vgLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void refreshMessages() {
        if (mEmptyMessage != null) {
            // The id must name a TextView inside the empty layout, or the lookup or the cast
            // fails.
            TextView mTextView = (TextView) vgEmpty.findViewById(mEmptyMessageViewId);
            mTextView.setText(mEmptyMessage);
        }
        if (mLoadingMessage != null) {
            TextView mTextView = (TextView) vgLoading.findViewById(mLoadingMessageViewId);
            mTextView.setText(mLoadingMessage);
        }
        if (mErrorMessage != null) {
            TextView mTextView = (TextView) vgError.findViewById(mErrorMessageViewId);
            mTextView.setText(mErrorMessage);
        }
    }


    @Override
    public void showEmpty() {
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
    }

    @Override
    public void showLoading() {
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    @Override
    public void showError() {
        mEmptyType = TYPE_ERROR;
        changeEmptyType();
    }

    @Override
    public void showNone() {
        mEmptyType = TYPE_NONE;
        changeEmptyType();
    }
}
