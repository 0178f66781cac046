/*
 * Serializable league row (league id, league name, game id) passed into the filter screen as a
 * launch extra.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import java.io.Serializable;

public class GVPointRFilterHelpItem implements Serializable {
    public String lid; // 联赛id
    public String lname; // 联赛名

    public int gameid; // 游戏ID

}
