package com.ixvevel.qqsd.lib.utils.datacount;

import android.support.v4.app.Fragment;

public class DataCountTools {

	/**
	 * SDK 统计 类型 - 表明 界面 到 界面
	 */
	public static void addPathEvent(Fragment fragment,boolean next) {
		DCPageUtils.add(fragment);
		DCEventUtils.addPathEvent();
		if(next){
			DCPageUtils.remove();
		}
	}


}
