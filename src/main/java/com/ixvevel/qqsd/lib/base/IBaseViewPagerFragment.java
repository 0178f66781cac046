package com.ixvevel.qqsd.lib.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 标题栏 + 标签条 + ViewPager 的页面，一页一个 Fragment（setFragmentLists）或一个 View（setViewLists）。
 * 标签标题：setTitleString() 用 "|" 分隔，例如 "全部|精华"；返回 null 时用 setArrayTitles() 设置的标题。
 * 自定义布局（setLayoutID）里要有 id 为 viewPager 的 ViewPager，标签条的 id 为 pst_tabstrip（可以没有）。
 * 页面在 initLaterViews 里创建（isInitedLater() 为 true 时推迟到 initLaterByHand()），
 * 创建后执行 initViewPagerView()，再对当前页 onPagerSelected(mType)；之后每次翻页 onPagerSelected(position)。
 *
 * @param <T> 页面 Fragment 的类型
 */
public abstract class IBaseViewPagerFragment<T extends Fragment> extends IBaseTitleBarFragment implements ScrollableHelper.ScrollableContainer {
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStip;
    protected T[] fragments;
    //当前页
    protected int mType = 0;
    private String[] arrayTitles;
    private PagerAdapter pagerAdapter;
    private boolean isPagerCreated = false;

    /**
     * 默认布局：标签条在 ViewPager 上面
     */
    @Override
    protected int setBodyID() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    protected void initTitleBarView() {
        viewPager = findViewByID(R.id.viewPager);
        // The tab strip is optional, so pstTabStip may be null.
        pstTabStip = findViewByID(R.id.pst_tabstrip);
    }

    @Override
    protected void initLaterViews() {
        initViewPager();
        super.initLaterViews();
    }

    private void initViewPager() {
        String[] titles = getTitles();
        // Fragments take precedence. When setFragmentLists returns null, setViewLists must return
        // an array.
        fragments = setFragmentLists();
        int count;
        if (fragments != null) {
            // Titles may be null, and the adapter then shows empty titles.
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(fragments),
                    titles == null ? null : Arrays.asList(titles));
            count = fragments.length;
        } else {
            View[] views = setViewLists();
            pagerAdapter = new MyPagerAdapter(views, titles);
            count = views.length;
        }
        // Every page is kept, so a page fetched once is not rebuilt when the user comes back.
        viewPager.setOffscreenPageLimit(Math.max(1, count));
        viewPager.setAdapter(pagerAdapter);
        if (pstTabStip != null) {
            pstTabStip.setViewPager(viewPager);
        }
        // An index set earlier through setInitPagerIndex that falls outside the pages falls back
        // to the first page.
        if (mType < 0 || mType >= count) {
            mType = 0;
        }
        // From here on, setInitPagerIndex switches pages directly instead of only storing the
        // index.
        isPagerCreated = true;
        if (mType != 0) {
            // The tab strip follows through its page listener.
            viewPager.setCurrentItem(mType, false);
        }
        // Added after the first page is set, so onPagerSelected runs only once the views exist.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mType = position;
                onPagerSelected(position);
            }
        });
        initViewPagerView();
        // The listener is not attached for the first page, so the first page is reported here,
        // after initViewPagerView.
        onPagerSelected(mType);
    }

    private String[] getTitles() {
        String titleString = setTitleString();
        if (!TextUtils.isEmpty(titleString)) {
            // "全部|精华" gives two titles. Trailing empty pieces are dropped by split, so "A|B|" also
            // gives two.
            return titleString.split("\\|");
        }
        return arrayTitles;
    }

    /**
     * 标签标题，用 "|" 分隔
     */
    protected abstract String setTitleString();

    /**
     * 页面创建后执行
     */
    protected abstract void initViewPagerView();

    /**
     * 每页一个 Fragment
     */
    protected T[] setFragmentLists() {
        return null;
    }

    /**
     * 每页一个 View（setFragmentLists 返回 null 时用）
     */
    protected View[] setViewLists() {
        return null;
    }

    /**
     * 选中第 position 页（初始化后对初始页也会调用一次）。默认让该页取数据（IBaseFragment.startGetDataSafely）
     */
    protected void onPagerSelected(int position) {
        // Only Fragment pages that extend IBaseFragment fetch here. View pages do nothing.
        if (fragments != null && position < fragments.length && fragments[position] instanceof IBaseFragment) {
            ((IBaseFragment) fragments[position]).startGetDataSafely();
        }
    }

    /**
     * 一开始显示第几页；页面已创建时直接切换
     */
    public void setInitPagerIndex(int index) {
        // The index is stored even when out of range. Once the pager exists, only a valid index
        // switches the page.
        mType = index;
        if (isPagerCreated && index >= 0 && index < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(index, isViewPagerTransAnimation());
        }
    }

    /**
     * 切换页面时是否有滑动动画
     */
    protected boolean isViewPagerTransAnimation() {
        return true;
    }

    public void setArrayTitles(List<String> titles) {
        arrayTitles = titles == null ? null : titles.toArray(new String[titles.size()]);
    }

    public String[] getArrayTitles() {
        // This prefers titles set by setArrayTitles, while getTitles prefers setTitleString.
        return arrayTitles != null ? arrayTitles : getTitles();
    }

    public T getCurrentFragment() {
        if (fragments == null || viewPager == null) {
            return null;
        }
        // fragments is non-null only after initViewPager, so the pager already has this page.
        return fragments[viewPager.getCurrentItem()];
    }

    /**
     * 作为 ScrollableLayout 的一页时（比赛详情的观点页）：当前页的滚动 View（当前页也是 ScrollableContainer 时）
     */
    @Override
    public View getScrollableView() {
        T page = getCurrentFragment();
        return page instanceof ScrollableHelper.ScrollableContainer ? ((ScrollableHelper.ScrollableContainer) page).getScrollableView() : null;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPstTabStip() {
        return pstTabStip;
    }

    /**
     * 当前页
     */
    public int getType() {
        return mType;
    }
}
