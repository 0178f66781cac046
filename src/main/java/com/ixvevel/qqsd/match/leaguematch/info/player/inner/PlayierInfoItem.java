/*
 * One row of a full ranking section, filled from JSON; money and teamname are shown only for
 * transfers, num for the other sections.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player.inner;

public class PlayierInfoItem {

    public String logo;
    public String playername;
    public String teamname;
    public String playerid;
    public String teamid;
    public String fteamid;
    public String fteamname;
    public String money;
    public String num;
    public int type;
}
