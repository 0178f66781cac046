/*
 * Builds one pull-to-refresh list per tab, creating all of them up front in initTitleBarView, and
 * routes network results back to the list that asked for them. The page count comes from splitting
 * setTitleString(). listViews, listDatas and isPagerGetData are sized together and indexed by the
 * same page index, and mType tracks the selected page. The current page loads at creation, other
 * pages load when first selected, and each list's refresh calls setAPIRequest(index). onSuccess
 * and onError pick the page from the entity flag and fall back to the current page.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.reflect.ClassUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏、多个分页下拉列表放在 ViewPager 里的页面，setTitleString() 用 | 分隔各页标题。
 * 布局：setLayoutID() 为0时用默认布局（标签栏 + ViewPager）；自带布局需有 id 为 viewPager 的 ViewPager，
 * 标签栏（id pst_tabstrip）可以没有。
 * 每一页：setItemLayoutId(页) 不为0时它是列表上方的头部，下面是这一页的 PulltoRefreshAAMListView（listViews[页]）。
 * 数据：页面第一次显示时请求第1页（setAPIRequest(页)），下拉刷新、滚动加载同单列表；
 * 请求时把页下标作为 flag 传给网络层，默认 onSuccess 按 flag 把解析出的 List&lt;T&gt; 交给那一页的列表。
 *
 * @param <T> 列表数据的类型
 */
public abstract class IBaseViewPagerPullListViewFragment<T> extends IBaseTitleBarFragment implements NetCallback {

    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStip;
    //每一页的列表
    protected PulltoRefreshAAMListView[] listViews;
    //当前页下标
    protected int mType;
    //泛型的class类型
    protected Class<T> tClass;
    /**
     * Holds each page's backing list in page order; getCurTailItem reads the current page's list
     * from here.
     */
    private List<List<T>> listDatas;
    //每一页是否请求过数据
    private boolean[] isPagerGetData;

