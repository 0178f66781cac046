/*
 * A Serializable topic record that is handed between the topic list and the topic detail screen;
 * the constructor starts all six fields as empty strings rather than null.
 */
package com.ixvevel.qqsd.chat.learn.special;

import java.io.Serializable;

/** 专题数据 */
public class LearnSpecialItem implements Serializable{
    public String addtime;
    public String id;
    public String title;
    public String imglist;
    public String num;
    public String summary;

    public LearnSpecialItem() {
        addtime = "";
        id = "";
        title = "";
        imglist = "";
        num = "";
        summary = "";
    }
}
