/*
 * One tab entry: a display name and a game id, where id 0 marks the follow tab.
 */
package com.ixvevel.qqsd.match.game;

public class GameHeadItem {
    public String name;
    public int gameid;
}
