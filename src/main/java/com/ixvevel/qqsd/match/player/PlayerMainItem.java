/*
 * Holds the "50023" player profile that PlayerMainFragment parses to fill its header and six info
 * cells.
 */
package com.ixvevel.qqsd.match.player;

/**
 * 50023 球员信息
 */
public class PlayerMainItem {
    public String playerid;
    public String playername;
    public String playerimg;
    public String country;
    public String role;
    public String teamname;
    public String staturs;  //身高cm
    /**
     * Shown after a euro sign; any euro sign already inside it is removed first.
     */
    public String worth;
    public String habit;  //惯用脚
    public String age;
    public String teamnum;


}
