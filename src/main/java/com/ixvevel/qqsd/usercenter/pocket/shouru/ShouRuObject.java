package com.ixvevel.qqsd.usercenter.pocket.shouru;

/**
 * 专家收入记录（20039 t=5 的 list 一项）
 */
public class ShouRuObject {

    /**
     * Values are kept exactly as received. Money and createtime are not parsed here.
     */
    private String name;
    private String money;
    private String createtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
