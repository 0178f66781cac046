/*
 * Serializable bundle of startup settings for the main screen: version info, display switches,
 * popup ads, home tabs and payment entries. The isXxx helpers treat an int switch as on only when
 * it is exactly 1.
 */
package com.ixvevel.qqsd.main;

import java.io.Serializable;
import java.util.List;

public class MainInfoItem implements Serializable {

	public long currenttime;
	public String suid;
	public BaseAppGoItem had;
	public String lastversion;// 最新版本
	public String version;// 当前版本
	public String url;
	public String forceversion;// 强制
	public String forceversionsection;// 强制
	public String info;// 描述
	public String iscomment;// 是否显示评分弹层

	public String mcrypt;
	public String isshowmoney;//是否显示被盘
	public String isshareshow;//是否显示分享
	public String iswxshow;//是否显示微信
	public String iswbshow;//是否显示微博
	public String isqqshow;//是否显示qq分享
	public String iscia;//是否开启点击试玩跳转浏览器
	public int isrev;// 是否显示评分
	public int isopendns;
	public int isjtest;
	public int isgeeopen;//是否显示群助手
	public String paytype;
	public List<Popad> popad;
	public int showbuy;
	public List<HomeTabs> htab;
	public List<PayWebItem> paylist;

	public boolean isShowbuy() {
		return showbuy == 1;
	}

	public boolean isRev() {
		return isrev == 1;
	}

	public boolean isOpenDns() {
		return isopendns == 1;
	}

	public boolean isJtest() {
		return isjtest == 1;
	}

	public boolean isGeeOpen() {
		return isgeeopen == 1;
	}

	public static class Popad extends BaseAppGoItem {
		public String endtime;
		public String starttime;
		public int showtime;
		public int tabid;

		/**
		 * A tabid of 0 marks the ad as a start ad.
		 */
		public boolean isStartAD() {
			return tabid == 0;
		}

		/**
		 * Limits the display time: values above 10 or below 0 become 3, and others pass through,
		 * so 15 gives 3, -1 gives 3 and 5 gives 5.
		 */
		public int getShowTime() {
			int time = (showtime > 10) ? 3 : showtime;
			return (time < 0) ? 3 : time;
		}
	}

	public static final class HomeTabs extends BaseAppGoItem {
		/**
		 * Defaults to 0, so a tab is not clickable unless the data sets it to 1.
		 */
		public int isclick = 0;
		public boolean isClick() {
			return isclick == 1;
		}
	}

	public static final class PayWebItem implements Serializable {
		public String url;
		public String type;
		public String name;
		public String img;

	}

}
