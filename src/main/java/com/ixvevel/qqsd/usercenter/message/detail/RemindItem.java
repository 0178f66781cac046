package com.ixvevel.qqsd.usercenter.message.detail;

/**
 * A reminder row shared by the two remind lists. The link decides whether a tap opens a web page
 * or an in-app route.
 */
public class RemindItem {

    /**
     * title	String	标题
     * status	String	状态 0 阅读 1 未读
     * userid	String	用户ID
     * id	String	ID
     * link	String	路由
     * createtime	String	创建时间
     */

    public String title;
    /**
     * Shown as the row's main text; title is used only as the web page title.
     */
    public String content;
    public String status;
    public String userid;
    public String id;
    public String link;
    public String createtime;
}
