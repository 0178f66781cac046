/*
 * Single-bit flags for allowed payment methods, combined with OR into one int.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayTypeConsts {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType{}

    /**
     * Covers the five method bits; setPayTypeExcept uses it to clear the high bits that
     * complementing sets.
     */
    public static final int PAY_TYPE_MASK = 0x1F;

    public static final int PAY_TYPE_NONE = 0x0;
    public static final int PAY_TYPE_WECHAT = 0x1;
    public static final int PAY_TYPE_ZHIFUBAO = 0x2;
    public static final int PAY_TYPE_RED_PAY = 0x4;
    public static final int PAY_TYPE_QIUPIAO_PAY = 0x8;
    public static final int PAY_TYPE_OTHER_PAY = 0x10;
    public static final int PAY_TYPE_ALL = 0x1F;
}
