package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import java.util.List;

/**
 * Display model for one team card in DLTeamAdapter, filled by chained setter calls.
 */
public class DLTeamItem  {
    public String logo;       //主/客队Logo
    public String name;       //队名
    public String k;       //击杀

    public String d;       //死亡
    public String a;       //助攻
    public String economy;       //经济
    /**
     * The team's players, one row each; DLTeamAdapter needs this to be non-null.
     */
    public List<AHPlistItem> list;
    /**
     * Defaults to true, which picks the home icon set, until setOtherdata sets it.
     */
    public boolean isHome =true;

    public DLTeamItem setList(List<AHPlistItem> list) {
        this.list = list;
        return this;
    }

    /**
     * Takes kills, deaths and assists in that order and returns this, so it can be chained with
     * setList.
     */
    public DLTeamItem setOtherdata(String logo, String name, String k, String d, String a, String economy, boolean isHome) {
        this.logo = logo;
        this.name = name;
        this.k = k;
        this.a = a;
        this.d = d;
        this.economy = economy;
        this.isHome = isHome;
        return this;
    }
}
