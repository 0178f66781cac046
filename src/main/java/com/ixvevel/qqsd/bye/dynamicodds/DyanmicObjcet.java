/*
 * Serializable bean for one match row of the dynamic same-odds list. It is passed between screens
 * as an extra, which is why it must stay Serializable. Every field is a String that starts empty,
 * so a getter returns null only after a setter was given null.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import java.io.Serializable;

/**
 * 动态同赔列表的一场比赛（41112 返回）；作为 "id1" 传给 DynamicInfoFragment，所以可序列化。
 */
public class DyanmicObjcet implements Serializable {
    /**
     * All values are kept exactly as strings. Nothing here parses or checks them, so callers that
     * need numbers from win, draw, lost or change must convert them and handle empty text
     * themselves.
     */
    private String fid="",cid="",cname="",lname="",hname="",aname="",hstanding="",astanding="",vsdate="",win="",draw="",lost="",change="";

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getHstanding() {
        return hstanding;
    }

    public void setHstanding(String hstanding) {
        this.hstanding = hstanding;
    }

    public String getAstanding() {
        return astanding;
    }

    public void setAstanding(String astanding) {
        this.astanding = astanding;
    }

    public String getVsdate() {
        return vsdate;
    }

    public void setVsdate(String vsdate) {
        this.vsdate = vsdate;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getChange() {
        return change;
    }

    /**
     * Setters store the value as given, with no trimming or null replacement.
     */
    public void setChange(String change) {
        this.change = change;
    }
}
