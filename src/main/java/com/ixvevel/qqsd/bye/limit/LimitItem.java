/*
 * Plain record of one limit-tip list row, with all fields public Strings, read by the limit list
 * fragments when binding rows and opening match details.
 */
package com.ixvevel.qqsd.bye.limit;

public class LimitItem {
    public String vsdate;
    public String team;
    public String lname;
    public String hname;
    public String aname;
    public String handy;
    public String fid;

    public String type;
    public String history;
    public String platetype;
    public String maxplate;

}
