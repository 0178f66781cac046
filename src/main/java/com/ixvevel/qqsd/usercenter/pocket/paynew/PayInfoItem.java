/*
 * Order snapshot used during payment. It copies the price id, description, amount and goods type
 * from a PayHelper, then receives the chosen method, trade number and attached JSON through
 * setters. Its helpers name the method and tell third-party channels apart from in-app balances.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.io.Serializable;

public class PayInfoItem implements Serializable{

    public float money;
    public String description;
    public String outTradeNo;
    public String attJson;

    public String priceId;
    public int payTypeEnum;
    public String payTypeName;
    public int goodType;

    /**
     * Only these four values are copied; payTypeEnum starts at 0, which equals PAY_WEIXIN, until
     * setPayTypeEnum is called.
     */
    public PayInfoItem(PayHelper helper){
        this.priceId = helper.getPriceId();
        this.description = helper.getDescription();
        this.money = helper.getMoney();
        this.goodType = helper.getGoodType();
    }


    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setAttJson(String attJson) {
        this.attJson = attJson;
    }

    public void setPayTypeEnum(int payTypeEnum) {
        this.payTypeEnum = payTypeEnum;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceId() {
        return priceId;
    }

    public int getPayTypeEnum() {
        return payTypeEnum;
    }

    /**
     * Web-other payments use the stored payTypeName, which stays null if it was never set; every
     * other code goes through the PayTypeEnum table.
     */
    public String getPayTypeString(){
        if(payTypeEnum == PayTypeEnum.PAY_WEB_OTHER){
            return payTypeName;
        }else{
            return PayTypeEnum.getPayTypeString(payTypeEnum);
        }
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * True for WEIXIN, ZHIFUBAO and OTHER (codes 0, 1, 5); REDPAY, QIUPIAO and WEB_OTHER give
     * false.
     */
    public boolean isThirdPay(){
        return payTypeEnum == PayTypeEnum.PAY_WEIXIN
                || payTypeEnum == PayTypeEnum.PAY_ZHIFUBAO
                || payTypeEnum == PayTypeEnum.PAY_OTHER;
    }

    public int getGoodType() {
        return goodType;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getMoney() {
        return money;
    }

    /**
     * Formats with two decimals in the default locale, so 12.5 becomes 12.50.
     */
    public String getMoneyStr() {
        return String.format("%.2f",money);
    }

    public String getDescription() {
        return description;
    }



    public String getAttJson() {
        return attJson;
    }
}
