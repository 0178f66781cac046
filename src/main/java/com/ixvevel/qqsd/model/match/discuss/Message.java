/*
 * Chat-room message model. It holds core fields from a JSON record, flags set later for display,
 * and empty holders for typed payloads. All three factories copy the same six core fields but
 * differ in the sender data. parseJson attaches a UserInfo supplied by the caller. parseJson2
 * builds the user from level, nickname and headimg in the same record and keeps a description.
 * parseJson3 leaves the default empty UserInfo. None of the factories fills the ContentNN holders.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class Message {
	public String userId = "";
	public String addtime = "";
	public String type;
	/** content：聊天内容， */
	public String content;
	/** roomId：聊天室id， */
	public String roomId;
	/** id：消息id。 */
	public String id;
	/** showTime = 1 表示消息数量大于 3条显示，其他都是不显示 */
	public String showTime = "";
	/** 用户信息  */
	public UserInfo info = new UserInfo();
	/** 网络聊天室/图文直播 用于版nickname和level存放 */
	public String discribe = "";
	/** 该条消息是否显示时间 */
	public boolean isshow = false;
	/**
	 * 当前用户是否发过消息如果是就要加载rl_gift否则就隐藏
	 */
	public boolean isfromuser = false;
	/** 聊天室顺序 */
	public String seq = "";
	/** 是否是再次发送 */
	public boolean isSendAgain = false;
	/** 该条消息图片的数量，用于定位点击图片位置，判断查看大图需要滑动到哪张,从开始到当前层算起 */
	public int ImageNumber = 0;
	/** 发送中的图片消息的本地图片路径 */
	public String sourcePath;
	/**
	 * Each message gets its own empty payload holders, so these fields are non-null until
	 * reassigned. Content31, Content32 and Content42 have no field here.
	 */
	public Content10 mcontent10 = new Content10();
	public Content11 mcontent11 = new Content11();
	public Content12 mcontent12 = new Content12();
	public Content20 mcontent20 = new Content20();
	public Content41 mcontent41 = new Content41();
	/**是否显示直播间送礼过程*/
	public boolean isShowGiftAct=false;

	/**
	 * The given UserInfo is attached by reference, and a null argument is stored as is.
	 */
	public static Message parseJson(JsonUtil json,UserInfo info){
		Message message = new Message();
		message.addtime = json.getString("addtime");
		message.type = json.getString("type");
		message.userId = json.getString("userId");
		message.content = json.getString("content");
		message.roomId = json.getString("roomId");
		message.id = json.getString("id");
		message.info=info;
		return message;
	}
	public static Message parseJson2(JsonUtil json,String discribe){
		Message message = new Message();
		message.addtime = json.getString("addtime");
		message.type = json.getString("type");
		message.userId = json.getString("userId");
		message.content = json.getString("content");
		message.roomId = json.getString("roomId");
		message.id = json.getString("id");
		// These writes go into the UserInfo created with this message, so no other message shares
		// the object.
		message.info.level=json.getString("level");
		message.info.name=json.getString("nickname");
		message.info.img=json.getString("headimg");
		// The user id is copied from the message's userId, which the record does not carry
		// separately.
		message.info.id = message.userId;

		message.id = json.getString("id");
		message.discribe=discribe;
		return message;
	}
	public static Message parseJson3(JsonUtil json){
		Message message = new Message();
		message.addtime = json.getString("addtime");
		message.type = json.getString("type");
		message.userId = json.getString("userId");
		message.content = json.getString("content");
		message.roomId = json.getString("roomId");
		message.id = json.getString("id");
		return message;
	}
	/** 获取复制的文字 */
	public String getCopyText() {
		// The type string is converted with StringUtil.string2Int, and the local array below
		// shadows the type field. Content is returned only for types 1, 11, 12, 41 and 42. A gift
		// message of type 20 gives null, so callers must handle null.
		int typeVal = StringUtil.string2Int(type);
		int[] type = new int[] { 1,11,12,41,42};
		for (int i : type) {
			if (i==typeVal) return content;
		}
		return null;
	}
	/**红包信息*/
	public static class Content10 {
		public String id;
		public String redpacketMoney;
		public String redpacketNum;
		public String wish;
	/*	"content":{
			"id":"590f2543e87835229c3822ca",
					"redpacketMoney":"3000",
					"redpacketNum":"10",
					"wish":"你好",
		}*/

	}
	/**接受红包内部*/
	public static class Content11 {
		public String id;
		public String userId;
		public String userName;
		public String redpacketMoney;

	}
	/**抽中红包*/
	public static class Content12 {
		public String id;
		public String userId;
		public String time;

	}
	/** 送礼 */
	public static class Content20 {
		public String id;
		public String img;
		/** 赠送的礼物id */
		public String gift;
		/** 赠送者的ID */
		public String byUserId;
		/** 赠送的数量 */
		public String num;
		/** 赠送者名字 */
		public String byUserName;
	}

	/** 竞猜 */
	public static class Content31 {
		/**
		 * "answerId":"1", "userName":"手机用户", "questionId":"1", "answer":"true
		 */
		public String answer;
		public String answerId;
		public String questionId;
		public String userName;
	}

	/** 抽奖 */
	public static class Content32 {
		/**
		 * " "答案描述", "userName":"晒产品", "questionId":"", "answer":"抽中产品名称"
		 */
		public String answer;
		public String answerId;
		public String questionId;
		public String userName;
		public String usetime;
		public String redpacketMoney;
	}

	/** 聊天室引导语 */
	public static class Content41 {
		/** 30调研模式 31观察者模式（操作台会出现.[加入一个会员...]） */
		public String opt = "0";
		/** 聊天室引导语消息 */
		public String msg = "";
		public String userId;
		public String roomId;
	}
	/** 聊天室引导语 */
	public static class Content42 {
		/** 30调研模式 31观察者模式（操作台会出现.[加入一个会员...]） */
		public String opt = "0";
		/** 聊天室引导语消息 */
		public String msg = "";
		public String userId;
		public String roomId;
		public String liveId="";
		/**房间号*/
		public String roomnum="";
	}

}
