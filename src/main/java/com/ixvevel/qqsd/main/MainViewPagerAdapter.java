/*
 * Pager adapter that serves a list of fragments to a ViewPager, with optional page titles. It also
 * supplies normal and selected icon resources through the PagerSlidingTabStrip icon interface.
 * More fragments can be added with addItem after construction.
 */
package com.ixvevel.qqsd.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter implements
		PagerSlidingTabStrip.IconTabProvider {
	private ArrayList<Fragment> list;
	// 设置图标
	private int[] listRes;
	private int[] listResSelected;
	List<String> titleList;

	public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
		super(fm);
		this.list = list;
	}

	public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list,
			List<String> titleList) {
		super(fm);
		this.list = list;
		this.titleList = titleList;
	}

	public void addItem(Fragment fragment) {
		// The list may be null here, so it is created on the first add, and getCount reports 0
		// until then.
		if (list == null) {
			list = new ArrayList<Fragment>();
		}
		this.list.add(fragment);
	}

	@Override
	public Fragment getItem(int index) {
		return list.get(index);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		return super.instantiateItem(view, position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are looked up by page position, so the title list must be at least as long as the
		// fragment list.
		if (titleList != null)
			return titleList.get(position);
		return super.getPageTitle(position);
	}

	@Override
	public int getPageIconResId(int index) {
		return listRes[index];
	}

	@Override
	public int getPageIconResIdSelect(int index) {
		return listResSelected[index];
	}

	public void setIconsResource(int[] listRes, int[] listResSelected) {
		this.listRes = listRes;
		this.listResSelected = listResSelected;
	}
}
