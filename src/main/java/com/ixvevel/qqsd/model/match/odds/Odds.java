/*
 * Holds one match's odds for one market type as strings that are set once in the constructor, with
 * no parsing or checks and no setters.
 */
package com.ixvevel.qqsd.model.match.odds;

/**
 * 一场比赛某种盘口的即时赔率：fid 比赛, type 盘口类型, w/p/l 三个赔率值, pshow 盘口显示文字
 */
public class Odds {
    private String fid;
    private String type;
    private String w;
    private String p;
    private String pshow;
    private String l;

    /**
     * pshow comes before l in the argument order, so callers must pass the six strings in exactly
     * this sequence.
     */
    public Odds(String fid, String type, String w, String p, String pshow, String l) {
        this.fid = fid;
        this.type = type;
        this.w = w;
        this.p = p;
        this.pshow = pshow;
        this.l = l;
    }

    public String getFid() {
        return fid;
    }

    public String getType() {
        return type;
    }

    public String getW() {
        return w;
    }

    public String getP() {
        return p;
    }

    public String getPshow() {
        return pshow;
    }

    public String getL() {
        return l;
    }
}
