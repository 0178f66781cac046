/*
 * Base fragment that shows one object of type T, parsed from a network reply, in a pull-to-refresh
 * nested scroll view. initTitleBarView fills the scroll view, wires the pull gesture to
 * startGetMyData, resolves tClass, runs initScrollView and sends the first request. The subclass
 * sends the request in setAPIRequest, and onSuccess parses the reply into dataItem.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.reflect.ClassUtils;

public abstract class IBaseNestedScrollViewFragment<T> extends IBaseTitleBarFragment implements NetCallback {
    protected RefreshNestedScrollView scrollView;
    //里面的数据单个对象
    protected T dataItem;
    protected Class<T> tClass;

    @Override
    protected final View setBodyView(Context context) {
        scrollView = new RefreshNestedScrollView(context);
        return scrollView;
    }


    public void setPullRefreshEnable(boolean enable) {
        scrollView.setEnabled(enable);
    }

    @Override
    public final void initTitleBarView() {
        // With a layout resource, the view with id scrollview replaces the one built in
        // setBodyView, and it must be a RefreshNestedScrollView.
        if (setLayoutID() != 0){
            //动态布局
            scrollView = (RefreshNestedScrollView) findViewByID(R.id.scrollview);
        }
        if (setBodyID() != 0){
            // A NestedScrollView holds one direct child, so only one of these two branches adds
            // the body.
            getScrollView().addView(ViewUtils.getInflateView(getScrollView(), setBodyID()));
        }else {
            getScrollView().addView(setScrollBody(mContext));
        }
        scrollView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
            }
        });
        // Reads T from this subclass's generic declaration; it must be set before onSuccess, which
        // parses with tClass.
        tClass = (Class<T>) ClassUtils.getClassType(getClass());
        initScrollView();
        startGetMyData();
    }

    @Override
    public void startGetMyData() {
        setGetData(true);
        setAPIRequest();
    }

    public NestedScrollView getScrollView() {
        return scrollView.getContentView();
    }

    public T getDataItem() {
        return dataItem;
    }

    public void setDataItem(T dataItem) {
        this.dataItem = dataItem;
    }

    //请求网络成功返回参数回来
    @Override
    public void onSuccess(NetEntity model) throws Exception {
        isGetData = true;
        dataItem = JSON.parseObject(model.data, tClass);
        setEverGetData(true);
    }

    @Override
    public void onError(NetEntity model) throws Exception {
        // dataItem keeps the last parsed object after a failed request.
        setGetData(false);
    }

    /**
     * 请求网络，必写
     */
    protected abstract void setAPIRequest();

    //开始执行
    protected abstract void initScrollView();

    @Override
    protected int setBodyID() {
        //动态方式
        return 0;
    }

    protected View setScrollBody(Context context) {
        return null;
    }
}
