package com.ixvevel.qqsd.usercenter.pocket;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包余额（20044）；带 attach 请求时还返回可用优惠券和各支付方式的标签
 */
public class PocketInfo {

    /**
     * Amounts are kept as the strings received. Parse them before doing arithmetic.
     */
    public String coins;// 球币
    public String ticketng;// 球票
    public String money;// 红包余额（元）
    public String limitmoney;// 最低提现金额
    public String canuseredpacket;// 可提金额
    public String limitredpacket;// 冻结金额
    /**
     * These two lists come with the attach request only, so expect null without it.
     */
    public List<Coupon> coupon;// 可用优惠券
    public List<Paydesc> moneydesc;// 支付方式标签

    public String getMoney() {
        return money;
    }

    public String getLimitmoney() {
        return limitmoney;
    }

    public String getCanuseredpacket() {
        return canuseredpacket;
    }

    public String getLimitredpacket() {
        return limitredpacket;
    }

    /**
     * 优惠券；整个列表作为 "id1" 传给 CouponUseableFragment，所以要可序列化
     */
    public static class Coupon implements Serializable {
        public String id;
        public String name;
        public String note;
        public float amount;// 抵用金额（元）
        public String validendtime;// 有效期至
    }

    /**
     * 支付方式标签：type 1 微信，2 支付宝，4 红包，5 球票，7 其他
     */
    public static class Paydesc {
        public String type;
        public String lable;
    }
}
