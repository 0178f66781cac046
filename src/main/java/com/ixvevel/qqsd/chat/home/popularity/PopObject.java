/*
 * Row model for the popularity ranking, adding ranking fields to BaseUInfoItem; every string
 * defaults to empty rather than null.
 */
package com.ixvevel.qqsd.chat.home.popularity;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.user.AppSaveData;

public class PopObject extends BaseUInfoItem {
    public String quantity = "";//问答数量
    public String renqi = "";//人气
    public String level = "";//等级
    public String isfllowed = "";//是否关注（1:是）
    public String groupid = "";//圈子id
    public String threads = "";//主题
    public String remark = "";//备注

    public int showtype = 0;//排行榜展示信息类型
    public String showdes = "";//显示内容

    public boolean isFollowed() {
        // Only the exact string "1" counts as followed; empty or any other value gives false.
        return "1".equals(isfllowed);
    }

    public void setIsfllowed(String isfllowed) {
        this.isfllowed = isfllowed;
    }

    public boolean isMySelf() {
        // Compares the inherited userid with the stored current user's info.
        return AppSaveData.getUserVInfo().isMySelf(userid);
    }
}
