/*
 * One match event, read from the 40037 array or from a pushed message; AssistantFrammet reads cpt,
 * stid, eid, rel_eid and etype.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

public class InitializeObject {
    public String z;
    public int stid;
    public String ji;
    public String sttime;
    public String yc;
    public String sc;
    public int fid;
    public String po;
    public String fo;
    public String st;
    public String pn;
    public String jn;
    public String at;
    public String pi;
    public String jo;
    public String of;
    public String rc;
    public long cpt;
    public String cn;
    public int eid;
    public int rel_eid;
    public String etype;
    public int rel_etype;
    public String fk;
    /**
     * Not part of the parsed data in practice: AssistantFrammet sets it from cpt before the event
     * is used.
     */
    public int minute;
    public String stz;
    public String dat;
    public String ctl;
}
