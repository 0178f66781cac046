package com.ixvevel.qqsd.match.screen;

/**
 * 筛选条目点击回调
 */
public interface ChangeOnclick {
    /**
     * @param viewId   被点击的视图 id
     * @param position 所在行
     */
    void changeOnclick(int viewId, int position);
}
