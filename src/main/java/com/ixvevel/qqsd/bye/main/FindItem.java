/*
 * Response model of the discovery page: news headlines with a type, chosen posts with author and
 * comment info, a list of ads of the BaseAppGoItem type that AdView renders, a single ad in fad,
 * and dsshow.
 */
package com.ixvevel.qqsd.bye.main;

import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.util.List;

public class FindItem {
    public List<BallNews> news;
    public List<Choice> choice;
    public List<BaseAppGoItem> ad;
    public BaseAppGoItem fad;

    public static class BallNews {
        public int type;
        public String title;
    }

    public static class Choice {
        public String tag;
        public String title;
        public String partcontent;
        public String username;
        public String userid;
        public String level;
        public String headimg;
        public String commentcount;
        public String threadid;
        public String imglist;
    }

    // 电视赛事显示
    public String dsshow;
}
