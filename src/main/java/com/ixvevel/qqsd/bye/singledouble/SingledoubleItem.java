/*
 * Data shape that fastjson parses from the responses to request 60002: two lists of match rows,
 * each row carrying a client-side head type that marks where a section title goes.
 */
package com.ixvevel.qqsd.bye.singledouble;

import java.util.List;

public class SingledoubleItem {

	public List<SingledoubleData> today;
	public List<SingledoubleData> yesterday;

	public static class SingledoubleData {
		public String fid;
		public String league;
		public String himg;
		public String aimg;
		public String ascore;
		public String hscore;
		public String result;
		public String home;
		public String away;
		public String date;
		public String matchresult;// 赛果
		public String calcresult;// 计算结果

		/**
		 * The value defaults to 0, so any row not marked in code shows no header.
		 */
		private int headType = 0; //0:无标题，1:最新推荐标题,2:往期焦点标题

		public int getHeadType() {
			return headType;
		}

		public void setHeadType(int headType) {
			this.headType = headType;
		}
	}

}
