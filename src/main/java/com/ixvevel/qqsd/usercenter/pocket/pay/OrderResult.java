package com.ixvevel.qqsd.usercenter.pocket.pay;

/**
 * 红包提现 / 球票订单详情（20057：t=2 提现，t=3 订单）
 */
public class OrderResult {

    /**
     * Going by their meanings, cash through statusnote describe a withdrawal (t=2), and money
     * through statenote describe an order (t=3).
     */
    private String cash;// 提现金额（负数）
    private String fee;// 支付宝手续费
    private String truename;// 收款人
    private String cardnum;// 支付宝账户
    private String createtime;// 申请时间
    private String statusnote;// 提现状态说明
    private String money;// 支付金额
    private String buytypename;// 支付方式
    private String paytime;// 支付时间
    private String intradeno;// 订单号
    private String statenote;// 订单状态说明
    /**
     * State is a string, so compare it with "0", "1" and "2" as text. Any other value, including
     * null, counts as failed.
     */
    private String state;// 状态：0/1/2 成功，其他失败

    /**
     * All values are strings as received, so parse them before doing arithmetic or formatting.
     */
    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatusnote() {
        return statusnote;
    }

    public void setStatusnote(String statusnote) {
        this.statusnote = statusnote;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBuytypename() {
        return buytypename;
    }

    public void setBuytypename(String buytypename) {
        this.buytypename = buytypename;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getIntradeno() {
        return intradeno;
    }

    public void setIntradeno(String intradeno) {
        this.intradeno = intradeno;
    }

    public String getStatenote() {
        return statenote;
    }

    public void setStatenote(String statenote) {
        this.statenote = statenote;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
