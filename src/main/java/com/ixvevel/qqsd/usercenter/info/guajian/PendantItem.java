/*
 * Holds one avatar pendant: the image, name and number describe the pendant, while flag is local
 * selection state. Each field has a plain getter and setter.
 */
package com.ixvevel.qqsd.usercenter.info.guajian;

/**
 * 头像挂件（20064 列表的一项）
 */
public class PendantItem {

    private String logo;// 挂件图片地址
    private String name;// 挂件名称
    private String num;// 挂件编号，保存时作为 decoration 提交
    private boolean flag;// 本地：是否选中

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
