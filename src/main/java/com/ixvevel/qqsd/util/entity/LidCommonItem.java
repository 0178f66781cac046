package com.ixvevel.qqsd.util.entity;

import java.util.List;

/**
 * 筛选用的联赛条目：联赛 id、名称(groupName)、比赛数(countNum)、是否选中、排序首字母
 */
public class LidCommonItem extends CommonItem {
    public String lid;
    public boolean isSelected;
    private String sortLetters;

    public LidCommonItem() {
    }

    public String getLid() {
        return lid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 切换选中状态
     */
    public void exchangeSelectedVar() {
        isSelected = !isSelected;
    }

    /**
     * 只选中 lids 里的联赛(五大联赛)
     */
    public void setFiveBigMatchSelected(List<String> lids) {
        // Replaces the current state rather than adding to it. A null list deselects.
        isSelected = lids != null && lids.contains(lid);
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
