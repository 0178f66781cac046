/*
 * Holds one match with its league, team names, logos, ids and date as strings.
 */
package com.ixvevel.qqsd.match.score;

public class ScoreGoalsItem {

    public String fid;
    public String vsdate;
    public String lname;
    public String hname;
    public String aname;
    public String himg;
    public String aimg;
    public String stime;
    public String hometeamid;
    public String awayteamid;
    public String matchid;

    /**
     * A vsdate shaped like "yyyy-MM-dd HH:mm:ss" gives characters 5 to 15 with dashes turned to
     * slashes, "MM/dd HH:mm". A shorter or null vsdate throws and falls back to the whole value.
     */
    public String getTitleLable(){
        try {
            return lname +" "+ vsdate.substring(5, 16).replace("-", "/");
        } catch (Exception e) {
            return lname +" "+ vsdate;
        }
    }
}
