/*
 * Row model for a collected post. It extends BaseUInfoItem so the avatar view can bind it
 * directly. collectid drives removal, threadid opens the post, and title and createtime fill the
 * row.
 */
package com.ixvevel.qqsd.usercenter.collection;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

public class UserCollectObjet extends BaseUInfoItem {

    public String title;//	标题
    public String collectid;//	收藏id
    public String threadid;//	帖子id
    public String floor;//	楼层
    public String createtime;//	收藏时间
    public String status;
    public String level;
}
