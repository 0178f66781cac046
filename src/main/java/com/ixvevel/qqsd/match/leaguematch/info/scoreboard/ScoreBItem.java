/*
 * Holds one standings row parsed by fastjson. Every stat is a string except isover; title is
 * filled in on the client for the first row of each group.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

public class ScoreBItem {
    public String order;
    public String teamsxname;
    public String teamname;
    public String teamid;
    public String score;
    public String total;
    public String win;
    public String draw;
    public String lost;
    public String jq;
    public String sq;
    public String js;
    public String img;
    public String upordown;
    public String ain;
    public String aln;
    public int isover;
    public String title;
    public String color;
    public String colorname;
    public String result;
    /**
     * True only when isover is exactly 1; any other value counts as not over.
     */
    public boolean isOver(){
        return 1==isover;
    }
}
