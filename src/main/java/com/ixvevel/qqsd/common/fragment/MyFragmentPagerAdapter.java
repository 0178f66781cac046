/*
 * Adds per-page tab icons to the base fragment adapter. setIconsResource stores a normal and a
 * selected array of drawable ids, and the two IconTabProvider methods look up the entry for a page
 * index.
 */
package com.ixvevel.qqsd.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * lib.base.adapter.MyFragmentPagerAdapter 加上标签图标（PagerSlidingTabStrip 的图标标签用）
 */
public class MyFragmentPagerAdapter extends com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter
        implements PagerSlidingTabStrip.IconTabProvider {
    private int[] listRes;
    private int[] listResSelected;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }

    /**
     * 标签图标：普通和选中，和页面按下标对应
     */
    public void setIconsResource(int[] listRes, int[] listResSelected) {
        this.listRes = listRes;
        this.listResSelected = listResSelected;
    }

    @Override
    public int getPageIconResId(int index) {
        // Returns 0 before setIconsResource is called; after that each array needs an entry for
        // every page, or the lookup throws ArrayIndexOutOfBoundsException.
        return listRes == null ? 0 : listRes[index];
    }

    @Override
    public int getPageIconResIdSelect(int index) {
        return listResSelected == null ? 0 : listResSelected[index];
    }
}
