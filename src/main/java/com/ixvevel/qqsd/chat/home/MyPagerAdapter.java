/*
 * ViewPager adapter whose pages are ready-made Views from a list owned by the caller. Each page is
 * added to the container when created and removed when destroyed. A null list counts as zero
 * pages.
 */
package com.ixvevel.qqsd.chat.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 ViewPager 适配器；列表内容变了后调用 notifyDataSetChanged 刷新。
 */
public class MyPagerAdapter extends PagerAdapter {

    private List<View> mListViews;

    public MyPagerAdapter(List<View> listViews) {
        this.mListViews = listViews;
    }

    @Override
    public int getCount() {
        return mListViews == null ? 0 : mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the Views themselves, so comparing by identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A View can have only one parent. The same View must not appear twice in the list or
        // still be attached somewhere else.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 列表变化后所有页面都重新生成，旧的页面不会留在 ViewPager 里
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
