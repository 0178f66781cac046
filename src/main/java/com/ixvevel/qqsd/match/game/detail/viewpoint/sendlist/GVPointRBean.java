/*
 * One date group of the match list response: its two date values and the rows under it.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import java.util.List;

public class GVPointRBean {

    public String date;
    public String sdate;
    public List<GVPointRListItem> list;


}
