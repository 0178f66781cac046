/*
 * Parsed player comparison data: a list of rows, each pairing a home and an away player entry.
 * Either side may be null, and CSPlayAdapter renders a null side as dashes.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.cs;

import java.io.Serializable;
import java.util.List;

public class CSplayItem implements Serializable {

    public String gameid;
    public String alogo;
    public String hlogo;
    public List<ListItem> list;

    public static class ListItem implements Serializable {

        public ComItem home;
        public ComItem away;

    }

    public static class ComItem implements Serializable {

        public String playerid;
        public String name;
        public String logo;
        public String rating;
        public String kd;
        public List<String> heros;
    }
}
