/*
 * Describes one match tag: which teams go left and right, the league and date lines for
 * MatchFlagBitmap, and the "[fid=..,type]" string placed under the image.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.ohter.Tools;

public class MatchFlagItem {

    public String fid;
    public int type;   //type=1 取主队名，否则，取客队名
    public String hname;
    public String aname;
    public String lname;
    public String msdate;
    public String ordernum;
    public String vsdate;


    public String getFid() {
        return fid;
    }

    public int getType() {
        return type;
    }

    public MatchFlagItem() {
    }

    /**
     * Copies only fid, type, teams, league and date; ordernum and vsdate stay null, so such an
     * item never counts as a 金彩 match.
     */
    public MatchFlagItem(NormalRecdItem recdItem, int type) {
        this.fid = recdItem.fid;
        this.type = type;
        this.hname = recdItem.hname;
        this.aname = recdItem.aname;
        this.lname = recdItem.lname;
        this.msdate = recdItem.msdate;
    }

    public String toServerString() {
        // fid "123" with type 1 gives "[fid=123,1]".
        return String.format("[fid=%s,%d]", fid, type);
    }

    public String getLeftText() {
        if (type == 1) return hname;
        return aname;
    }

    public String getRightText() {
        if (type == 1) return aname;
        return hname;
    }

    public String getLNameWithJinChai() {
        if (isJinchaiMatch())
            return ordernum + " " + lname;
        return lname;
    }

    public String getMatchTime() {
        // When msdate is null, falls back to vsdate formatted as yyyy-MM-dd and caches it in
        // msdate.
        if (msdate == null) msdate = Tools.getDateFormatString(vsdate, "yyyy-MM-dd");
        return msdate;
    }

    public boolean isJinchaiMatch() {
        return !TextUtils.isEmpty(ordernum);
    }
}
