/*
 * Holds the data parsed by fastjson from the "40045" response and used by both red-packet dialogs.
 * unit and name default to "", so concatenating them never prints "null" unless the parsed data
 * itself sets them to null.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

public class GoalItem {
    public String type;
    public String msg;
    public String himg;
    public String aimg;
    public String hname;
    public String aname;
    public String hid;
    public String aid;
    public String support;
    public String hsupport;
    public String asupport;
    public String team;
    public String goalredpacket;
    public String unit="";
    public String name="";
}
