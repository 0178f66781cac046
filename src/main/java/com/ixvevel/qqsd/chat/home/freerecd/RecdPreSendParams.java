/*
 * Serializable carrier for the inputs of RecdPreSendFragment; it is passed as its launch extra. A
 * new instance holding the computed profit texts is passed to RecdSendFragment.launch. Java
 * serialization requires the list elements to be serializable too.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import java.io.Serializable;
import java.util.List;

/**
 * 发推荐所需参数
 */
public class RecdPreSendParams implements Serializable {
    public List<RecdItem.ArrItem> selDatas;
    public List<RecdItem.Vlist> priceDatas;
    public String circleId;
    public boolean isBasketBall;
    /**
     * 预期盈利率
     */
    public String strBackRate;

    /**
     * The minimum and maximum profit percents joined by a comma, for example "200,250".
     */
    public String minMaxStr;
    public boolean isViewPoint;   //是否为发表观点

    public void setViewPoint(boolean viewPoint) {
        isViewPoint = viewPoint;
    }

    public void setSelDatas(List<RecdItem.ArrItem> selDatas) {
        this.selDatas = selDatas;
    }

    public void setPriceDatas(List<RecdItem.Vlist> priceDatas) {
        this.priceDatas = priceDatas;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setBasketBall(boolean basketBall) {
        isBasketBall = basketBall;
    }

    public void setStrBackRate(String strBackRate) {
        this.strBackRate = strBackRate;
    }

    public void setMinMaxStr(String minMaxStr) {
        this.minMaxStr = minMaxStr;
    }
}
