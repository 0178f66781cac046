/*
 * Room settings and membership with the same fields and the same parsing steps as RoomInfo, except
 * that it logs nothing when allForbidStatus is found. It declares its own nested AdminUserInfo, so
 * its admin data is a different type from RoomInfo's. Roommates are kept both as raw JSON strings
 * and as UserInfo values keyed by id.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.util.json.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoomInfo_new implements Serializable {

	private static final long serialVersionUID = -8096356271142454644L;
	public String id = "";
	public String create = "";
	public String workid = "";
	public String name = "";
	public String discribe = "";
	public String members = "";
	public String adminuserid = "";
	public String allForbidSratus = "0";
	/** 语音按钮开关 */
	public String voiceStatus = "0";
	// 设置系统维护，开关用热开关
	public String limit = "";
	// false无权限 true有权限
	public String isworkTime = "1";
	public String feedbackId = "5";
	public String starttime="";
	/** 2进入页面取到是否允许用户发送(1允许0禁止) */
	public String forbidStatus = "0";
	/** 2进入页面取到管理员是否关闭推送(1关闭0开启) */
	public String closePush = "0";
	public String roomnum = "";
	public List<String> roommate = new ArrayList<String>();

	public static class AdminUserInfo implements Serializable {
		public String headimg="";
	}
	public HashMap<String, UserInfo> user = new HashMap<String, UserInfo>();
	public int isshowact;
	public String acturl;
	public String actimg;
	public AdminUserInfo adminUserInfo = new AdminUserInfo();
	public String masterid="";
	/**
	 * A JSONException anywhere in the block ends parsing at that step. Fields assigned up to then
	 * are kept and the object is still returned.
	 */
	public static RoomInfo_new parsJson(JsonUtil json) {
		RoomInfo_new roomInfo = new RoomInfo_new();
		try {
			roomInfo.isshowact = json.getInt("isshowact");
			roomInfo.acturl = json.getString("acturl");
			roomInfo.actimg = json.getString("actimg");
			roomInfo.id = json.getString("id");
			roomInfo.create = json.getString("create");
			roomInfo.workid = json.getString("workid");
			roomInfo.name = json.getString("name");
			roomInfo.members = json.getString("members");
			roomInfo.adminuserid = json.getString("adminuserid");
			roomInfo.limit = json.getString("limit");
			roomInfo.isworkTime = json.getString("isworkTime");
			roomInfo.feedbackId = json.getString("feedbackId");
			roomInfo.starttime = json.getString("starttime");
			// The key is only read when present, otherwise allForbidSratus keeps "0". The key and
			// field names are spelled differently.
			if (json.has("allForbidStatus")){
				roomInfo.allForbidSratus = json.getString("allForbidStatus");
			}
			roomInfo.voiceStatus = json.getString("voiceStatus");
			roomInfo.forbidStatus = json.getString("forbidStatus");
			roomInfo.closePush = json.getString("closePush");
			roomInfo.roomnum = json.getString("roomnum");
			roomInfo.masterid = json.getString("masterid");
			JSONArray infos = json.getJSONArray("roommate");
			for (int i = 0; i < infos.length(); i++) {
				roomInfo.roommate.add(infos.getString(i));
				// Each entry is parsed from its own JSON string. The map is keyed by the parsed
				// userId, so a repeated id replaces the earlier map entry while the list keeps
				// every string.
				UserInfo userInfo = UserInfo.parsJson(new JsonUtil(infos.getString(i)));

				roomInfo.user.put(userInfo.id, userInfo);
			}
			if (json.has("adminUserInfo")){
				String value=json.getString("adminUserInfo");
				try {
					// If fastjson throws, the assignment does not happen and the empty default
					// object set at construction remains.
					roomInfo.adminUserInfo= JSON.parseObject(value, AdminUserInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return roomInfo;
	}
}
