/*
 * Holds one reply message row and its optional nested post, each with its own status check.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

public class UserMsgItem {
    public String id, userid, byuserid, headimg, threadid, postid, floor, partcontent, username, status,
            createtime;
    public Posts posts;

    public static class Posts {
        public String postid, status, fatherid, content;

        public boolean isStatusOK() {
            // Comparing from the literal means a null status returns false, not an exception.
            return "1".equals(status);
        }
    }

    public boolean isStatusOK() {
        return "1".equals(status);
    }
}
