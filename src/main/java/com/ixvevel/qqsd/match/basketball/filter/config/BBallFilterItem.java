/*
 * One page's filter choice: a page index of 0 or 1 labelled by filterPagerInfo, the set of
 * selected lids and the time it was saved. clone also copies the lid set, so a copy can be edited
 * and compared with equals without touching the original.
 */
package com.ixvevel.qqsd.match.basketball.filter.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;

public class BBallFilterItem implements Cloneable {
	static final String[] filterPagerInfo = { "全部", "竞彩" };

	private long saveTime;

	private int filterPager = 0;

	public HashSet<String> listLids = new HashSet<>();

	public void setFilterPager(int filterPager) {
		this.filterPager = filterPager;

	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public long getSaveTime() {

		return this.saveTime;
	}

	public int getFilterPager() {
		return filterPager;
	}

	public HashSet<String> getListLids() {
		return listLids;
	}

	@JSONField(serialize = false)
	public boolean isConditionEmpty() {
		return listLids.isEmpty();
	}

	public void reset() {
		listLids.clear();
		filterPager = 0;
		// A cleared item also gets a fresh saveTime.
		saveTime = System.currentTimeMillis();
	}

	/**
	 * Compares the page index and the lid set but not saveTime. It takes a BBallFilterItem, so it
	 * is used only when the argument's static type is BBallFilterItem; a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(BBallFilterItem other) {
		if (filterPager != other.filterPager) {
			return false;
		}

		if (!listLids.equals(other.listLids)) {
			return false;
		}

		return true;
	}

	@Override
	@JSONField(serialize = false)
	public BBallFilterItem clone() {
		try {
			BBallFilterItem cloneItem = (BBallFilterItem) super.clone();
			// super.clone copies fields shallowly, so without this line both items would share one
			// HashSet.
			cloneItem.listLids = (HashSet<String>) cloneItem.listLids.clone();
			return cloneItem;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only if super.clone throws, which it does not for a class implementing
		// Cloneable.
		throw new RuntimeException("不能克隆");
	}

	@JSONField(serialize = false)
	public String filterPagerToString() {
		// filterPager must be 0 or 1 to index the two labels.
		return filterPagerInfo[filterPager];
	}
}
