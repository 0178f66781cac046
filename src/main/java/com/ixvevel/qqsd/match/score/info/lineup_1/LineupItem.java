package com.ixvevel.qqsd.match.score.info.lineup_1;

import java.util.HashMap;
import java.util.List;

public class LineupItem {

	public String type;

	public Home home;
	public Away away;

	/**
	 * 首发
	 */
	public static class Shoufa {
		public String img;
		public String name;
		public String x, y;// 原始
		public String id;
		public String role;// 中锋后卫这种
		public String teamnum;// 上场号码

		public int positionX;// x轴比率
		public int positionY;// y轴比率

		/**
		 *以加入比率求取球员要显示的位置
		 * @param rates x,y对应的比率
		 */
		public void setHomePositionData(HashMap<String, Integer> rates) {
			// Both coordinates are looked up in the same map, so x and y must be distinct raw keys
			// or they share one ratio. A key with no entry leaves the previous position unchanged
			// rather than resetting it to 0.
			Integer integer = rates.get(x);
			if (integer != null) positionX = integer;
			integer = rates.get(y);
			if (integer != null) positionY = integer;
		}

		/**
		 *以加入比率求取球员要显示的位置
		 * @param rates x,y对应的比率
		 */
		public void setAwayPositionData(HashMap<String, Integer> rates) {
			Integer integer = rates.get(x);
			if (integer != null) positionX = integer;
			integer = rates.get(y);
			if (integer != null) positionY = integer;
		}
	}

	/**
	 * 伤病
	 */
	public static class Shangbing {
		public String player;// 球员姓名
		public String role;// 球员位置
		public String reason;// 病因
		public String game;// 缺赛
		public List<Influence> influence;// 影响评价, 可能会有多名球员
	}

	/**
	 * 影响
	 */
	public static class Influence {
		public String name;// 球队名称
		public String high;// 平均分差
		public String low;// 把控分差
		public String difference;// 新老分差
		public String isup;// 是否高于平均分差,1是高,0是低
	}

	/**
	 * 焦点
	 */
	public static class Jiaodian {
		public String player;// 球员姓名
		public String playerimg;// 球员图片地址
		public List<String> news;// 新闻话语
	}

	/**
	 * Home and Away are inner classes rather than static ones, so every instance holds a reference
	 * to its enclosing LineupItem.
	 */
	public class Home {

		public String zhenxing;// 阵型

		public List<Shangbing> shangbing;// 伤病

		public List<Jiaodian> jiaodian;// 焦点

		public List<Shoufa> shoufa;// 首发
	}

	public class Away {

		public String zhenxing;// 阵型

		public List<Shangbing> shangbing;// 伤病

		public List<Jiaodian> jiaodian;// 焦点

		public List<Shoufa> shoufa;// 首发
	}
}
