/*
 * Payment outcome returned from the selection screen: the price id and a PayStatusConsts code.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.io.Serializable;

public class PayResultItem implements Serializable{
    public String priceId;
    public int payStatus; //支付结果

    public PayResultItem(String priceId, int payResult) {
        this.priceId = priceId;
        this.payStatus = payResult;
    }

    public String getPriceId() {
        return priceId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Only status 1 counts; cancel, failure, check failure and paying all return false.
     */
    public boolean isPaySuccess(){
        return payStatus == PayStatusConsts.PAY_STATUS_SUCCESS;
    }

}
