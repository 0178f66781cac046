package com.ixvevel.qqsd.usercenter.message.detail;

/**
 * One "liked me" record, filled from the server response.
 */
public class LoveMeItem {

    /**
     * userid	String	用户ID
     * threadid	String	帖子ID
     * itemid	String	主题ID
     * byuserid	String	请求用户ID
     * postid	String
     * createtime	String	创建时间
     * status	String	状态(1:正常,0:帖子被删)
     * title	String
     * id 消息id
     */

    public String userid;
    public String threadid;
    public String itemid;
    public String byuserid;
    public String postid;
    public String partcontent;
    public String createtime;
    public String status;
    public String title;

    public String id;
    /**
     * Only type 4 is checked, and it selects the comment-enabled thread view.
     */
    public int type;

    /**
     * Any value other than "1", null included, counts as deleted.
     */
    public boolean isStatusOK() {
        return "1".equals(status);
    }
}
