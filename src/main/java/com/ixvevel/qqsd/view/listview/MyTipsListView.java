/*
 * A frame that holds an inner ListView created in code and an EmptyLayout built around that list.
 * List setup calls are forwarded to the list, and the four state calls are forwarded to the
 * EmptyLayout. When the EmptyLayout's error button is pressed, a listener set with
 * setErrorDataClickListener takes priority. Otherwise an IErrorRequest, if set, is asked to reload
 * after showLoading.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 带提示的 ListView：列表上盖一层 EmptyLayout 显示加载中/空数据/加载失败，失败时点击重试。
 */
public class MyTipsListView extends FrameLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    private ListView mListView;
    private EmptyLayout mEmptyLayout;
    private IErrorRequest mErrorRequest;
    private View.OnClickListener mErrorClickListener;

    public MyTipsListView(Context context) {
        super(context);
        init(context);
    }

    public MyTipsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mListView = new ListView(context);
        // The list fills the whole frame.
        addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyLayout = new EmptyLayout(context, mListView);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are read at click time, so ones set after construction still
                // apply; with neither set, the click does nothing.
                if (mErrorClickListener != null) {
                    mErrorClickListener.onClick(v);
                } else if (mErrorRequest != null) {
                    showLoading();
                    mErrorRequest.startGetMyData();
                }
            }
        });
    }

    /**
     * Gives access to the inner list for anything not forwarded here.
     */
    public ListView getContentView() {
        return mListView;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    /**
     * 加载失败点击重试时重新请求数据
     */
    public void setErrorDataInterface(IErrorRequest errorRequest) {
        mErrorRequest = errorRequest;
    }

    /**
     * 加载失败点击重试时的监听（优先于 setErrorDataInterface）
     */
    public void setErrorDataClickListener(View.OnClickListener listener) {
        mErrorClickListener = listener;
    }

    /**
     * 空数据时显示两行提示
     */
    public void initEmptyViewOfDoubleLine(int resId) {
        mEmptyLayout.setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resId));
    }

    @Override
    public void showEmpty() {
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

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    /**
     * 加一个布局作为列表头部
     *
     * @return 加入的头部 View
     */
    public View addHeaderView(int layoutId) {
        // attachToRoot must be false because AdapterView rejects addView, but passing the list as
        // parent still lets the layout root's size attributes take effect.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, mListView, false);
        mListView.addHeaderView(view);
        return view;
    }

    /**
     * 头部加一条大分割线
     */
    public void addHeaderLine() {
        // Passing false as selectable keeps the line from acting as a clickable item. Each header
        // still counts as a position in item click callbacks.
        mListView.addHeaderView(createLineView(), null, false);
    }

    /**
     * 底部加一条大分割线
     */
    public void addFooterLine() {
        mListView.addFooterView(createLineView(), null, false);
    }

    private View createLineView() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.dividerBigColor));
        // AbsListView.LayoutParams is used because the line becomes a direct row of the list.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dividerBigContentContent)));
        return view;
    }

    public void setNoDivider() {
        // Clearing both the drawable and the height leaves no gap between rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    /**
     * 默认的 1px 分割线
     */
    public void setDivider1pxHeight() {
        // The height is set after the drawable because setDivider takes its height from the
        // drawable, and a ColorDrawable has none.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider1pxColor)));
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider1pxHeight));
    }
}
