/*
 * Holds the circle introduction shown by ChatIntroduceFragment as public string fields, each null
 * until set.
 */
package com.ixvevel.qqsd.chat.home.introduce;

public class ChatIntroduceObect {
    public String img;
    public String groupname;
    public String groupid;
    public String creattime;
    public String summary;
    public String usercount;
    public String threadcount;
    public String todaycount;
    public String details;
    public String rule;
    public String isfollow;
}
