/*
 * Plain holder for one rewarder; every field is a String, and RewardsAdapter reads headimg and
 * mon.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

public class Rewards {
    public String headimg;
    public String isexpert;
    public String isofficial;
    public String isvip;
    public String level;
    public String mon;
    public String threads;
    public String userid;
    public String username;
    public String vipheadimg;
    public String remark;
}
