/*
 * Carries a home feed payload: top and middle ad lists, posts, tabs, top users, H5 ad entries and
 * pinned threads, with nested item types that are all Serializable.
 */
package com.ixvevel.qqsd.mainjob.community;

import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.io.Serializable;
import java.util.List;

public class HomeRBean_new {

	public List<BaseAppGoItem> topad;
	public List<BaseAppGoItem> middlead;
	public List<LearnPostItem> list;
	public List<BaseAppGoItem> htoptab;

	public List<TopStatusOject >topusers;

	public List<Adh5Item >adh5;

	public List<TopthreadsItem> topthreads;

	public static class TopAnnouncementItem extends BaseAppGoItem implements Serializable {
		public String lable;//标签文字
		public String tag;
	}

	public static class TopthreadsItem implements Serializable {
		public String nickname;
		public String userid;
		public String threadid;
		public String tag;
		/**
		 * viewcount is kept as a String, so any numeric use needs parsing.
		 */
		public String viewcount;
		public String title;
	}

	public static class Adh5Item implements Serializable{
		public String title;
		public String smalltitle;
		public String  url;
	}

}