    @Override
    protected View setBodyView(Context context) {
        // Used only when setLayoutID() is 0; with a null parent the root's layout attributes are
        // not applied.
        return LayoutInflater.from(context).inflate(R.layout.fragment_viewpager_pull_list, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void initTitleBarView() {
        // Runs before tClass and the pages exist, so a subclass can set up state that
        // setTitleString or setItemLayoutId rely on.
        onPreInitView();
        // Resolves T from the subclass's generic declaration; onSuccess parses response arrays
        // into this class.
        tClass = (Class<T>) ClassUtils.getClassType(getClass());
        viewPager = findViewByID(R.id.viewPager);
        View tabView = findViewByID(R.id.pst_tabstrip);
        // The tab strip is optional, and a view of any other type under that id is ignored.
        if (tabView instanceof PagerSlidingTabStrip) {
            pstTabStip = (PagerSlidingTabStrip) tabView;
        }
        // The split fixes the number of pages: "A|B|C" gives three. String.split drops trailing
        // empty strings, so "A|B|" gives two.
        String[] titles = setTitleString().split("\\|");
        int count = titles.length;
        listViews = new PulltoRefreshAAMListView[count];
        listDatas = new ArrayList<>(count);
        isPagerGetData = new boolean[count];
        View[] pagerViews = new View[count];
        // Pages are built in index order, which listDatas.add relies on to keep page i's list at
        // index i.
        for (int i = 0; i < count; i++) {
            pagerViews[i] = createPagerView(i);
        }
        viewPager.setAdapter(new MyPagerAdapter(pagerViews, titles));
        // Selecting a page records it, notifies the subclass, and then loads that tab's first page
        // only if it was never requested.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mType = position;
                onPagerSelectedCallback(position);
                setPagerIfGetData(position, false);
            }
        };
        // With a tab strip the listener goes to the strip; otherwise it is registered on the pager
        // directly. Only one of the two receives it.
        if (pstTabStip != null) {
            pstTabStip.initButtons(titles);
            pstTabStip.setViewPager(viewPager);
            pstTabStip.setOnPageChangeListener(pageChangeListener);
        } else {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        // Read after the adapter is set, so mType matches what the pager shows.
        mType = viewPager.getCurrentItem();
        initViewPagerListView();
        // Loads the starting page straight away; the other pages wait until they are selected.
        startGetMyData();
    }

    /**
     * 一页：可选的头部 + 列表
     */
    private View createPagerView(final int index) {
        LinearLayout pagerView = new LinearLayout(mContext);
        pagerView.setOrientation(LinearLayout.VERTICAL);
        int itemLayoutId = setItemLayoutId(index);
        if (itemLayoutId != 0) {
            View header = LayoutInflater.from(mContext).inflate(itemLayoutId, pagerView, false);
            pagerView.addView(header);
        }
        final PulltoRefreshAAMListView listView = new PulltoRefreshAAMListView(mContext);
        // Zero height with weight 1 gives the list all the space left under the optional header.
        pagerView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        final List<T> listData = new ArrayList<>();
        // The adapter, listDatas and the list view share this one List instance.
        BaseAdapter adapter = setBaseAdapter(mContext, listData, index);
        listViews[index] = listView;
        listDatas.add(listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, and subtracting them gives the data index.
                // For example, with one header a tap at position 3 gives item 2, while taps on
                // headers or footers fall outside the range and are dropped.
                int realPosition = position - listView.getRefreshableView().getHeaderViewsCount();
                if (realPosition >= 0 && realPosition < listData.size()) {
                    onItemClickSafely(listData.get(realPosition), realPosition);
                }
            }
        });
        listView.initAllDatas(listData, false, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                // Refreshing a page requests data for that page's own index.
                setAPIRequest(index);
            }
        });
        // Runs after the list and adapter are wired, so the subclass sees a fully built page.
        onConfigView(index, pagerView, listView);
        return pagerView;
    }

    //各页标题，用 | 分隔
    protected abstract String setTitleString();

    //页面创建之前
    protected void onPreInitView() {
    }

    //页面都创建好之后配置
    protected abstract void initViewPagerListView();

    //配置某一页
    protected void onConfigView(int index, View pagerView, PulltoRefreshAAMListView listView) {
    }

    //某一页列表上方的头部布局
    protected int setItemLayoutId(int index) {
        return 0;
    }

    //请求某一页的数据，页码见 listViews[index].getPager()
    protected abstract void setAPIRequest(int index);

    //封装base适配器
    protected BaseAdapter setBaseAdapter(Context context, List<T> list, final int index) {
        // The default adapter uses setAdapterLayoutID(index) and forwards the page index to
        // onAdapterBind, so one subclass can render each tab differently.
        return new SuperAdapter<T>(context, list, setAdapterLayoutID(index)) {
            @Override
            protected void onBind(BaseViewHolder holder, T data, int position) {
                onAdapterBind(holder, data, position, index);
            }
        };
    }

    /**
     * 默认适配器的条目布局
     */
    public int setAdapterLayoutID(int index) {
        return 0;
    }

    //默认适配器的数据绑定，index 为页下标
    protected void onAdapterBind(BaseViewHolder holder, T data, int position, int index) {
    }

    //条目点击，header 已经减掉
    protected void onItemClickSafely(T data, int position) {
    }

    //切换到某一页
    protected void onPagerSelectedCallback(int index) {
    }

    /**
     * 请求某一页的第1页数据
     *
     * @param isForce false 时这一页请求过就不再请求
     */
    public void setPagerIfGetData(int index, boolean isForce) {
        // Out-of-range indexes are ignored, which covers a stale or negative selection.
        if (index < 0 || index >= listViews.length) {
            return;
        }
        if (isForce || !isPagerGetData[index]) {
            // The page is marked before the request so a second call while loading does not start
            // another; onError clears the mark when a first request fails.
            isPagerGetData[index] = true;
            listViews[index].doGetData();
        }
    }

    @Override
    public void startGetMyData() {
        setGetData(true);
        // Forced, so the current page reloads even if it was fetched before.
        setPagerIfGetData(mType, true);
    }

    private int getFlagIndex(NetEntity entity) {
        // A flag that is not an in-range Integer sends the result to the current page.
        if (entity.flag instanceof Integer) {
            int index = (Integer) entity.flag;
            if (index >= 0 && index < listViews.length) {
                return index;
            }
        }
        return mType;
    }

    //请求网络成功：按 flag 交给那一页
    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Parses the response array into T using tClass.
        List<T> list = JSON.parseArray(entity.data, tClass);
        listViews[getFlagIndex(entity)].setDataFromNetWork(list);
        setEverGetData(true);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        int index = getFlagIndex(entity);
        PulltoRefreshAAMListView listView = listViews[index];
        // A failed first load re-arms the page so that a later selection retries it. A failed
        // later load moves the pager number back by one, so 3 becomes 2, and the next load asks
        // for that page again.
        if (listView.isFirstRequest()) {
            isPagerGetData[index] = false;
        } else {
            listView.setPager(listView.getPager() - 1);
        }
        // Ends the refresh or load-more indicator before the error is shown.
        listView.onPullUpDownComplete();
        listView.showError();
    }

    /**
     * 当前页分页时的最后一条数据，请求第1页时为 null
     */
    public T getCurTailItem() {
        List<T> listData = getCurListData();
        // Returns null for a first request or an empty page, so callers build a first-page
        // request; otherwise it returns the current page's last loaded item.
        if (listViews[mType].isFirstRequest() || listData.isEmpty()) {
            return null;
        }
        return listData.get(listData.size() - 1);
    }

    private List<T> getCurListData() {
        return listDatas.get(mType);
    }

    public void setScrollLoadEnabledFalse() {
        // Turns off scroll-to-load on every page at once.
        for (PulltoRefreshAAMListView listView : listViews) {
            listView.setScrollLoadEnabled(false);
        }
    }
}
