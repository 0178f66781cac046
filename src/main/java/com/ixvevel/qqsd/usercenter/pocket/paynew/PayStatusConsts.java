/*
 * Payment outcome codes: negative values are cancel or failure states, 0 means still paying and 1
 * means success.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

public class PayStatusConsts {
    public static final int PAY_STATUS_CANCEL = -1;//支付取消
    public static final int PAY_STATUS_FAIL = -2;//支付失败
    public static final int PAY_STATUS_CHECK_FAIL = -3;//核对失败
    public static final int PAY_STATUS_PAYING = 0; //支付中
    public static final int PAY_STATUS_SUCCESS = 1; //支付成功
}
