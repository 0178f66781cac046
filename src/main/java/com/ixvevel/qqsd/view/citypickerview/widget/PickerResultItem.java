/*
 * Holds the title and index picked on one wheel level. The index starts at -1, and clear returns
 * both fields to that unpicked state. Setting only an index does not make the item non-empty.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

/**
 * 滚轮选择器某一级选中的结果：文字和下标。没有选中（title 为 null）时为空。
 */
public class PickerResultItem {
    public String title;
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 清除选中
     */
    public void clear() {
        title = null;
        index = -1;
    }

    public boolean isEmpty() {
        return title == null;
    }
}
