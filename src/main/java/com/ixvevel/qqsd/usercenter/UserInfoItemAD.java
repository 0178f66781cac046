package com.ixvevel.qqsd.usercenter;

import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.util.List;

public class UserInfoItemAD extends UserInfoItem {
    public Todo todo;
    public List<AD> ad;
    public List<Tab> tab;

    public static class Tab extends BaseAppGoItem{
        public int intimg;
        /**
         * Stays 0 until setTab assigns a value.
         */
        public int inttype = 0;
        public String note;
        /**
         * Sets title and type on the base item plus the local icon, kind and note, then returns
         * this so calls can be chained.
         */
        public Tab setTab(int intimg, int inttype, String title, String type, String note) {
            super.title = title;
            this.type = type;
            this.intimg = intimg;
            this.inttype= inttype;
            this.note = note;
            return this;
        }
    }

    public static class Todo extends BaseAppGoItem {
        public String id;
        public String endtime;
        public String starttime;
        public String gid;
        public String channel;
        public String version;
        public String showtime;
        public String isshow;
    }
    public static class AD extends BaseAppGoItem{
        public String newpoint = "";
    }

}
