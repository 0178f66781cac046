/*
 * Server-side payment method codes as strings; PayUtils looks for them in the comma-separated
 * paytype setting to set local bit flags.
 */
package com.ixvevel.qqsd.usercenter.pocket.pay;

/**
 * 支付方式
 */
public class PayTypeServerConst {
    public static final String PAY_TYPE_WECHAT = "1";
    public static final String PAY_TYPE_ZHIFUBAO = "2";

    public static final String PAY_TYPE_RED_PAY = "4";
    public static final String PAY_TYPE_QIUPIAO_PAY = "5";

    public static final String PAY_TYPE_OTHER_PAY = "7";
}
