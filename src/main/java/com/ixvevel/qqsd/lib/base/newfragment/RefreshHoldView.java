/*
 * SwipeRefreshLayout that wraps one content view built by the subclass and maps the empty-state
 * calls onto the refresh spinner. showLoading turns the spinner on, and showError, showNone and
 * showEmpty all turn it off.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.base.ui.IEmptyState;

/**
 * @desc: 下拉刷新的Holdview 使子类中间继承
 */
public abstract class RefreshHoldView<T extends View> extends SwipeRefreshLayout implements IEmptyState {

    protected Context mContext;
    T contentView;

    public RefreshHoldView(Context context) {
        this(context, null);
    }

    public RefreshHoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Called from this constructor, so a subclass's createContentView runs before that
        // subclass's own fields are initialized and before its constructor body runs.
        contentView = createContentView(context, attrs);
        // -1 is View.NO_ID, so the content view carries no id.
        contentView.setId(-1);
        addView(contentView);
        // 初始化
        initViews();
    }

    private void initViews() {
        setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    public T getContentView() {
        return contentView;
    }

    public abstract T createContentView(Context context, AttributeSet attrs);

    /**
     * 显示加载，调用了View的setRefreshing。
     */
    @Override
    public void showLoading() {
        setRefreshing(true);
    }

    @Override
    public void showError() {
        setRefreshing(false);
    }

    @Override
    public void showNone() {
        setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        setRefreshing(false);
    }

    public void setPullRefreshEnabled(boolean enable) {
        if (enable) {
            setEnabled(true);
        } else {
            // Disabling the layout blocks the pull gesture.
            setEnabled(false);
        }
    }
}
