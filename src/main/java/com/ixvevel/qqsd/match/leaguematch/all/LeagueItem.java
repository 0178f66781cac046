/*
 * One league library row, with upper-case fields filled from JSON. When dataLists is set, the row
 * is a country group holding child leagues, and isOpen tracks whether it is expanded.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import java.util.List;

public class LeagueItem {
    public String COUNTRYIMG;//国别图
    public String COUNTRYINDEX;//国家索引
    public String COUNTRYNAME;//国名
    public String COUNTRYID;
    public String MATCHFLAG1="";//联赛图标
    public String MATCHFLAG2="";
    public String SIMPLEGBNAME;//主流彩赛简称
    public String MATCHGBNAME;//主流彩赛名称
    public String MATCHENNAME;//参赛英文名
    public String MATCHID;//参赛ID
    public String ISCUP="";//是否杯赛1是，0不是
    public String SEASONID;//赛季ID
    public String SEASONGBNAME;//赛季名称
    public String SEASONYEAR;//赛季区间

    /**
     * Flipped by exchangeOpen when a group is tapped. LeagueAdapter reads it to show or hide the
     * child list.
     */
    public boolean isOpen = false;

    public boolean isCup() {
        return "1".equals(ISCUP);
    }

    //该列表是否分组
    public boolean isGrouplist() {
        // An empty but non-null dataLists still counts as a group.
        return dataLists != null;
    }

    public List<LeagueItem> dataLists;
    /**
     * Raw JSON text of a group's children. LeagueDataBean clears it once dataLists is built.
     */
    public String DATA;

    public void exchangeOpen() {
        isOpen = !isOpen;
    }

}
