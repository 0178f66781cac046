/*
 * Holds the map reply parsed by CSMapFragment: both team logos and one ListItem per map, whose
 * fields are all strings, so win rates may carry a percent sign as in the sample below.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import java.io.Serializable;
import java.util.List;

/**
 * 对枪地图
 */

public class GameCSItem implements Serializable{
    public String hlogo;
    public String alogo;
    public List<ListItem> list;
  
    public static class ListItem implements Serializable{
        /**
         * hwinrate : 0
         * husecount : 1
         * name : Dust 2
         * ausecount : 9
         * awinrate : 55.6%
         */
        public String hwinrate;
        public String husecount;
        public String logo;
        public String name;
        public String ausecount;
        public String awinrate;

    }
}
