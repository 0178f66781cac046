/*
 * Holds one news entry, with its server fields kept as strings. Two client-side flags sit
 * alongside them: isRead sets the title colour, and isHasTitle marks a row that starts a new date
 * section in LimitAdapter.
 */
package com.ixvevel.qqsd.bye.news;

import java.io.Serializable;

public class LimitItem implements Serializable {
	private static final long serialVersionUID = 1896168639531702163L;
	
	public String infoid;
	public String showdate;
	public String title;
	public String imglist;
	public String createtime;
	public String isvideo;
	public String source;
	public String showtime;

	
	private boolean isRead;
	public boolean isRead(){
		return isRead;
	}
	public void setIsRead(boolean is){
		isRead = is;
	}
	/**
	 * Set by whoever builds the list; LimitAdapter shows the date and the pinned-header push only
	 * for rows where this is true.
	 */
	private boolean isHasTitle;
	public void setHasTitle(boolean is){
		isHasTitle = is;
	}
	public boolean isHasTitle(){
		return isHasTitle;
	}

	public String isfollow;
	public String type;
	public String author;

}
