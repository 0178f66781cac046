/*
 * Pager adapter that serves a fixed list of fragments by position, with optional tab titles
 * matched by the same index; FragmentPagerAdapter keeps each created fragment in the manager and
 * reattaches it.
 */
package com.ixvevel.qqsd.lib.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一页一个 Fragment 的 ViewPager 适配器，标题（可选）和页面按下标对应
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * 没有标题或下标超出标题个数时为空字符串
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages: with 3 pages and titles [A, B], page 2 gets an empty
        // title.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }
}
