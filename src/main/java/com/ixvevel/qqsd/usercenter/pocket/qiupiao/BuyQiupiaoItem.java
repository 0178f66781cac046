package com.ixvevel.qqsd.usercenter.pocket.qiupiao;

/**
 * 球票套餐（20070 列表的一项）
 */
public class BuyQiupiaoItem {

    /**
     * The id names the package being bought. Money is text in yuan, so parse it before doing any
     * arithmetic.
     */
    private String id;// 价格id
    private String describe;// 描述
    private String money;// 价格（元）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
