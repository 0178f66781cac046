/*
 * Plain data holder for a notice message row.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

public class UserMsgNoticeItem {
    public String messageid, userid, createtime, usermessageid, isview, link, content, title;
    public int contenttype;
}
