/*
 * Serves a ViewPager carousel that turns endlessly when there are two or more items. The adapter
 * reports a fixed large page count and maps each page to page % item count. setViewPager must be
 * called for nextPage to work, because it binds the pager and starts near the middle on the first
 * item. Subclasses build each page's view in onCreateView.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环翻页的 ViewPager 适配器（广告、专题轮播）。
 * 多于一条数据时页数取一个很大的数，页码 % 条数 即数据下标，从中间开始，向左向右都能一直翻；
 * 只有一条时不循环。每页的 View 由子类的 onCreateView(T) 生成。
 */
public abstract class CycleAdapter<T> extends PagerAdapter {
    /**
     * 循环时的总页数
     */
    private static final int CYCLE_COUNT = 10000;

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Stays null until setViewPager is called; nextPage does nothing until then.
     */
    private ViewPager mViewPager;

    public CycleAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // A null list becomes empty, which gives a count of 0 and no pages.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 生成一页的 View
     */
    public abstract View onCreateView(T t);

    /**
     * 绑定 ViewPager，并停在靠中间、对应第一条数据的那一页
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        viewPager.setAdapter(this);
        if (isCycle()) {
            int middle = CYCLE_COUNT / 2;
            // Example: with 3 items, middle is 5000 and 5000 % 3 = 2, so the pager starts at page
            // 4998, which maps to item 0.
            viewPager.setCurrentItem(middle - middle % getRealCount(), false);
        }
    }

    /**
     * 翻到下一页（定时轮播调用），只有一条数据或没绑定 ViewPager 时不动
     */
    public void nextPage() {
        if (mViewPager == null || !isCycle()) {
            return;
        }
        int next = mViewPager.getCurrentItem() + 1;
        // On reaching the last page, the pager jumps back to the same middle start without
        // animation, so it never runs out of pages.
        if (next >= CYCLE_COUNT) {
            // 翻到尽头时回到中间同一条数据的位置
            int middle = CYCLE_COUNT / 2;
            mViewPager.setCurrentItem(middle - middle % getRealCount(), false);
        } else {
            mViewPager.setCurrentItem(next, true);
        }
    }

    public int getRealCount() {
        return mDatas.size();
    }

    private boolean isCycle() {
        return getRealCount() > 1;
    }

    @Override
    public int getCount() {
        // A single item is not looped, so position then ranges only over real indexes.
        return isCycle() ? CYCLE_COUNT : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every instantiation. With 3 items, page 4999 maps to item 1.
        View view = onCreateView(mDatas.get(position % getRealCount()));
        // A view can have only one parent, so one that is still attached elsewhere is detached
        // before being added.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
