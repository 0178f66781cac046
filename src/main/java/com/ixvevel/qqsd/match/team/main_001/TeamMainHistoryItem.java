/*
 * Plain string fields for one past match of a team.
 */
package com.ixvevel.qqsd.match.team.main_001;

public class TeamMainHistoryItem {
    public String fixtureid, result, homescore, awayscore,
            win, draw, lost, matchdate, matchtime, hname, aname, hometeamid, awayteamid;
}
