/*
 * The footer row for loading more. It inflates pull_to_load_footer and shows or hides its progress
 * bar and hint text as LoadingLayout reports state changes. The no-more-data text can be replaced
 * at any time and falls back to a string resource when null.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 列表底部的加载更多：加载中显示进度，没有更多数据时显示提示文字。
 */
public class FooterLoadingLayout extends LoadingLayout {
    private View mProgressBar;
    private TextView mHintView;
    private String mNoMoreDataText;

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        // The super constructor already inflated and added the footer layout through
        // createLoadingView, so the views can be looked up right after it returns.
        super(context, attrs);
        mProgressBar = findViewById(R.id.pull_to_load_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // The base starts in NONE, so moving to RESET always runs onReset and puts the normal hint
        // in place from the start.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, this, false);
    }

    /**
     * 没有更多数据时显示的文字，null 用默认的
     */
    public void setNoMoreDataText(String text) {
        mNoMoreDataText = text;
        // setState ignores a repeated state, so if the footer already shows the no-more-data
        // message, the text is refreshed here directly.
        if (getState() == State.NO_MORE_DATA) {
            onNoMoreData();
        }
    }

    @Override
    protected void onReset() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.pull_to_load_footer_hint_normal);
    }

    /**
     * Pulling and releasing look the same as the reset state, so the footer only changes for
     * loading and no more data.
     */
    @Override
    protected void onPullToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.pull_to_load_footer_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.pull_to_load_footer_hint_normal);
    }

    @Override
    protected void onRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_load_footer_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        mProgressBar.setVisibility(View.GONE);
        if (mNoMoreDataText != null) {
            mHintView.setText(mNoMoreDataText);
        } else {
            mHintView.setText(R.string.pull_to_load_footer_no_more);
        }
    }
}
