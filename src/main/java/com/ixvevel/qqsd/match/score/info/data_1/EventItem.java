/*
 * Holds one match event as a player label plus an int triple, and sorts events by their first
 * value, largest first.
 */
package com.ixvevel.qqsd.match.score.info.data_1;

//进行时间及所属队员
public class EventItem{
	public static class EventList implements Comparable<EventList> {
		public String player;
		public int[] event; //[进行时间，类型，比赛方]
		
		@Override
		public int compareTo(EventList obj) {
			//按进行时间倒序排序
			return obj.event[0] - event[0];
		}
	}
}
