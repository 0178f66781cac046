/*
 * One coupon as listed by MyCouponFragment. All fields are strings, and the fragment reads name,
 * couponid, typename, condition and validendtime.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import com.ixvevel.qqsd.main.BaseAppGoItem;

public class MyCouponItem extends BaseAppGoItem {

    public String name;
    public String couponid;
    public String userid;
    public String typename;
    public String remark;
    public String way;
    public String condition;
    public String userange;
    public String validendtime;
    public String usecondition;
}
