/*
 * Pages a fixed array of prebuilt views for a ViewPager, using each view itself as the page key,
 * with optional titles taken from a matching array.
 */
package com.ixvevel.qqsd.lib.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class MyPagerAdapter extends PagerAdapter {

    private View[] mList;

    public MyPagerAdapter(View[] list) {
        this.mList = list;
    }

    /**
     * 页面标题，为空时标题返回空字符串
     */
    private String[] listTitles;

    public MyPagerAdapter(View[] list, String[] lTitles) {
        this(list);
        this.listTitles = lTitles;
    }

    @Override
    public int getCount() {
        return mList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by array index, not by the passed object, so the array must still hold the same
        // view at that position.
        container.removeView(mList[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mList[position]);
        return mList[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page index, so the titles array needs at least as many entries as
        // there are views.
        if (listTitles != null)
            return listTitles[position];
        else
            return "";
    }
}
