/*
 * Models one post that may be submitted. getStatus turns a null status into "", isCanTougao is
 * true only for that empty status, and exchangeCheck flips the local selection flag.
 */
package com.ixvevel.qqsd.chat.learn.contribution;

/**
 * 我可以投稿的帖子（10038）。status 为空表示还没投过稿，可以选中投稿；
 * "0" 待审核，"1" 已通过，"2" 未通过。
 */
public class ContributionItem {

    public String threadid;
    public String title;
    public String createtime;
    public String status;
    /**
     * 列表里是否选中（本地字段）
     */
    public boolean isChecked;

    /**
     * 投稿状态，没有时为 ""
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * 没投过稿的帖子才能投稿
     */
    public boolean isCanTougao() {
        return getStatus().isEmpty();
    }

    /**
     * 切换选中状态，返回切换后的状态
     */
    public boolean exchangeCheck() {
        isChecked = !isChecked;
        return isChecked;
    }
}
