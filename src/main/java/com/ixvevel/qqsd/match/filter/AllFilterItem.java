/*
 * One row of the filter grid: a letter heading, which is null when hidden, and up to three
 * LidCommonItem slots filled from index 0. The bulk selection methods stop at the first empty
 * slot, so they rely on slots being filled left to right.
 */
package com.ixvevel.qqsd.match.filter;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * description ：赛事筛选标题列表
 */
public class AllFilterItem {
    //外层标题
    public String title;
    //三个复合选择项
    public LidCommonItem[] items = new LidCommonItem[3];

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(title);
    }

    /**
     * index must be 0–2, otherwise the array access throws; an unfilled slot returns null.
     */
    public LidCommonItem getItemAtIndex(int index) {
        return items[index];
    }

    public void setSelected(boolean selected) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) break;
            items[i].setSelected(selected);
        }
    }

    public void setFiveBigMatchSelected(List<String> fids) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) break;
            items[i].setFiveBigMatchSelected(fids);
        }
    }


}
