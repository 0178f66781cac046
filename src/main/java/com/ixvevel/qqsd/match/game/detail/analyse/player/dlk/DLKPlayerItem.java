/*
 * Parsed response: each menu entry pairs a display name with a num key that selects that tab's
 * JSON text inside list.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk;

import java.io.Serializable;
import java.util.List;

public class DLKPlayerItem {

    public String list;
    public String hlogo;
    public String alogo;
    public String gameid;
    public List<menuItem> menu;

    public static class menuItem implements Serializable {

        public String num;
        public String name;
    }
}
