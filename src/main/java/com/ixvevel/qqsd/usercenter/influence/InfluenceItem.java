/*
 * A serializable record for one influence entry: a title, comment count, share image, thread id,
 * label, an owner flag and the user who posted it. Each setter returns the same object so that the
 * calls can be chained while the item is built.
 */
package com.ixvevel.qqsd.usercenter.influence;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

import java.io.Serializable;

/**
 * Serialization also writes userItem, so a non-null user item must itself be serializable or
 * writing will fail.
 */
public class InfluenceItem implements Serializable{
    public String title;
    public String commentCount;
    public String shareImgUrl;
    public BaseUInfoItem userItem;
    public String threadId;
    public boolean isMine;
    public String lable;

    public InfluenceItem setLable(String lable) {
        this.lable = lable;
        return this;
    }
    public InfluenceItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfluenceItem setMine(boolean mine) {
        isMine = mine;
        return this;
    }

    public InfluenceItem setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public InfluenceItem setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
        return this;
    }

    /**
     * Stores a new BaseUInfoItem built from the argument instead of keeping the caller's object.
     */
    public InfluenceItem setInfoItem(BaseUInfoItem infoItem) {
        this.userItem = new BaseUInfoItem(infoItem);
        return this;
    }

    public InfluenceItem setThreadId(String threadId) {
        this.threadId = threadId;
        return this;
    }
}
