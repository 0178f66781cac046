/*
 * Serializable row for one feedback entry, parsed by fastjson in RetroactionActivity, with every
 * field kept as a string.
 */
package com.ixvevel.qqsd.usercenter.help;

import java.io.Serializable;

public class RetroactionObject implements Serializable {
	private static final long serialVersionUID = 3109158644846506236L;
	public String id;
	public String userid;
	public String type;
	public String content;
	public String addtime;
	public String roomid;
	public String status;
	public String newmsgnum;
	/**
	 * Set to "1" locally once the entry is marked handled.
	 */
	public String handled;
	public String nickname;
	

}
