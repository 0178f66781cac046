/*
 * One league entry parsed from JSON; lid and sid open its detail page.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

/**
 * 篮球联赛item
 */

public class LeagueBItem {

    public String lid;
    public String sid;
    public String img;
    public String name;
    public String lname;

}
