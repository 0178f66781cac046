/*
 * One match row, plus the display flags isShowDate, isChecked and isSelectedAble that
 * NormalRecdAdapter reads.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.text.TextUtils;

import java.io.Serializable;

public class NormalRecdItem implements Serializable{

  public boolean isShowDate;
    public String lid;
    public String fid;
    public String lname;
    public String hname;
    public String aname;
    public String matchtime;
    public String msdate;
    public String ordernum;// 金彩赛事序号

    public boolean isChecked = false;
    public boolean isSelectedAble = true;

    public String getVSInfo() {
        return String.format("%s - %s", hname, aname);
    }

    public boolean isJinchaiMatch() {
        return !TextUtils.isEmpty(ordernum);
    }
    /**
     * Puts the away team first, as "A - H", unlike getVSInfo.
     */
    public String getVSOfBasketBall(){
        return String.format("%s - %s", aname, hname);
    }
}
