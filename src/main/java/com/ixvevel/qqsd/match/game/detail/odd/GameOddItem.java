/*
 * Holds one odds group: a display name and its rows, whose five string fields OddVSAdapter renders
 * as left, center and right text.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import java.io.Serializable;
import java.util.List;

public class GameOddItem {

    public String name;
    public List<ListItem> list;

    public static class ListItem implements Serializable{

        public String tip;
        public String win;
        public String lost;
        public String hrf;
        public String arf;
    }
}
