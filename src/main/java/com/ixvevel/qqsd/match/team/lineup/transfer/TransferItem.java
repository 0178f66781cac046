/*
 * Holds one transfer record as plain strings, read by TransferAdapter when binding and by the
 * fragment's row click.
 */
package com.ixvevel.qqsd.match.team.lineup.transfer;

public class TransferItem {
    public String date ;
    public String fteamid ;
    public String fteamname ;
    public String money ;
    public String playerid ;
    public String playerimg ;
    public String playername ;
    public String teamid ;
    public String teamname ;
}
