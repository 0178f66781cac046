/*
 * Data for the top of a circle's home page: group info, a recommendation list, a popularity list
 * and a thread list. Flag fields are strings or ints, and the helper methods read them by
 * comparing against fixed codes.
 */
package com.ixvevel.qqsd.chat.home;

import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.chat.home.topviewpoint.TopViewPointItem;

import java.util.List;

public class TopObject {
    public Groupinfo groupinfo;
    public List<TopViewPointItem> recoms;
    public List<PopObject> renqirank;
    /**
     * Thread here is the nested TopObject.Thread, which shadows java.lang.Thread inside this
     * class.
     */
    public List<Thread> thread;


    public static class Thread {
        public String type;
        public String source;
        public String title;
        public String threadid;
        public String typename;
        /**
         * Every new instance starts as new unless the field is later set to false.
         */
        public boolean isNew = true;

        /**
         * Calling equals on the literal makes a null type return false rather than throw.
         */
        public boolean isExpertType() {
            return "4".equals(type);
        }
    }

    public static class Groupinfo {
        public String ispay;
        public String usercount;
        public String summary;
        public String img;
        public String threadcount;
        public String groupid;
        public String creattime;
        public String isfollow;
        /**
         * Defaults to 0, so isViewPoint is false unless the value is exactly 1.
         */
        public int isviewpoint = 0;
        public int plug;
        public String todaycount;
        public String groupname;
        public String canpost;

        /**
         * Any nonzero value counts as enabled, including negative values.
         */
        public boolean isPlugEnable() {
            return plug != 0;
        }

        public boolean isViewPoint() {
            return 1 == isviewpoint;
        }

        public boolean isPay() {
            return "1".equals(ispay);
        }

        public boolean isFollow() {
            return "1".equals(isfollow);
        }

        /**
         * Writes the same "1"/"0" codes that isFollow reads back.
         */
        public void setFollow(boolean follow) {
            isfollow = follow ? "1" : "0";
        }

        public String getGroupid() {
            return groupid;
        }

        /**
         * True only for exactly "0", so null or any other value allows posting.
         */
        public boolean cannotPost() {
            return "0".equals(canpost);
        }

        /**
         * Only a groupid of exactly "9" is treated as the expert circle.
         */
        public boolean isExpertCircle() {
            return "9".equals(groupid);
        }

    }
}
