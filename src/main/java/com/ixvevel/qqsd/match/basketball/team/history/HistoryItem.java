/*
 * One past game of a team, with every field held as a string and the result text starting empty
 * instead of null.
 */
package com.ixvevel.qqsd.match.basketball.team.history;

public class HistoryItem  {

    /**
     * 输赢
     */
    public String result = "";


    public String hname;
    public String hid;
    public String aname;
    public String aid;
    public String hscore;
    public String ascore;
    public String matchdate;
    public String vsdate;
    public String fid;
}
