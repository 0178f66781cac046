/*
 * One Master recommendation row; ByeMasterFragment sets isBigThan60 from rate, and sets isHead
 * after sorting.
 */
package com.ixvevel.qqsd.bye.mastermatch;

public class MasterItem implements Comparable<MasterItem>{

    public boolean isHead = false;

    public boolean isBigThan60 = false;

    /**
     * Rows with isBigThan60 sort before rows without it; rows with equal flags compare as 0, so a
     * stable sort keeps their order.
     */
    @Override
    public int compareTo(MasterItem another) {
        if (isBigThan60 && !another.isBigThan60) {
            return -1;
        } else if (!isBigThan60 && another.isBigThan60) {
            return 1;
        }

        return 0;
    }

    public String fid;
    public String date;
    public String order;
    public String himg;
    public String home;
    public String aimg;
    public String away;
    public String ordernum;
    public String league;
    public String pay;
    public String result;
    public String resultstr;
    // 推荐命中率”25.5”
    public String rate;
    // 客分
    public String ascore;
    // 主分
    public String hscore;
    // 全部信息
    public String total;
    // 比赛时间
    public String matchdatetime;


}
