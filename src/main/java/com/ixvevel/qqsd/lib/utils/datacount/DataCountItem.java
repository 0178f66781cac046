package com.ixvevel.qqsd.lib.utils.datacount;

import com.ixvevel.qqsd.lib.user.AppSaveData;

/**
 * Event record serialized to JSON for upload; actiontime comes from the stored server time when
 * the object is created, not when it is sent.
 */
public class DataCountItem {

	// 路径
	public String route = "";
	// 编号
	public String number = "";
	// 操作时间
	public String actiontime = "" + AppSaveData.getAppConst().getServerTime();

	public DataCountItem() {
	}

	public DataCountItem(String number, String route) {
		this.number = number;
		this.route = route;
	}

	public DataCountItem setRoute(String route) {
		this.route = route;
		return this;
	}

	public DataCountItem setNumber(String number) {
		this.number = number;
		return this;
	}
}
