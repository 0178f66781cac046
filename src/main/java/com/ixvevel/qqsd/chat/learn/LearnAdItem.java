/*
 * Plain data holder for one ad entry, parsed by LearnMainFragment from the "ad" array; only the
 * first entry's img is shown.
 */
package com.ixvevel.qqsd.chat.learn;

public class LearnAdItem {
    public String id;
    public String gid;
    public String title;
    public String img;
    public String starttime;
    public String endtime;
    public String type;
    public String isshow;
    public String url;
    public String showtime;
    public String channel;
    public String version;
}
