/*
 * Carries the detail figures of a dynamic-odds entry as strings: a change count, a total,
 * win/draw/lost values with size and rate fields for each, and an update time. Each field has a
 * plain getter and setter with no validation or conversion.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

public class DyanmicInfoObject {
    /**
     * All twelve fields start as the empty string, so a getter whose field was never set returns
     * "" rather than null; setters store whatever they are given, null included.
     */
    private String change="",total="",win="",draw="",lost="",wsize="",dsize="",lsize="",wrate="",drate="",lrate="",updatetime="";

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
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

    public String getWsize() {
        return wsize;
    }

    public void setWsize(String wsize) {
        this.wsize = wsize;
    }

    public String getDsize() {
        return dsize;
    }

    public void setDsize(String dsize) {
        this.dsize = dsize;
    }

    public String getLsize() {
        return lsize;
    }

    public void setLsize(String lsize) {
        this.lsize = lsize;
    }

    public String getWrate() {
        return wrate;
    }

    public void setWrate(String wrate) {
        this.wrate = wrate;
    }

    public String getDrate() {
        return drate;
    }

    public void setDrate(String drate) {
        this.drate = drate;
    }

    public String getLrate() {
        return lrate;
    }

    public void setLrate(String lrate) {
        this.lrate = lrate;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
