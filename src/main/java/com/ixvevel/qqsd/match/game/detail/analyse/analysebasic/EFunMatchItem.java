/*
 * Row data for one past match: team names, logos and ids, scores as text, a result string and the
 * date, as bound by EFunMatchAdapter.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

public class EFunMatchItem {
    public String alogo;
    public String aname;
    public String awayid;
    public String awayscore;
    public String fixtureid;
    public String hlogo;
    public String hname;
    public String homeid;
    public String homescore;
    public String result;
    public String vsdate;

}
