/*
 * Holds one reply of a post detail as parsed fields, including its cached nested comments in
 * commentcache and display flags for the list.
 */
package com.ixvevel.qqsd.chat.detail;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.chat.info.CommentcacheObject;

import java.util.List;

/**
 * 回复
 */
public class PostDetailItem extends BaseUInfoItem {

    public String position = "";
    public String status = "";
    public String imglist = "";
    public String fatherid = "";
    public String city = "";
    public String ip = "";
    /**
     * Comments shown under this reply; may be null, since nothing here assigns it.
     */
    public List<CommentcacheObject> commentcache;
    public String suporopp = "";
    public String createtime = "";
    public String content = "";
    public int postid;
    public int replycount;
    public String level = "";
    public String floor = "";
    public int supportcount = 0;
    public String issupport = "";
    public boolean isSupportAnim = false;
    public String threadid = "";
    public String louzhuID;
    public int imagesize;
    public String positionnum = "";
    public boolean re;
    public boolean showSeeMore = false;  //是否显示查看更多具体数量;
    public String jsonStr = "";

    public PostDetailItem() {

    }



    /**
     * True only for the exact string "1"; an empty or null issupport counts as not supported.
     */
    public boolean isSupport() {
        return ("1".equals(issupport));
    }
}
