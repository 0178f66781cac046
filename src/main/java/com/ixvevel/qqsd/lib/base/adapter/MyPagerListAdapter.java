/*
 * Pages a replaceable List of views for a ViewPager, using each view as its own page key; setData
 * swaps the views, and optionally the titles, and then tells the pager to rebuild.
 */
package com.ixvevel.qqsd.lib.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerListAdapter extends PagerAdapter {

    private List<View> mList;

    public MyPagerListAdapter(List<View> list) {
        this.mList = list;
    }

    public void setData(List<View> list) {
        mList = list;
        // Makes the ViewPager query getCount and the pages again; without it the pager keeps the
        // old page count.
        this.notifyDataSetChanged();
    }

    public void setData(List<View> list, List<String> titles) {
        mList = list;
        // Only this overload replaces the titles; the one-argument setData keeps the earlier
        // titles, which may no longer line up with the new views.
        listTitles = titles;
        this.notifyDataSetChanged();
    }

    /**
     * 页面标题，为空时标题返回空字符串
     */
    private List<String> listTitles;

    public MyPagerListAdapter(List<View> list, List<String> lTitles) {
        this(list);
        this.listTitles = lTitles;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the object the pager hands back rather than looking it up in the list, so the
        // right view is removed even after setData replaced the list.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mList.get(position));
        return mList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page index, so the title list needs at least as many entries as there
        // are views.
        if (listTitles != null)
            return listTitles.get(position);
        else
            return "";
    }
}
