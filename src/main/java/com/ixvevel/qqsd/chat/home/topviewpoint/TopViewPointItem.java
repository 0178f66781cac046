/*
 * Row model for the record ranking, extending BaseUInfoItem. All fields are strings; only
 * abovetennum and firstnum default to empty, and the rest stay null until set.
 */
package com.ixvevel.qqsd.chat.home.topviewpoint;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

public class TopViewPointItem extends BaseUInfoItem{
    public String ranking;//排名
    public String remark;
    public String level; // 会员等级
    public String winnum;//赢的场次
    public String lostnum;//输的次数
    public String drawnum;//和局次数
    public String threads;
    public String winmoneyper;// 回报率
    public String abovetennum = ""; // 进入前十次数
    public String firstnum = ""; // 冠军次数
    public String betfixnum; // 赛事场次
    public String winper; // 胜率
}
