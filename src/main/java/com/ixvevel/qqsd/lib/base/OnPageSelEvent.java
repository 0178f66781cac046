package com.ixvevel.qqsd.lib.base;

/**
 * 页面选中回调
 */
public interface OnPageSelEvent {
    /**
     * 当前页面被选中
     */
    void onPageSelect();

    /**
     * 当前页面未被选中
     */
    void onPageUnSelect();
}
