/*
 * Holds one match row for the score lists: teams, scores, cards, odds, lottery numbers and display
 * flags. Its helpers build issue and league labels, format odds, and turn extra-time data into
 * text. They also compute minutes played from halfstarttime against server time, test a
 * goal-pattern filter and order items by status. Instances are Serializable, and clone makes a
 * field-by-field Object.clone copy.
 */
package com.ixvevel.qqsd.match.score;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;

public class ScoreNewItem implements Comparable<ScoreNewItem>, Cloneable, Serializable {
    public String fid;
    public String lid;
    public String lname;

    // 下注期号（竞彩）
    public String ordernum;

    // 下注编号（单场）
    public String dcordernum;

    // 下注编号（14场）
    public String sfcordernum;

    // 赛事状态(赛事状态，0、未开赛；1、上半场；2、中场；3、下半场；4、完场；5、取消；6、推期；7、腰斩；8、中断)
    public int status;

    // 赛时
    public String stime;
    public String halfstarttime;

    public String isjczq;
    public String iswdls;
    //主队
    public String hname;
    //客队
    public String aname;
    //主队全场得分
    public int hscore;
    //客队全场得分
    public int ascore;
    //主队半场得分
    public String hhalfscore;
    //客队半场得分
    public String ahalfscore;
    public String hsxname;
    public String asxname;

    // 加时赛比分：a队加时比分,b队加时比分,c队点球,d队点球
    public int extrastatusid;
    public String extrascore;

    //主队红卡
    public int hredcard;

    //客队红卡
    public int aredcard;

    //主队排名
    public String hstanding;
    //客队排名
    public String astanding;

    // 0 or 1
    public int isfollow;

    // 0 or 1 # 专列
    public int zl;

    //胜赔
    public String w;

    // 平赔
    public String p;

    // 负赔
    public String l;

    //推荐值
    public String recom;

    public String ismain;
    public String remark;
    public String pshow;
    public String vsdate;

    /**
     * List code sets these to show a date header above the row; buildTitleDate fills the text.
     */
    public boolean isHasDate;
    public String titleDate;

    public boolean isHomeAnim;
    public boolean isAwayAnim;

    // 是否赔率变化
    public boolean isWinChanged;
    public boolean isLoseChanged;
    public boolean isDrawChanged;


    //主队比分
    public String getHomeScore() {
        return Integer.toString(hscore);
    }

    //客队比分
    public String getAwayScore() {
        return Integer.toString(ascore);
    }

    public boolean isFollow() {
        return 1 == isfollow;
    }

    public void toggleFollow() {
        // 0 becomes 1, and any other value becomes 0.
        isfollow = isfollow == 0 ? 1 : 0 ;
    }


    public boolean isZl() {
        return 1 == zl;
    }

    public void setHasDate(boolean hasDate) {
        isHasDate = hasDate;
    }

    public void buildTitleDate() {
        Global.getGlobal();
        // Formats vsdate as "yyyy/MM/dd E", then shortens the weekday prefix "星期" to "周".
        titleDate = Tools.getDateFormatString(vsdate, "yyyy/MM/dd E");
        titleDate=titleDate.replace("星期", "周");
    }

    /**
     * w and l get two decimals. p becomes "" when null and is left unformatted when it contains a
     * slash.
     */
    public void formatWPLData() {
        w = StringUtil.formatPointNumberWith2(w, 2);
        if (p == null ) {
            p = "";
        }
        if (!p.contains("/")) {
            p = StringUtil.formatPointNumberWith2(p, 2);
        }
        l = StringUtil.formatPointNumberWith2(l, 2);
    }


    private String getSingleMatchInfo() {
        // Splits after the sixth character, e.g. "1234567" becomes "123456期 7"; six characters or
        // fewer give "".
        if (dcordernum != null && dcordernum.length() > 6) {
            return dcordernum.substring(0, 6) + "期 " + dcordernum.substring(6);
        } else {
            return "";
        }
    }

    private String get14MatchInfo() {
        // Same as the single-match label but splits after five characters.
        if (sfcordernum != null && sfcordernum.length() > 5) {
            return sfcordernum.substring(0, 5) + "期 " + sfcordernum.substring(5);
        } else {
            return "";
        }
    }

    /**
     * 用于新比分界面显示
     */
    public String getMatchInfo(FilterItem filterItem) {
        // The prefix depends on filterPager: 0 none, 1 ordernum, 2 the single-match label, 3 the
        // 14-match label. A space follows a non-empty prefix, and a null filter gives just "lname
        // stime".
        StringBuilder builder = new StringBuilder();
        if (filterItem != null) {
            switch (filterItem.filterPager) {
                case 0:
                    break;
                case 1:
                    builder.append(ordernum);
                    break;
                case 2:
                    builder.append(getSingleMatchInfo());
                    break;
                case 3:
                    builder.append(get14MatchInfo());
                    break;
            }

            if (builder.length() != 0) {
                builder.append(" ");
            }
        }
        return builder.append(lname + " " + stime).substring(0);
    }

    /**
     * 获取比赛当前时间：90 + 45
     */
    public String getMatchCurTime() {
        // Minutes since the half started, at least 1. The first half shows "45+" past 45; the
        // second half adds 45 and shows "90+" past 90, so 30 minutes shows "75" and 50 shows
        // "90+".
        if (status == MATCH_STATUS_ING_FIRST_HALF || status == MATCH_STATUS_ING_SECOND_HALF) {
            int endTime = Math.max(1,getOriginalTime());
            if (status == MATCH_STATUS_ING_FIRST_HALF) {
                return endTime > 45 ? "45+" : endTime+"";
            }

            endTime += 45;
            return endTime > 90 ? "90+" : endTime+"";
        } else {
            return "";
        }
    }

