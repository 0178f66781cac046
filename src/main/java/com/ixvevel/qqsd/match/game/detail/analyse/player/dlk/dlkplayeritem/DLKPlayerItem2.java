/*
 * Plain data model that fastjson fills from a JSON string, holding a list of three-column string
 * rows, a home-versus-away player summary and per-side hero rows.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import java.io.Serializable;
import java.util.List;

public class DLKPlayerItem2 {

    // 从上到下
    public List<String[]> list2;
    public PlayerItem player;
    public HeroItem hero;

    public static class PlayerItem implements Serializable {
        public String alogo; // 客队头像
        public String aname; // 客队名字
        public String awinrate; // 客队胜率
        public String hlogo; // 主队头像
        public String hname; // 主队名字
        public String hwinrate; // 主队胜率
        public String name;
    }


    public static class HeroItem implements Serializable {
        public List<String[]> away; // 英雄头像, 场次, 进度值
        /**
         * Same three-element layout as away; the fragment pads this list at the front with empty
         * rows when it holds fewer than three.
         */
        public List<String[]> home;
    }

}
