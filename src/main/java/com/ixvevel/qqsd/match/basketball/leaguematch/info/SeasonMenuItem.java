/*
 * One season menu entry: sid selects the season and sname is its title.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

/**
 * 赛季菜单
 */
public class SeasonMenuItem {
    public String sid;
    public String sname;
}
