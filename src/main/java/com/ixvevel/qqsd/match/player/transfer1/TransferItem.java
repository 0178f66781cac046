/*
 * Holds one transfer entry of a player as strings, which TransferAdapter reads.
 */
package com.ixvevel.qqsd.match.player.transfer1;

public class TransferItem {
    public String date;
    public String fteamid;
    public String fteamname;
    public String money;
    public String teamid;
    public String teamname;
}
