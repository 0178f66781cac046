/*
 * Holds one season row of a player's career statistics, with every value kept as a String;
 * PlayerCareerFragment reads the season, team name and count fields to fill a table row.
 */
package com.ixvevel.qqsd.match.player.career;

public class CareerItem {
    public String appearances;
    public String assists;
    public String first;
    public String goals;
    public String minutes_played;
    public String penalty_goals;
    public String playerid;
    public String red_cards;
    public String seasonname;
    public String seasonyear;
    public String second_yellow_cards;
    public String shirtnumber;//球衣号码
    public String subs_on_bench;
    public String substitute_in;//替补入场
    public String substitute_out;
    public String teamid;
    public String tname;
    public String yellow_cards;
}
