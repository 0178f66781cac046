/*
 * Parsed response for the live-income screen: a display income string plus one entry per live.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import java.util.List;

public class LiveIncomeItem {
    /**
     * "income": "￥20",
     * "list": []
     */
    public String income;
    /**
     * Passed straight to the list view after parsing.
     */
    public List<LiveList> list;

    public static class LiveList {

        public String userid, title, starttime, endtime, id, rewardmoney, count, price, buynum, ticket;
    }
}
