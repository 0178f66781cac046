/*
 * Holds one team's encyclopedia fields for TeamBaikeFragment to show.
 */
package com.ixvevel.qqsd.match.basketball.team;

public class BaikeItem {
    public String city, id, img, teamhomefield, teaminfo, teamcapacity, teamcreatedate, name;
}
