/*
 * One response date group; parseData copies its dates onto each item.
 */
package com.ixvevel.qqsd.match.game;

import java.util.List;

public class GameDataBean {
    public String date;
    public String sdate;
    public List<GameItem> list;
}
