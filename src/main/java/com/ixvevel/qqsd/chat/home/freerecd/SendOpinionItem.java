package com.ixvevel.qqsd.chat.home.freerecd;

/**
 * 观点加锁的价格方案（20099）。
 * type：0 不退款，1 可选“不中退款”，2 必须“不中退款”。
 */
public class SendOpinionItem {

    /**
     * priceid and money are sent unchanged to 10007 as "priceid" and "price".
     */
    public String priceid;
    /**
     * A numeric string. The price button shows only its integer part.
     */
    public String money;
    public int type;
}
