/*
 * Plain data holder for one in-play odds row with every value kept as a string; lists of it are
 * bound by RunningAdapter.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detailodd;

public class RunBallItem {

    public String createtime;
    public String draw;
    public String lost;
    public String w;
    public String d;
    public String l;
    public String win;
    public String s;
    public String homescore;
    public String time;
    public String awayscore;
}