    @Override
    public int compareTo(ScoreNewItem item) {
        // Lower weight sorts first: ended 0, second half 1, halftime 2, first half 3, not started
        // 4, everything else 5.
        return getStatusWeight(this.status) - getStatusWeight(item.status);
    }

    /**
     * 比分过滤，根据有无进球分组
     */
    public boolean isMatchBallsCondition(RBFilterConfig config) {
        // Select-all passes everything; otherwise a match passes if any enabled group fits: no
        // goals (0-0), one side scored (1-0), or both scored (2-1).
        if (config.isAllSelect()) {
            return true;
        }

        boolean isIn = false;
        if (config.isNoBallIn()) {
            isIn = isNoBallIn();
            if (isIn) {
                return isIn;
            }
        }

        if (config.isOneSideBallIn()) {
            isIn = isOneSideBallIn();
            if (isIn) {
                return isIn;
            }
        }

        if (config.isBothBallIn()) {
            isIn = isBothSideBallIn();
        }
        return isIn;
    }

    private boolean isNoBallIn() {
        return (hscore + ascore) == 0;
    }

    private boolean isOneSideBallIn() {
        return (hscore * ascore) == 0 && (hscore + ascore) > 0;
    }

    private boolean isBothSideBallIn() {
        return (hscore * ascore) > 0;
    }

    public boolean isMatchPlaying() {
        return status == MATCH_STATUS_ING_FIRST_HALF
                || status == MATCH_STATUS_ING_MIDDLE
                || status == MATCH_STATUS_ING_SECOND_HALF;
    }


    /**
     * Returns -1 outside playing states. The first half clamps to 1..45, halftime is 45, and the
     * second half clamps the same way then adds 45, giving 46..90.
     */
    public int getCalCurrentTime() {
        int time = -1;
        switch (status) {
            case MATCH_STATUS_ING_FIRST_HALF:
                int originalTime = getOriginalTime();
                time = originalTime > 45 ? 45 : (originalTime < 1 ? 1 : originalTime);
                break;
            case MATCH_STATUS_ING_MIDDLE:
                time = 45;
                break;
            case MATCH_STATUS_ING_SECOND_HALF:
                originalTime = getOriginalTime();
                time = originalTime > 45 ? 45 : (originalTime < 1 ? 1 : originalTime);
                time += 45;
                break;
        }
        return time;
    }

    /**
     * Whole minutes between halfstarttime and the server time, which is in seconds and multiplied
     * by 1000. If parsing fails, startTime stays 0, so the result counts from the epoch.
     */
    private int getOriginalTime() {
        long startTime = 0;
        try {
            startTime = Global.getGlobal().getSimpleDate().parse(this.halfstarttime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long timeMillis = AppSaveData.getAppConst().getServerTime() * 1000L;

        return (int) ((timeMillis - startTime) / 60000);
    }

    private int getStatusWeight(int newStatus) {
        // Any status outside 0..4 weighs 5; inside it, the weight is 4 minus the status.
        if (newStatus < MATCH_STATUS_NO_START || newStatus > MATCH_STATUS_END) {
            return 5;
        }
        return MATCH_STATUS_END - newStatus;
    }


    /**
     * 0、未开赛；
     * 1、上半场；
     * 2、中场；
     * 3、下半场；
     * 4、完场；
     * 5、取消；
     * 6、推期；
     * 7、腰斩；
     * 8、中断；
     */
    public static final int MATCH_STATUS_NO_START = 0;
    public static final int MATCH_STATUS_ING_FIRST_HALF = 1;
    public static final int MATCH_STATUS_ING_MIDDLE = 2;
    public static final int MATCH_STATUS_ING_SECOND_HALF = 3;
    public static final int MATCH_STATUS_END = 4;
    public static final int MATCH_STATUS_CANCEL = 5;
    public static final int MATCH_STATUS_DATE_DELAY = 6;
    public static final int MATCH_STATUS_CUT = 7;
    public static final int MATCH_STATUS_INTERRUPT = 8;
    public static final int MATCH_STATUS_UNDEFINE = 9;

    /**
     * 赛事状态是否完场
     */
    public boolean isMatchEnd() {
        // True for status 4 and above, so cancelled, delayed, cut, interrupted and 9 all count as
        // ended.
        return status >= MATCH_STATUS_END;
    }

    public float getFloatW() {
        return StringUtil.string2Float(w);
    }

    public boolean isMatchPlayingWithTime() {
        return status == MATCH_STATUS_ING_FIRST_HALF || status == MATCH_STATUS_ING_SECOND_HALF;
    }

    /**
     * Needs extrascore with at least four comma fields. Ids 10 and 11 give "120分钟 a-b", ids 12 and
     * 13 add penalties, and a "-1" in either extra-time field leaves only penalties: "1,1,4,3"
     * with 12 gives "120分钟 1-1 点球 4-3". Other ids return null.
     */
    public String getEndMatchExtraInfo() {
        if (extrastatusid == 0) {
            return null;
        }

        String[] splitScores = extrascore.split(",");
        if (splitScores.length < 4) {
            return null;
        }

        int continueTime = 120;
        switch (extrastatusid) {
            case 10:
            case 11:
                return continueTime + "分钟 " + splitScores[0] + "-" + splitScores[1];
            case 13:
            case 12:
                if ("-1".equals(splitScores[0]) || "-1".equals(splitScores[1])) {
                    return "点球 " + splitScores[2] + "-" + splitScores[3];
                }
                return continueTime + "分钟 " + splitScores[0] + "-" + splitScores[1]
                        + " 点球 " + splitScores[2] + "-" + splitScores[3];
        }
        return null;
    }

    @Override
    protected ScoreNewItem clone() {
        try {
            return (ScoreNewItem) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
