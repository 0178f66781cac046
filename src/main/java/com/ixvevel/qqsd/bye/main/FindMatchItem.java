/*
 * One match card bound by FindAdapter; tagid selects which panels show, and recent and history
 * fill them.
 */
package com.ixvevel.qqsd.bye.main;

public class FindMatchItem {
    public String fid;
    public String type;
    public String tagid;
    public String out;
    public String tag;
    public String title;
    public String content;
    public String content2;

    public String recent;
    public String history;
    public String recentcontent;
    public String historycontent;

}
