/*
 * Plain bean for one odds company that can be switched to. id and name start empty rather than
 * null, and flag marks the selected company locally.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

/**
 * 动态同赔详情→可切换的赔率公司（41114 返回）。flag 只在本地使用，标记当前选中的公司。
 */
public class CompanyObject {
    private String id = "", name = "";
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
