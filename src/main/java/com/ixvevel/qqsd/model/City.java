/*
 * Holds one row of a selection list: the shown text, a display mode and an optional attached
 * value.
 */
package com.ixvevel.qqsd.model;

/**
 * 城市/日期选择列表的一行：显示文字、显示样式(mode 1 最大, 2 次之, 其它最小)和附带的值
 */
public class City {
    public String content;
    public int mode;
    public String value;

    /**
     * Leaves value null.
     */
    public City(String content, int mode) {
        this(content, mode, null);
    }

    public City(String content, int mode, String value) {
        this.content = content;
        this.mode = mode;
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
