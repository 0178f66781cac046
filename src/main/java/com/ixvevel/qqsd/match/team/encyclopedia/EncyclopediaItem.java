/*
 * Holds the team profile fields returned for the encyclopedia page.
 */
package com.ixvevel.qqsd.match.team.encyclopedia;

public class EncyclopediaItem {

    public String name, allpic, city, homefieldcapacity, homefield, teamcreatedate, teaminfo;
}
