/*
 * Numeric codes for what is being bought, plus a lookup that turns a code into a Chinese label;
 * PayHelper stores one of these codes as goodType.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 商品类型
 */
public class GoodTypeConsts {
    /**
     * Source-only marker for int parameters; it has no members and does not limit which ints
     * callers pass.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GoodType{}


    public static final int GOOD_TYPE_COIN = 1;//购买球币
    public static final int GOOD_YANPAN_SERVE = 2;//亚盘
    public static final int GOOD_TYPE_H5 = 3;//h5网页
    public static final int GOOD_TYPE_VIP = 4;//开通
    public static final int GOOD_TYPE_RECHARGE = 5;//充值
    public static final int GOOD_TYPE_THREAD = 6;// 付费贴
    public static final int GOOD_TYPE_REWARD = 7; //打赏
    public static final int GOOD_TYPE_LIVE_ENTRY = 8; //直播入场
    public static final int GOOD_TYPE_LIVE_GIVE_GIFT = 9; //直播主持人礼物
    public static final int GOOD_TYPE_LIVE_HOST_SEND_QIUPIAO = 10; //直播主持人送球票
    public static final int GOOD_TYPE_VIDEO_GIVE_GIFT = 11;//视频直播主持人礼物
    public static final int GOOD_TYPE_VIDEO_REDPACKET = 12;//视频直播主持人发红包
    public static final int GOOD_TYPE_CHANGENAME = 20;//改名

    public static final int GOOD_TYPE_SEE_VIEWPOINT = 13;//查看专业观点

    private static final String[] GOOD_TYPE_STRING = {
            "买球币",
            "亚盘服务",
            "h5",
            "vip",
            "充值",
            "付费贴",
            "打赏",
            "直播入场",
            "直播观众送主持人礼物",
            "直播主持人送球票",
            "视频直播观众送主持人礼物",
            "视频直播主持人发红包",
            "查看观点帖",
            "改昵称"
    };
    /**
     * Lookup is by position: code n reads entry n-1, so 1 gives the first label and 13 the
     * thirteenth; any code below 1 or above 14 returns the fallback string.
     */
    public static final String getGoodTypeString(@GoodType int type){
        if(type - 1 >= 0 && type - 1 < GOOD_TYPE_STRING.length){
            return GOOD_TYPE_STRING[type-1];
        }
        return "undifine";
    }
}
