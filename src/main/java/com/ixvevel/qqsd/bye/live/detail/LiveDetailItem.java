package com.ixvevel.qqsd.bye.live.detail;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

import java.util.List;

/**
 * Detail returned by request "60500". livestatus and isbuy are ints, and everything else arrives
 * as strings.
 */
public class LiveDetailItem {
    public String id;
    public String priceid; //支付功能 商品id
    public String pricedesc; //支付功能 商品名
    public String price; //售价 (球票)
    public String title; //Live标题
    public String summary; //Live简介
    public int livestatus; //直播状态 0未开始 1直播中 2已结束
    public String starttime; //开始时间
    public String endtime; //结束时间
    public String showtime; //直播时间
    public String showentime; //有效时间
    public String rewardcount;
    public String buynum; //购买的人数
    public String userid; //主持人id
    public String nickname; //昵称
    public String headimg; //头像
    public String vipheadimg; //vip头像
    public String isexpert;
    public String isvip;
    public String isofficial;
    public String tip; //注意事项
    public int isbuy;
    public String addtime;

    public List<BaseUInfoItem> joinusers;

    /**
     * Only the value 1 counts as bought. 0 and any other number count as not bought.
     */
    public boolean isBuy() {
        return isbuy == 1;
    }

    /**
     * Changes only the local copy. Nothing is sent to the server.
     */
    public void setBuy(boolean v) {
        isbuy = v ? 1 : 0;
    }
}
