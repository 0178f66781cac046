/*
 * Plain data holder for a cached comment: author, user id, post id, text.
 */
package com.ixvevel.qqsd.chat.info;

public class CommentcacheObject {
    public String pid;
    public String uname;
    public String content;
    public String userid;
}
