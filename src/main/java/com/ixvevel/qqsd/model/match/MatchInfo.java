/*
 * Holds match details on top of ScoreNewItem: team ids, names and images, support figures, season
 * and round labels, media links and groups of tags. Fields are public and filled by the caller,
 * with several strings starting empty rather than null.
 */
package com.ixvevel.qqsd.model.match;

import com.ixvevel.qqsd.match.score.ScoreNewItem;

import java.util.ArrayList;
import java.util.List;

public class MatchInfo extends ScoreNewItem {
	public List<Tags> tags;
	public String hid = "";
	public String aid = "";
	public String address = "";
	public String himg;
	public String aimg;
	public String hstr;
	public String astr;
	public String sid;
	public String homesup;
	public String awaysup;
	public String videourl;
	public String seasonyear = "";
	public String matchround = "";
	public String stagemode = "";
	public int isgoals;
	public String animation = "";
	public String hteamname = "";
	public String ateamname = "";
	public String aniurl ;
	public String matchid ;
	public long realTime; 

	/**
	 * Drops the last three characters of the inherited vsdate. If vsdate is null or shorter than
	 * three characters, the exception is caught and the value is returned unchanged.
	 */
	public String getVSDate(){
		try {
			return  vsdate.substring(0, vsdate.length() - 3);
		} catch (Exception e) {
			return vsdate;
		}
	}
	
	public static class Tags {
	/*	tags":[{"title":"","url":"","subtags":[]}]*/
		public String title;
		public String url;
		/**
		 * The subtag list starts empty, so a Tags instance built here never has a null list.
		 */
		public List<Subtags> subtags = new ArrayList<MatchInfo.Subtags>();
	}
	public static class Subtags {
		public String title;
		public String url;
	}

	public boolean isVideo() {
		return false;
	}

	/**是否射正*/
	public boolean isGoalsMatch(){
		// Only the value 1 counts as true; 0 or any other number gives false.
		return 1==isgoals;
	}

}
