/*
 * Maps play way ids to tab titles. Ids double as indices into play_way_titles, and an out-of-range
 * id yields an empty string.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

public class GVPointConstants {

    public static final int PLAY_WAY_SF = 0;
    public static final int PLAY_WAY_RF = 1;

    public static final String[] play_way_titles = new String[]{"胜负", "让分"};

    public static String playWay2Str(int position){
        try {
            return play_way_titles[position];
        }catch (Exception e){
            return "";
        }
    }
}
