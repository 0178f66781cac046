/*
 * Serializable wallet record, passed to the detail screen as an extra; its taskid picks the detail
 * mode, and values other than 1 or 6 match neither check.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import java.io.Serializable;

/**
 * 红包明细
 */
public class RedDetailItem implements Serializable {

    public String autoid;
    public String userid;
    public String name;
    public String createtime;
    public String redpacket;
    public String coin;
    public String remaincoin;
    public String redpacketcontent;
    public String orderid;
    public String money;
    public int taskid;

    //taskid 1 红包任务，6 球票消费
    public boolean isRedpacketTask() {
        return 1 == taskid;
    }

    public boolean isQiupiaoTask() {
        return 6 == taskid;
    }

}
