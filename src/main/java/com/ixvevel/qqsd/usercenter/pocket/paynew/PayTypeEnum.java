/*
 * Index codes for the payment method actually chosen, with a table of display labels.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

public class PayTypeEnum {
    public static final int PAY_WEIXIN = 0;
    public static final int PAY_ZHIFUBAO = 1;
    public static final int PAY_REDPAY = 2;
    public static final int PAY_QIUPIAO = 3;
    public static final int PAY_WEB_OTHER = 4;
    public static final int PAY_OTHER = 5;

    private static final String[] PAY_TYPE_CONSTS = {
            "微信支付",
            "支付宝支付",
            "红包支付",
            "球票支付",
            "undefine",
            "支付宝支付",
    };
    /**
     * Code n reads entry n, so 5 returns the same Alipay label as 1; negative or larger codes
     * return undefine.
     */
    public static final String getPayTypeString(int type){
        if(type >= 0 && type < PAY_TYPE_CONSTS.length){
            return PAY_TYPE_CONSTS[type];
        }
        return "undefine";
    }
}
