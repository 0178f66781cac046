/*
 * Base class for a paged pull-to-refresh list page. It finds or builds a PulltoRefreshAAMListView
 * and creates one listData list, which is handed both to the adapter and to the list view's paging
 * through initAllDatas. The first request is the last step of initTitleBarView. Subclasses send
 * each request in setAPIRequest, which the list view's refresh callback also calls. Replies come
 * back through onSuccess, which parses the data array into tClass and passes it to the list view,
 * or through onError, which steps the pager back when listView.isFirstRequest() is false and then
 * shows the error state.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.reflect.ClassUtils;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏的分页下拉列表页面。
 * 列表：setLayoutID() 不为0时取布局里 id 为 listView 的 PulltoRefreshAAMListView，否则代码创建一个。
 * 数据：startGetMyData()/onRefresh() 从第1页请求，下拉刷新也从第1页，滚动到底部请求下一页，
 * 都调用 setAPIRequest()（按 getListView().getPager() 或 getTailItem() 组织参数）；
 * 默认 onSuccess 用 fastjson 把 data 解析成 List&lt;T&gt; 并入 listData（第1页替换，其后追加），
 * 空页显示空布局并停止加载更多，onError 显示错误布局（点击重试从第1页重新请求）。
 * listView、listData、adapter 共用同一个 listData。
 * 放在 IBaseScrollableFragment 的 ViewPager 里时，列表就是头部收起/展开时跟随的滚动控件。
 *
 * @param <T> 列表数据的类型，子类的泛型参数决定 onSuccess 的解析类型
 */
public abstract class IBasePullListViewFragment<T> extends IBaseTitleBarFragment implements NetCallback, AdapterView.OnItemClickListener,
        ScrollableHelper.ScrollableContainer {

    protected PulltoRefreshAAMListView listView;
    //列表的数据
    protected List<T> listData;
    //适配器
    protected BaseAdapter adapter;
    //泛型的class类型
    protected Class<T> tClass;

    @Override
    protected View setBodyView(Context context) {
        // The code-built list gets the same id that a custom layout must use, so both paths yield
        // a view under R.id.listView.
        listView = createListView(context);
        listView.setId(R.id.listView);
        return listView;
    }

    /**
     * 代码创建的列表（setLayoutID 为0时）
     */
    protected PulltoRefreshAAMListView createListView(Context context) {
        return new PulltoRefreshAAMListView(context);
    }

    /**
     * listData 和 adapter 先于 initTitleBarListView 创建，适配器和列表都持有 listData。
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void initTitleBarView() {
        // A custom layout must contain a PulltoRefreshAAMListView with id listView; every later
        // call in this method dereferences it.
        if (setLayoutID() != 0) {
            //动态布局
            listView = findViewByID(R.id.listView);
        }
        // Resolves the subclass's generic argument, and onSuccess parses each reply into this
        // class.
        tClass = (Class<T>) ClassUtils.getClassType(getClass());
        listData = new ArrayList<>();
        // listData is created before the adapter, so the adapter and initAllDatas below hold the
        // same list object; assigning a new list to listData later would split them.
        adapter = setBaseAdapter(mContext, listData);
        // Subclass setup runs once listView, listData and adapter exist, and before the adapter is
        // attached.
        initTitleBarListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.initAllDatas(listData, false, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                setAPIRequest();
            }
        });
        // The first request goes out only after the refresh callback is wired up.
        startGetMyData();
    }

    //配置列表
    protected abstract void initTitleBarListView();

    //执行网络请求，页码见 getListView().getPager()
    protected abstract void setAPIRequest();

    //封装base适配器
    protected BaseAdapter setBaseAdapter(Context context, List<T> list) {
        return new SuperAdapter<T>(context, list, setAdapterLayoutID()) {
            @Override
            protected void onBind(BaseViewHolder holder, T data, int position) {
                onAdapterBind(holder, data, position);
            }
        };
    }

    /**
     * 默认适配器的条目布局
     */
    public int setAdapterLayoutID() {
        return 0;
    }

    //默认适配器的数据绑定
    protected void onAdapterBind(BaseViewHolder holder, T data, int position) {
    }

    //条目点击，header 已经减掉，只在下标有效时回调
    protected void onItemClickSafely(T data, int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views occupy the first positions. For example, with 1 header a tap at position 3
        // maps to listData index 2, and a tap on a header gives a negative index.
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        // Negative indices and positions past the end of listData are dropped, so
        // onItemClickSafely always gets a real item.
        if (index >= 0 && listData != null && index < listData.size()) {
            onItemClickSafely(listData.get(index), index);
        }
    }

    //从头刷新网络
    @Override
    public void startGetMyData() {
        // The flag is set here even when listView is still null and onRefresh sends nothing.
        setGetData(true);
        onRefresh();
    }

    /**
     * 从第1页重新请求
     */
    public void onRefresh() {
        // Before the list view exists, no request is made.
        if (listView != null) {
            setGetData(true);
            listView.doGetData();
        }
    }

    //请求网络成功：解析成 List<T> 交给列表分页处理
    @Override
    public void onSuccess(NetEntity model) throws Exception {
        // If parsing fails, the exception leaves before the list view or setEverGetData is
        // touched.
        List<T> list = JSON.parseArray(model.data, tClass);
        listView.setDataFromNetWork(list);
        setEverGetData(true);
    }

    /**
     * 请求网络失败：加载更多失败时页码退回，以便再次加载同一页
     */
    @Override
    public void onError(NetEntity model) throws Exception {
        // Clears the in-progress flag field directly, not through setGetData.
        isGetData = false;
        // If a request for page 3 fails, the pager is set to 2, so the next load-more asks for 3
        // again; a first-page failure leaves the pager unchanged.
        if (!listView.isFirstRequest()) {
            listView.setPager(listView.getPager() - 1);
        }
        // Ends the pull or load-more animation before the error layout is shown.
        listView.onPullUpDownComplete();
        listView.showError();
    }

    /**
     * 分页时的最后一条数据（请求下一页的游标），请求第1页时为 null
     */
    public T getTailItem() {
        // Returns null for a first-page request or when no data is loaded yet, so a cursor-based
        // request sends no cursor then; otherwise it returns the last loaded item, for example the
        // 20th of 20.
        if (listView == null || listView.isFirstRequest() || listData == null || listData.isEmpty()) {
            return null;
        }
        return listData.get(listData.size() - 1);
    }

    public void setScrollLoadEnabledFalse() {
        listView.setScrollLoadEnabled(false);
    }

    public void setPullRefreshEnabledFalse() {
        listView.setPullRefreshEnabled(false);
    }

    public List<T> getListData() {
        return listData;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public PulltoRefreshAAMListView getListView() {
        return listView;
    }

    /**
     * 放在 ScrollableLayout 里时用来判断是否滚到顶部
     */
    @Override
    public View getScrollableView() {
        // Returns the inner refreshable list, not the pull wrapper, and null before listView is
        // set.
        return listView == null ? null : listView.getRefreshableView();
    }
}
