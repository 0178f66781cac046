/*
 * A season entry in the league dropdown; iscup equal to 1 means a cup, and any other value means
 * not a cup.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

public class LeagueMenuItem {

    public String year;
    public String sid;
    public String name;
    public int iscup;//是否杯赛 0: 否，1：是

    public boolean isCup() {
        return 1 == iscup;
    }
}
