/*
 * One participant row; id also serves as the paging cursor.
 */
package com.ixvevel.qqsd.bye.live.user;

public class LiveUserItem {
    public String id;
    public String headimg;
    public String userid;
    public String username;
    // 是否关注，0 木有，1 关注
    public int isfollow;
}
