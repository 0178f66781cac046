/*
 * Plain holder for one listed user; every field is a String, and the adapter reads headimg and
 * username.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.BlackList;

public class BlackObject {
    public String headimg;
    public String isexpert;
    public String isofficial;
    public String isvip;
    public String level;
    public String threads;
    public String userid;
    public String username;
    public String vipheadimg;
    public String remark;

}
