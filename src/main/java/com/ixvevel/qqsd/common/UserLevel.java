/*
 * Holds what a user may do at their current level. setMyLevel parses a level string and turns
 * fixed thresholds into the posting, chat-room and shield flags, while the other flags are set
 * directly through setters. Some getters also read VIP and admin status from AppSaveData, and
 * those results override the stored flags.
 */
package com.ixvevel.qqsd.common;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class UserLevel {
    private int thisLevel = 0;
    private boolean isAttention = true; //关注，取关
    private int canAttention = 0; //可以关注多少官僚
    private boolean isReview = true; //评论审批
    private boolean isSendPost = false;  //在组群 发帖
    private boolean isCharRoom = false; //聊天室

    private boolean isShield = true; //屏蔽用户
    private int canShield = 0; //可以屏蔽多少个用户
    private boolean isCanShield = false; //用户 等级达到15级

    public int getThisLevel() {
        return thisLevel;
    }

    public boolean isattention() {
        return isAttention;
    }

    public int getCanAttention() {
        return canAttention;
    }

    public boolean isReview() {
        return isReview;
    }

    public boolean isSendPost() {
        return isSendPost;
    }

    public boolean isCharRoom() {
        return isCharRoom;
    }

    /**
     * True for VIP users, for admins, or when the level is above 5 (through isCharRoom).
     */
    public boolean isMatchChatting() {
        //vip 或则等级达到6或则为官方
        return AppSaveData.getVipInfo().isVip() || isCharRoom() || AppSaveData.getUserVInfo().isAdmin();
    }

    public boolean isCanShield() {
        return isCanShield;
    }

    public void setCanShield(boolean canShield) {
        isCanShield = canShield;
    }

    /**
     * Admins can always shield, whatever the stored flag says.
     */
    public boolean isShield(){
        return AppSaveData.getUserVInfo().isAdmin()||isShield;
    }

    /**
     * level must not be null. Example: "lv7" becomes "LV7", then "7", then 7. That gives sendPost
     * true (above 3), charRoom true (above 5) and canShield false, since shielding needs above 14,
     * that is level 15 or more.
     */
    public void setMyLevel(String level) {
        this.thisLevel = StringUtil.string2Int(level.toUpperCase().replace("LV",""));
        setSendPost(thisLevel>3);
        setCharRoom(thisLevel >5);
        setCanShield(thisLevel>14);
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setCanAttention(int canAttention) {
        this.canAttention = canAttention;
    }

    public void setReview(boolean review) {
        isReview = review;
    }

    public void setSendPost(boolean sendPost) {
        isSendPost = sendPost;
    }

    public void setCharRoom(boolean charRoom) {
        isCharRoom = charRoom;
    }
}
