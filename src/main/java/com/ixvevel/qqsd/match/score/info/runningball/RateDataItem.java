/*
 * Groups three in-play odds sets, each with a first and an end RateItem whose fields default to
 * "-" as a no-data marker. It also provides checks on whether those markers are still in place.
 */
package com.ixvevel.qqsd.match.score.info.runningball;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 描述：滚球赔率数据实体
 */
public class RateDataItem {

    public RateDataTemp euro;        //欧赔
    public RateDataTemp yazhi;      //亚盘
    public RateDataTemp daxiao;        //大小球

    /**
     * Serializes each set with fastjson and returns true once any of the three gives a string
     * whose length is not 2, the length of an empty object "{}". An exception is printed, and the
     * flag keeps the value it had when the exception was thrown.
     */
    public boolean isnullData() {
        boolean isnull = false;
        try {
            if (JSON.toJSONString(euro).length() != 2) {
                isnull = true;
            }
            if (JSON.toJSONString(yazhi).length() != 2) {
                isnull = true;
            }
            if (JSON.toJSONString(daxiao).length() != 2) {
                isnull = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isnull;
    }

    public static class RateDataTemp implements Serializable{
        public RateItem first = new RateItem();
        public RateItem end = new RateItem();

        public boolean isAllDataNull() {
            // True only when both the first and end items still hold "-" in all eight fields.
            return first.isAllDataNull() && end.isAllDataNull();
        }
    }

    public static class RateItem implements Serializable {
        public String createtime = "-";
        public String w = "-";
        public String draw = "-";
        public String d = "-";
        public String lost = "-";
        public String l = "-";
        public String win = "-";
        public String cd = "-";

        /**
         * True only if every field still equals the "-" default. The literal sits on the left of
         * equals, so a null field gives false rather than an exception.
         */
        public boolean isAllDataNull() {
            return "-".equals(createtime) &&
                    "-".equals(w) &&
                    "-".equals(draw) &&
                    "-".equals(d) &&
                    "-".equals(lost) &&
                    "-".equals(l) &&
                    "-".equals(win) &&
                    "-".equals(cd);
        }
    }

}
