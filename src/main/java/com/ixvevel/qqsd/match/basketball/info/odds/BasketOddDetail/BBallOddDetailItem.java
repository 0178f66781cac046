package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

/**
 * One row of odds history; the string fields are displayed as they arrive.
 */
public class BBallOddDetailItem {
	public String win;
	public String handy;
	public String lost;
	public String time;
	// trend markers: 1 up, -1 down, otherwise unchanged
	public int l;
	public int w;
	public int pk;

}
