/*
 * Called by the filter screen on confirm so a page writes its current choices into the filter
 * state.
 */
package com.ixvevel.qqsd.match.filter;

/**
 * description ：保存筛选数据的实现接口
 */
public interface ISaveDataHandle {
    void onSaveData();
}
