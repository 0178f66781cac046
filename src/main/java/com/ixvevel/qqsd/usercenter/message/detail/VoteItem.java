/*
 * Plain data holder for one vote message row.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

public class VoteItem {
    public String id, userid, createtime, title, itemid, partcontent, threadid;
}
