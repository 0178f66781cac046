/*
 * Base class for a page whose body is one MyTipsScrollView that switches between loading, normal
 * and error states around a single object parsed from the reply. initTitleBarView finds or keeps
 * the scroll view, fills its body, resolves the generic class, calls initScrollView and then
 * startGetMyData. The subclass's setAPIRequest answers through onSuccess, which stores dataItem
 * and shows the content, or onError, which shows the error state.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.reflect.ClassUtils;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

/**
 * 内容是一个带提示（加载中/空/出错，出错点击重试）的 ScrollView 的页面，返回的数据解析成一个 T（dataItem）。
 * 内容：setBodyID() 的布局或 setScrollBody(Context) 放进 scrollView；
 * 自定义布局（setLayoutID）里要有 id 为 scrollview 的 MyTipsScrollView。
 * 初始化：initScrollView()，然后 startGetMyData()（显示加载中并 setAPIRequest()）。
 * 放在 IBaseScrollableFragment 的 ViewPager 里时，ScrollView 就是头部收起/展开时跟随的滚动控件。
 */
public abstract class IBaseScrollViewFragment<T> extends IBaseTitleBarFragment implements NetCallback, ScrollableHelper.ScrollableContainer {
    /**
     * Built in setBodyView, or replaced by the view from a custom layout in initTitleBarView.
     */
    protected MyTipsScrollView scrollView;
    //返回的数据
    protected T dataItem;
    protected Class<T> tClass;

    @Override
    protected View setBodyView(Context context) {
        scrollView = new MyTipsScrollView(context);
        return scrollView;
    }

    @Override
    protected final void initTitleBarView() {
        if (setLayoutID() != 0) {
            // A custom layout must contain a MyTipsScrollView with id scrollview, because
            // everything after this line uses it.
            scrollView = findViewByID(R.id.scrollview);
        }
        // A body layout id takes priority over setScrollBody; if neither supplies anything, the
        // scroll view stays without a body.
        if (setBodyID() != 0) {
            scrollView.addScorllViewBody(setBodyID());
        } else {
            View body = setScrollBody(mContext);
            if (body != null) {
                scrollView.addScorllViewBody(body);
            }
        }
        // Registers this fragment with the scroll view for its error state.
        scrollView.setErrorDataInterface(this);
        // onSuccess parses each reply into this class.
        tClass = (Class<T>) ClassUtils.getClassType(getClass());
        // Subclass setup runs after the body is in place and before the first request.
        initScrollView();
        startGetMyData();
    }

    /**
     * 第一次加载和重试都走这里
     */
    @Override
    public void startGetMyData() {
        setGetData(true);
        scrollView.showLoading();
        // Called only after showLoading, so a fast reply cannot be hidden behind the loading view.
        setAPIRequest();
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        isGetData = true;
        // dataItem is set before showNormal, so content code can read it; a parse exception leaves
        // the loading view on screen and dataItem unchanged.
        dataItem = JSON.parseObject(netEntity.data, tClass);
        setEverGetData(true);
        scrollView.showNormal();
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        // Uses setGetData(false), while onSuccess writes the isGetData field directly.
        setGetData(false);
        scrollView.showError();
    }

    /**
     * 放在 ScrollableLayout 里时用来判断是否滚到顶部
     */
    @Override
    public View getScrollableView() {
        // Returns the inner content view, since that is the part that scrolls, and null before
        // scrollView is set.
        return scrollView == null ? null : scrollView.getContentView();
    }

    public MyTipsScrollView getScrollView() {
        return scrollView;
    }

    public T getDataItem() {
        return dataItem;
    }

    public void setDataItem(T dataItem) {
        this.dataItem = dataItem;
    }

    /**
     * 请求网络，结果回到 onSuccess/onError
     */
    protected abstract void setAPIRequest();

    /**
     * 初始化内容
     */
    protected abstract void initScrollView();

    /**
     * ScrollView 里的内容（setBodyID() 为0时用）
     */
    protected View setScrollBody(Context context) {
        // Returning null adds no body.
        return null;
    }
}
