package com.ixvevel.qqsd.bye.yapannew;

public class YanpanItem {
    /**
     * "aname":"客队名称",
     * "fee":"1000",//支付球币金额
     * "fid":10001,//赛事ID(解密用)
     * "hname":"主队名称",
     * "lname":"赛事名称",
     * "result":"",//赛事比分
     * "vstime":"2017-11-26 20:00",//开赛时间
     * "buycount":"当日已被购买500次",
     * "type":1//0未购买 1已购买 2会员直接显示
     */
    public String aname, fid, hname, lname, result, vstime, buycount, showTitle;
    /**
     * Coin price. payForSee charges fee / 10 in tickets.
     */
    public int fee;
    public int type;// 0未购买 1已购买 2会员直接显示

}
