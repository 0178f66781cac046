/*
 * Holds one exclusive-report row; imglist is a comma-separated string of image URLs that
 * DuJiaAdapter splits.
 */
package com.ixvevel.qqsd.bye.news;

public class DujiaItem {

	public String threadid;
	public String title;
	public String imglist;
	
	public String createtime;//时间
	public String tag;//标签

}
