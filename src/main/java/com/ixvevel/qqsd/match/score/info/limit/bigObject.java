/*
 * Holds trade data in public String fields: a list of Toptrade rows, which ColdhotbigAdapter
 * renders, plus Amount and Trade groups.
 */
package com.ixvevel.qqsd.match.score.info.limit;

import java.util.List;

public class bigObject {
    public List<Toptrade> toptrade;
    public Amount amount;
    public Trade trade;

    public static class Amount {
        public String draw;
        public String lost;
        public String total;
        public String win;
    }

    /**
     * All values stay text; the adapter parses trade as a number and appends its own percent sign
     * to rate.
     */
    public static class Toptrade {
        public String option;       //选项
        public String trade;        //交易额
        public String rate;         //占比
        public String tradetime;    //时间
        public String tradetype;    //交易类型
    }

    public static class Trade {
        public String buydraw;      //买进平
        public String buylost;      //买进输
        public String buywin;       //买进赢
        public String saledraw;     //卖出平
        public String salelost;     //卖出输
        public String salewin;      //卖出赢
    }
}
