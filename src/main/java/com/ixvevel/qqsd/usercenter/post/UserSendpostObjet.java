/*
 * Models one row of the user's own posts. Every field except type is a String, including counts
 * and flags.
 */
package com.ixvevel.qqsd.usercenter.post;

public class UserSendpostObjet {

/**
 * The adapter treats 2 as a vote post and any other value as an ordinary post.
 */
public int type;
    public String threadid;
    public String userid;
    public String tagid;
    public String groupid;
    public String title;
    public String partcontent;
    public String imglist;
    public String endtime;
    public String updatetime;
    public String createtime;
    /**
     * Kept as text, so the adapter checks for zero with "0".equals.
     */
    public String commentcount;
    public String votecount;
    public String status;
    public String isrecom;
    public String iscream;
    public String isnotice;
    public String istop;
    public String isreply;
    public String position;
    public String city;
    public String province;
    public String positionnum;
}
