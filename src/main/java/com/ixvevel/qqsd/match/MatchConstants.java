package com.ixvevel.qqsd.match;

/**
 * 比赛通用的属性
 */

public interface MatchConstants {
    //足球
    int PAGE_TYPE_FBALL = 0;
    //篮球
    int PAGE_TYPE_BBALL = 1;
    //比赛
    int PAGE_TYPE_GAME = 2;
}
