package com.ixvevel.qqsd.match.score.info.runningball;

/**
 * 描述：赔率时间走势分钟对象（内部实例）
 */

public class RunningObject {
    public String time;
    public String createtime;
    public String homescore;
    public String awayscore;
    public String win;
    public String draw;
    public String lost;
    /**
     * s drives the score highlight, and w, d and l drive the colour of each odds column.
     */
    public String s;//0 常态，1 主队进球，2 客队进球
    public String w;//1 涨 ，0 跌
    public String d;//1 涨 ，0 跌
    public String l;//1 涨 ，0 跌
}
