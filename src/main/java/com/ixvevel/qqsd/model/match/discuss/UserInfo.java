/*
 * Serializable user identity with id, name, image and level, all empty by default. parsJson reads
 * userId, nickname, headimg and level from one record. initializeParsJson takes the id from the
 * caller instead and leaves level empty.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.ixvevel.qqsd.util.json.JsonUtil;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private static final long serialVersionUID = -8613547844498067100L;
	public String id = "";
	public String name = "";
	public String img = "";
	public String level = "";
	public UserInfo(){
	}

	public static UserInfo parsJson(JsonUtil json) {
		UserInfo userInfo = new UserInfo();
		// The id comes from the userId key, and RoomInfo uses this id as the key of its user map.
		userInfo.id = json.getString("userId");
		userInfo.name = json.getString("nickname");
		userInfo.img = json.getString("headimg");
		userInfo.level = json.getString("level");
		return userInfo;
	}

	public static UserInfo initializeParsJson(JsonUtil json,String uId) {
		UserInfo userInfo = new UserInfo();
		userInfo.id = uId;
		userInfo.name = json.getString("nickname");
		userInfo.img = json.getString("headimg");
		return userInfo;
	}


}
