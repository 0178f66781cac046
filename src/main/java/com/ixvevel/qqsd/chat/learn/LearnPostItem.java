/*
 * Row model for a lecture hall post. It extends the shared post type with counts and media fields,
 * and adds helpers that pick the first image from comma-separated lists and build the "reads ·
 * comments · likes" summary.
 */
package com.ixvevel.qqsd.chat.learn;

import android.text.TextUtils;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;

public class LearnPostItem extends BasePostTypeItem {

    public String partcontent;
    public String imgsrc;
    public String level;
    public String groupid;
    public int supportcount;
    public int commentcount;
    public String remark;
    public String votecount;
    public String imglist;
    public String id;
    public int viewcount;
    public int arguecount;
    public String title;
    public String threads;

    /**
     * Returns null for a null or empty imglist; otherwise the text before the first comma, so
     * "a.jpg,b.jpg" gives "a.jpg".
     */
    public String getImg() {
        if (TextUtils.isEmpty(imglist)) return null;
        return imglist.split(",")[0];
    }

    public String getImgsrc() {
        if (TextUtils.isEmpty(imgsrc)) return null;
        return imgsrc.split(",")[0];
    }

    /**
     * Skips zero counts and puts separators only between the parts that are kept. For viewcount
     * 12, commentcount 0 and supportcount 3 it returns "12阅读  ·  3赞"; when all three are zero it
     * returns "".
     */
    public String buildViewInfo() {
        StringBuilder sb = new StringBuilder();
        if (viewcount != 0) sb.append(viewcount).append("阅读");
        if (commentcount != 0) {
            if (sb.length() != 0) sb.append("  ·  ");
            sb.append(commentcount).append("评论");
        }
        if (supportcount != 0) {
            if (sb.length() != 0) sb.append("  ·  ");
            sb.append(supportcount).append("赞");
        }
        return sb.substring(0);
    }
}
