package com.ixvevel.qqsd.bye.yapannew.detail;

import java.util.List;

/**
 * Fields mirror the JSON reply of the detail request, all strings except the two lists.
 */
public class DetailObject {
    /**
     * {
     * "ascore": "",
     * "fid": "3997280",
     * "nowhandi": "-0.75",
     * "aname": "坦珀雷俱乐部",
     * "handi": "-0.25",
     * "handilist": [["美国大学生","1.83","塔夫茨大学","1.31"],
     * ["美国大学生","1.86","德鲁大学","1.31"],
     * ["美国大学生","1.87","圣约翰大学","1.30"],
     * ["美国大学生","1.88","哈佛大学","1.29"],
     * ["美国大学生","1.89","圣托马斯大学(明)","1.27"]],
     * "awaymoneyline": "0.999",
     * "result2": "上",
     * "vstime": "10-19 03:00",
     * "qqsdnote": [
     * "<red>皇马</red>桑托斯力挫加拉塔萨雷,本场比赛选择双方宁愿加拉塔萨雷在盘口状态就适合主队走.",
     * "<red>皇马</red>松赞-乌尔德加德将继续错过比赛.",
     * "<red>皇马</red>库尔图瓦元气恢复,保持出战.",
     * "目前主队是可以关注的", "目前还不确定队内的核心是否能够全部参加明天的比赛.",
     * "推荐:<red>主-0.75</red>",
     * "注意:队内的核心到时能参加对方的赔率将会越来越低."],
     * "lname": "欧冠联赛A组",
     * "newhandi": "-1.00",
     * "hname": "皇家马德里",
     * "nowawaymoneyline": "0.889",
     * "hscore": "",
     * "name": "皇家马德里",
     * "nowhomemoneyline": "0.865",
     * "homemoneyline": "1.143",
     * "result1": "主",
     * "result": "",
     * }
     */
    /**
     * 加密描述
     */
    public List<String> qqsdnote;
    public String fid, name, ascore, nowhandi, aname, handi, result;
    public String awaymoneyline, result2, vstime, lname, newhandi, hname, nowawaymoneyline, hscore;
    public String nowhomemoneyline, homemoneyline, result1;
    /**
     * Each entry follows the handilist layout in the sample above: name, rate, name, rate.
     */
    public List<String[]> handilist;
}
