/*
 * JSON models for the prediction statistics. RewardBean holds the hit-rate summary for the graph
 * header; LeagueBean and OddsBean hold rows for the bar charts. A full PredictionObject is parsed
 * from "20075", a single RewardBean from "20074", and LeagueBean lists from "20076". Counts and
 * rates are kept as strings, so the code that reads them parses or appends to them as needed.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import java.util.List;

public class PredictionObject
{


    /**
     * PredictionItemFragment rewrites "reward":[] to "reward":{} before parsing so this field can
     * be read as an object.
     */
    private RewardBean reward;
    /**
     * Iterated without a null check in PredictionItemFragment.onSuccess, so the response must
     * include it.
     */
    private List<LeagueBean> league;
    /**
     * Iterated without a null check, like league.
     */
    private List<OddsBean> odds;

    public RewardBean getReward()
    {
        return reward;
    }

    public void setReward(RewardBean reward)
    {
        this.reward = reward;
    }

    public List<LeagueBean> getLeague()
    {
        return league;
    }

    public void setLeague(List<LeagueBean> league)
    {
        this.league = league;
    }

    public List<OddsBean> getOdds()
    {
        return odds;
    }

    public void setOdds(List<OddsBean> odds)
    {
        this.odds = odds;
    }

    /**
     * The header summary. str is the text under the graph, day goes into the graph title, and list
     * holds the graph points.
     */
    public static class RewardBean
    {
        /**
         * str : 近7天0中0 回报率0%
         * day : 7
         * winmoneyper : 0
         * list : []
         */
        public String userID = "";
        public int viewPointType;

        public void setUserID(String userID)
        {
            this.userID = userID;
        }

        public void setViewPointType(int viewPointType)
        {
            this.viewPointType = viewPointType;
        }

        /**
         * These defaults match the sample above. A bean made from {} keeps the 7-day zero summary,
         * and because str is non-empty, setHeadData shows the container.
         */
        private String str = "近7天0中0 回报率0%";
        private String day = "7";
        private String winmoneyper = "0";
        /**
         * No default: a bean with no list passes null to LineDataConvertor.
         */
        private List<ListBean> list;

        public String getStr()
        {
            return str;
        }

        public void setStr(String str)
        {
            this.str = str;
        }

        public String getDay()
        {
            return day;
        }

        public void setDay(String day)
        {
            this.day = day;
        }

        public String getWinmoneyper()
        {
            return winmoneyper;
        }

        public void setWinmoneyper(String winmoneyper)
        {
            this.winmoneyper = winmoneyper;
        }

        public List<ListBean> getList()
        {
            return list;
        }

        public void setList(List<ListBean> list)
        {
            this.list = list;
        }

    }

    /**
     * One league row. The chart reads item, betfixnum and winnum, and parses the last two as
     * integers, so the "" defaults only work when the JSON supplies those values. The dialog shows
     * item, betfixnum, winnum, winper and winmoneyper, with "%" added to the last two.
     */
    public static class LeagueBean
    {
        /**
         * item :   英超
         * betfixnum : 1
         * winnum : 0
         * drawnum : 0
         * lostnum : 0
         * winper : 0
         * winmoneyper : 0
         */

        private String item = "";
        private String betfixnum = "";
        private String winnum = "";
        private String drawnum = "";
        private String lostnum = "";
        private String winper = "";
        private String winmoneyper = "";

        public String getItem()
        {
            return item;
        }

        public void setItem(String item)
        {
            this.item = item;
        }

        public String getBetfixnum()
        {
            return betfixnum;
        }

        public void setBetfixnum(String betfixnum)
        {
            this.betfixnum = betfixnum;
        }

        public String getWinnum()
        {
            return winnum;
        }

        public void setWinnum(String winnum)
        {
            this.winnum = winnum;
        }

        public String getDrawnum()
        {
            return drawnum;
        }

        public void setDrawnum(String drawnum)
        {
            this.drawnum = drawnum;
        }

        public String getLostnum()
        {
            return lostnum;
        }

        public void setLostnum(String lostnum)
        {
            this.lostnum = lostnum;
        }

        public String getWinper()
        {
            return winper;
        }

        public void setWinper(String winper)
        {
            this.winper = winper;
        }

        public String getWinmoneyper()
        {
            return winmoneyper;
        }

        public void setWinmoneyper(String winmoneyper)
        {
            this.winmoneyper = winmoneyper;
        }
    }

    /**
     * One odds-range row with the same fields as LeagueBean. Only the "20075" odds list is parsed
     * into this type; the dialog parses odds rows from "20076" as LeagueBean.
     */
    public static class OddsBean
    {
        /**
         * item : 0.70以下
         * betfixnum : 8
         * winnum : 3
         * drawnum : 0
         * lostnum : 5
         * winper : 0.38
         * winmoneyper : 0.26
         */

        private String item = "";
        private String betfixnum = "";
        private String winnum = "";
        private String drawnum = "";
        private String lostnum = "";
        private String winper = "";
        private String winmoneyper = "";

        public String getItem()
        {
            return item;
        }

        public void setItem(String item)
        {
            this.item = item;
        }

        public String getBetfixnum()
        {
            return betfixnum;
        }

        public void setBetfixnum(String betfixnum)
        {
            this.betfixnum = betfixnum;
        }

        public String getWinnum()
        {
            return winnum;
        }

        public void setWinnum(String winnum)
        {
            this.winnum = winnum;
        }

        public String getDrawnum()
        {
            return drawnum;
        }

        public void setDrawnum(String drawnum)
        {
            this.drawnum = drawnum;
        }

        public String getLostnum()
        {
            return lostnum;
        }

        public void setLostnum(String lostnum)
        {
            this.lostnum = lostnum;
        }

        public String getWinper()
        {
            return winper;
        }

        public void setWinper(String winper)
        {
            this.winper = winper;
        }

        public String getWinmoneyper()
        {
            return winmoneyper;
        }

        public void setWinmoneyper(String winmoneyper)
        {
            this.winmoneyper = winmoneyper;
        }
    }

    /**
     * One graph point, handed to LineDataConvertor through RewardBean.getList.
     */
    public static class ListBean
    {
        /**
         * winrate : 0
         * recomday : 0
         */

        private String winrate;
        private String recomday;

        public String getWinrate()
        {
            return winrate;
        }

        public void setWinrate(String winrate)
        {
            this.winrate = winrate;
        }

        public String getRecomday()
        {
            return recomday;
        }

        public void setRecomday(String recomday)
        {
            this.recomday = recomday;
        }
    }


}
