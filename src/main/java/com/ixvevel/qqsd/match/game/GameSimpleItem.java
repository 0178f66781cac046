/*
 * A reduced match record that carries the live fields of one fixture. GameItem.updateData copies
 * it into the list entry with the same fixtureid; its gameid, w and l are not copied there.
 */
package com.ixvevel.qqsd.match.game;

import java.util.List;

public class GameSimpleItem {

    public String fixtureid;
    public int gameid;


    public String homescore;
    public String awayscore;

    public String hfirsthalfpoint;
    public String afirsthalfpoint;
    public String hsecondhalfpoint;
    public String asecondhalfpoint;
    public String haddtimepoint;
    public String aaddtimepoint;

    public List<String> hlineup;
    public List<String> alineup;
    public List<Integer> hicon;
    public List<Integer> aicon;

    public String apoint;
    public String hpoint;
    public String akill;
    public String hkill;
    public String inning;
    public String aeconomy;
    public String heconomy;
    public int status;
    public int statusid;
    public String timeprogress;

    public String w;
    public String l;


}
