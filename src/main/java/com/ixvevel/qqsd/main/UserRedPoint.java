/*
 * Holds unread counters and award data for the user's badge indicators, plus helpers that turn the
 * counters into show or hide decisions. The fields are public and filled from outside; the helpers
 * only read them, except clearChatPoint. isothershow ignores the counters and reads two flags from
 * the preferences file "file_name", each defaulting to true.
 */
package com.ixvevel.qqsd.main;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.List;

/**
 * 我的小红点标志
 */
public class UserRedPoint {

    /**
     * Static, so it is one value shared by all instances.
     */
    public static boolean isNeedUpdate=false;

    /**
     * 社区聊天小红点
     **/
    public int fanthreads = 0;
    /**
     * 我的粉丝
     **/
    public int fan = 0;
    /**
     * 提到我的
     **/
    public int atnum = 0;
    /**
     * 评论我的
     **/
    public int replynum = 0;
    /**
     * 系统聊天
     **/
    public int systemmsg = 0;
    /**
     * 点赞我的
     **/
    public int supports = 0;
    /**
     * 通知消息
     **/
    public int noticemsg = 0;
    /**
     * 用户消息
     **/
    public int ims = 0;

    public int odds = 0;

    public int ballroll = 0;
    public int sign = 0;

    public Newaward newaward;

    public Oldaward oldaward;

    public static class Newaward {
        public String title;
        public String type;
        public String content;
        public String ishow;
    }

    public static class Oldaward {
        public String title;
        public List<Coupon> coupon;
    }

    public static class Coupon {
        public String desc;
        public String title;
        public String num;
    }

    private final String KEY_VIPCOM = "vipcommunity";
    private final String KEY_VIPDATA = "vipdata";
    private final String FILE_NAME = "file_name";

    /**
     * 社区聊天小红点
     */
    public boolean isChatShowPoint() {
        // True for any positive count; zero or a negative count hides the point.
        return !(fanthreads <= 0);
    }

    /**
     * 到社区之后用，清除，标记为已读
     */
    public void clearChatPoint() {
        fanthreads = 0;
    }

    /**
     * 消息总数是否大于0
     */
    public boolean isLeftTopShowPoint40() {
        // Sums only atnum, replynum, systemmsg, supports and noticemsg; fan, ims, odds, ballroll
        // and fanthreads do not count. For example, atnum 1 with replynum -1 gives 0 and hides.
        return !(atnum + replynum + systemmsg + supports + noticemsg <= 0);
    }

    /**
     * 底部的标识
     */
    public int getLeftTopShowPoint() {
        return atnum + replynum + systemmsg + supports + noticemsg;
    }

    /**
     * 首页签到
     */
    public boolean isMineShowScorePoint() {
        // Only sign == 1 shows the point; any other value hides it.
        return !(sign != 1);
    }

    /**
     * 社区官方版的小红点
     */
    public boolean isothershow() {

        boolean flag1 = MySharepreferences.getBoolean(App.getContext(), FILE_NAME, KEY_VIPCOM, true);
        boolean flag2 = MySharepreferences.getBoolean(App.getContext(), FILE_NAME, KEY_VIPDATA, true);

        // Shows until both flags are stored as false; a flag never stored counts as true.
        return flag1 || flag2;

    }
}
