/*
 * Carries a title, a checked flag and a free tag, and is Serializable so it can be passed between
 * pages.
 */
package com.ixvevel.qqsd.lib.base.bean;

import java.io.Serializable;

/**
 * 可勾选的条目：标题、勾选状态和一个附带的标记（如服务器 id）。
 * 可序列化，能作为 intent 参数在页面间传递。
 */
public class CheckableItem implements Serializable {

    private String title;
    private boolean checked;
    /**
     * Java serialization writes this field too, so a tag that is not Serializable makes
     * serializing the whole item fail.
     */
    private Object objTag;

    public CheckableItem() {
    }

    public CheckableItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the current state, so calling it twice restores the original value.
     */
    public void toggle() {
        checked = !checked;
    }

    public Object getObjTag() {
        return objTag;
    }

    public void setObjTag(Object objTag) {
        this.objTag = objTag;
    }
}
