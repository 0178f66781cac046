/*
 * Holds the ban/pick reply parsed in GameHeroBPFragment: two team logos, a ban list and a pick
 * list (field pcik), whose rows pair home and away heroes.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import java.io.Serializable;
import java.util.List;

/**
 * 英雄曾经ban过的哪些
 */

public class BPItem implements Serializable{
    public String hlogo;
    public String alogo;
    public List<BanItem> ban;
    public List<BanItem> pcik;


    public static class BanItem implements Serializable {
        public HeroItem hban;
        public HeroItem aban;
        public HeroItem hpick;
        public HeroItem apick;
    }

    public static class HeroItem implements Serializable {
        public String name;
        public String logo;
        public String rate;
    }
}
