/*
 * Wraps a ScrollView in a FrameLayout and pairs it with an EmptyLayout that shows loading, empty
 * or error states. Callers put content in with addScorllViewBody, then call the show* methods as
 * data arrives. The retry button on the error state switches back to loading and calls the
 * registered IErrorRequest, so retry does nothing until setErrorDataInterface has been called.
 */
package com.ixvevel.qqsd.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 带提示的 ScrollView：内容用 addScorllViewBody 放进去，上面盖一层 EmptyLayout
 * 显示加载中/空数据/加载失败，失败时点击重试。
 */
public class MyTipsScrollView extends FrameLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    private ScrollView mScrollView;
    private EmptyLayout mEmptyLayout;
    private IErrorRequest mErrorRequest;

    public MyTipsScrollView(Context context) {
        super(context);
        init(context);
    }

    public MyTipsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScrollView = new ScrollView(context);
        // Lets short content stretch to the viewport height rather than stopping at its own
        // height.
        mScrollView.setFillViewport(true);
        addView(mScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The EmptyLayout is given this FrameLayout, not the ScrollView, so it is not the
        // ScrollView's single child.
        mEmptyLayout = new EmptyLayout(context, this);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorRequest != null) {
                    // Loading is shown before the request starts, so the user sees feedback even
                    // if the request answers synchronously.
                    showLoading();
                    mErrorRequest.startGetMyData();
                }
            }
        });
    }

    /**
     * 内容的 ScrollView
     */
    public ScrollView getContentView() {
        return mScrollView;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    /**
     * 放入内容布局（替换原有内容）
     *
     * @return 放入的内容 View
     */
    public View addScorllViewBody(int layoutId) {
        // The ScrollView is passed as the parent only so the layout's root params are resolved;
        // attaching is left to the overload below.
        View body = LayoutInflater.from(getContext()).inflate(layoutId, mScrollView, false);
        addScorllViewBody(body);
        return body;
    }

    /**
     * 放入内容 View（替换原有内容）
     */
    public void addScorllViewBody(View body) {
        // A ScrollView accepts only one direct child, so the old body is removed before the new
        // one is added.
        mScrollView.removeAllViews();
        mScrollView.addView(body);
    }

    /**
     * 加载失败点击重试时重新请求数据
     */
    public void setErrorDataInterface(IErrorRequest errorRequest) {
        mErrorRequest = errorRequest;
    }

    /**
     * 空数据时显示两行提示
     */
    public void initEmptyViewOfDoubleLine(int resId) {
        // Replaces whatever empty view EmptyLayout had, using the two-line view Tools builds from
        // resId.
        mEmptyLayout.setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resId));
    }

    @Override
    public void showEmpty() {
        // The four state methods all delegate to EmptyLayout without extra checks.
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showNormal() {
        mEmptyLayout.showNormal();
    }
}
