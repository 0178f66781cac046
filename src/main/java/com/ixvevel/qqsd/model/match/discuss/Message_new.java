/*
 * Flat chat-message model that keeps the sender's headimg, nickname and level as plain string
 * fields rather than a nested user object. It has no parsing code, so callers set every field.
 * Type, content, roomId, id and sourcePath start as null; the other strings start empty.
 */
package com.ixvevel.qqsd.model.match.discuss;

public class Message_new {
	public String userId = "";
	public String addtime = "";
	public String type;
	/** content：聊天内容， ，当content41，包含引导消息.当content32，包含用户参与抽奖信息*/
	public String content;
	/** roomId：聊天室id， */
	public String roomId;
	/** id：消息id。 */
	public String id;
	public String headimg = "";
	public String nickname = "";
	public String level = "";
	/** showTime = 1 表示消息数量大于 3条显示，其他都是不显示 */
	public String showTime = "";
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
	public String sourcePath;
	public int ImageNumber = 0;
	public String discribe = "";

}
