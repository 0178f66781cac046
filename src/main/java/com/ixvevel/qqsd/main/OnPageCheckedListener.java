/*
 * Callbacks for a tab page becoming selected or no longer selected.
 */
package com.ixvevel.qqsd.main;

/**
 * 用于设置Tab页选中和未选中的事件。
 *
 */
public interface OnPageCheckedListener {

	void onPageChecked();

	void onPageUnChecked();
	
}
