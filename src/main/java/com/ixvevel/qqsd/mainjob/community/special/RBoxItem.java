/*
 * Data for one topic box, parsed from JSON, with the box type read from the gid key. The class can
 * also make copies of itself.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.main.BaseAppGoItem;

public class RBoxItem extends BaseAppGoItem implements Cloneable {
    public String relationid;
	/**
	 * 版本信息
	 */
	public String version;
	/**
	 * 排序
	 */
	public String ordernum;
	/**
	 * 是否显示该项信息
	 */
	public String isshow;
	/**
	 * 主页帐号头像链接
	 */
	public String headimg;
	/**
	 * 分组id
	 */
	public String id;
	/**
	 * 分组名称
	 */
	public String gname;
	/**
	 * Drives the view choice in AbsBoxViewManager: 1 live, 2 learn, 3 special, 4 vote, and
	 * anything else the base box.
	 */
	@JSONField(name = "gid")
	public int itemType;
	/**
	 * 昵称
	 */
	public String nickname;
	
	/**
	 * 专题下的文章个数
	 */
	public String threadnum;
	public String votecount;
	public String viewcount;
	public String buynum;
    public String starttime;

    public String getNickname(){
        // A null or empty nickname falls back to the app name from AppDeviceInfo.
        if(TextUtils.isEmpty(nickname)){
            return AppDeviceInfo.appName;
        }
        return nickname;
    }
    public String getHeadimg(){
        return headimg;
    }

    /**
     * Returns this so the call can be chained, for example right after clone.
     */
    public RBoxItem setItemType(int itemType){
        this.itemType = itemType;
        return this;
    }

    @Override
    public RBoxItem clone(){
        // If cloning throws, prints the stack trace and returns null, so callers must handle null.
        try {
            return (RBoxItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }



}
