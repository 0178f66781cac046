/*
 * A mutable holder for one basketball match, with public string fields that default to empty text
 * and plain getters and setters over them. A few members derive display or ordering values. The
 * standing getters wrap the rank in brackets or return null. getHNameWithZhu tags the home team
 * name. isEndStatus, isPlaying and compareTo all read the status code, so that one field drives
 * the finished, in-progress and sort-order decisions. The nested Tags and Subtags types form a
 * two-level serializable tag tree.
 */
package com.ixvevel.qqsd.match.basketball;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 篮球数据
 */

public class BasketBall implements Comparable<BasketBall>, Serializable {
    public String fid = "";
    public String lid = "";
    public String aid = "";
    /**
     * 赛事名称
     */
    public String lname = "";

    public String hid = "";     //主队id
    public String hname = "";   //主队名称
    public String hscore1 = "";  //主队第一节分数
    public String hscore2 = "";  //主队第二节分数
    public String hscore3 = "";  //主队第三节分数
    public String hscore4 = "";  //主队第四节分数
    public String hscoreadd1 = "";  //主队第一加时赛分数
    public String hscoreadd2 = "";  //主队第二加时赛分数
    public String hscoreadd3 = "";  //主队第三加时赛分数
    public String hscoreadd4 = "";  //主队第四加时赛分数

    public String hscore = "";  //主队全场比分
    public String aname = "";    //客队名称
    public String ascore1 = "";   //客队第一节分数
    public String ascore2 = "";   //客队第二节分数
    public String ascore3 = "";   //客队第三节分数
    public String ascore4 = "";   //客队第四节分数
    public String ascoreadd1 = "";  //客队第一加时赛分数
    public String ascoreadd2 = "";  //客队第二加时赛分数
    public String ascoreadd3 = "";  //客队第三加时赛分数
    public String ascoreadd4 = "";  //客队第四加时赛分数
    public String ascore = "";    //客队全场比分
    public String hstanding = "";   //主队排名
    public String astanding = "";   //客队排名
    /**
     * Held as text but read as a number: "11" counts as finished, "2" through "10" count as in
     * progress, and compareTo ranks "1" between those two groups.
     */
    public String status = "";   //比赛进度类型 11全场完
    public String vsdate = "";  //比赛开始时间
    public String isneutrality = "";  //是否是中立球队
    public String jcordernum = "";  //竞彩编号
    public String isfollow = "";   //是否关注
    public String w = "";  //赢盘
    public String p = "";  //走盘
    public String l = "";   //输盘
    public String timeprocess = "";  //小节时间进度
    public String upOdds = "";  //让球上升指数
    public String downOdds = "";  //让球下降指数
    /**
     * Defaults to "1", so a record whose value is never set behaves as the home-side case.
     */
    public String periodtype = "1";  //主提醒还是客提醒 0客提醒 1主提醒

    /**
     * Unlike the other string fields this has no initializer, so it stays null until it is
     * assigned.
     */
    public String tags;//篮球推介标签

    /**
     * Both direction flags default to "0", the starts-upward case described in their comments.
     */
    public String ifHChange = "0";  //是否首页主队赔率一开始走上的，0一开始走上，1一开始走下
    public String ifAHange = "0";    //是否首页客队赔率一开始走上的，0一开始走上，1一开始走下
    public String himg = "";
    public String aimg = "";
    /**
     * 显示在日期栏目中的显示
     */
    public String dateShow = "";
    /**
     * 是否是红头日期
     */
    public int dateFirsrtAttention = 0;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public int getDateFirsrtAttention() {
        return dateFirsrtAttention;
    }

    public void setDateFirsrtAttention(int dateFristAttention) {
        this.dateFirsrtAttention = dateFristAttention;
    }

    public String getIfHChange() {
        return ifHChange;
    }

    public void setIfHChange(String ifHChange) {
        this.ifHChange = ifHChange;
    }

    public String getIfAHange() {
        return ifAHange;
    }

    public void setIfAHange(String ifAHange) {
        this.ifAHange = ifAHange;
    }

    public String getPeriodtype() {
        return periodtype;
    }

    public void setPeriodtype(String periodtype) {
        this.periodtype = periodtype;
    }

    public String getUpOdds() {
        return upOdds;
    }

    public void setUpOdds(String upOdds) {
        this.upOdds = upOdds;
    }

    public String getDownOdds() {
        return downOdds;
    }

    public void setDownOdds(String downOdds) {
        this.downOdds = downOdds;
    }

    /**
     * The getter and setter are named for a time but read and write the timeprocess field.
     */
    public String getTime() {
        return timeprocess;
    }

    public void setTime(String time) {
        this.timeprocess = time;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHname() {
        return hname;
    }

    /**
     * Appends the home marker to the name, so "Lakers" becomes "Lakers [主]". If hname is null,
     * String.format renders it as the text "null".
     */
    public String getHNameWithZhu() {
        return String.format("%s [主]", getHname());
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getHscore1() {
        return hscore1;
    }

    public void setHscore1(String hscore1) {
        this.hscore1 = hscore1;
    }

    public String getHscore2() {
        return hscore2;
    }

    public void setHscore2(String hscore2) {
        this.hscore2 = hscore2;
    }

    public String getHscore3() {
        return hscore3;
    }

    public void setHscore3(String hscore3) {
        this.hscore3 = hscore3;
    }

    public String getHscore4() {
        return hscore4;
    }

    public void setHscore4(String hscore4) {
        this.hscore4 = hscore4;
    }

    public String getHscoreadd1() {
        return hscoreadd1;
    }

    public void setHscoreadd1(String hscoreadd1) {
        this.hscoreadd1 = hscoreadd1;
    }

    public String getHscoreadd2() {
        return hscoreadd2;
    }

    public void setHscoreadd2(String hscoreadd2) {
        this.hscoreadd2 = hscoreadd2;
    }

    public String getHscoreadd3() {
        return hscoreadd3;
    }

    public void setHscoreadd3(String hscoreadd3) {
        this.hscoreadd3 = hscoreadd3;
    }

    public String getHscoreadd4() {
        return hscoreadd4;
    }

    public void setHscoreadd4(String hscoreadd4) {
        this.hscoreadd4 = hscoreadd4;
    }

    public String getHscore() {
        return hscore;
    }

    public void setHscore(String hscore) {
        this.hscore = hscore;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getAscore1() {
        return ascore1;
    }

    public void setAscore1(String ascore1) {
        this.ascore1 = ascore1;
    }

    public String getAscore2() {
        return ascore2;
    }

    public void setAscore2(String ascore2) {
        this.ascore2 = ascore2;
    }

    public String getAscore3() {
        return ascore3;
    }

    public void setAscore3(String ascore3) {
        this.ascore3 = ascore3;
    }

    public String getAscore4() {
        return ascore4;
    }

    public void setAscore4(String ascore4) {
        this.ascore4 = ascore4;
    }

    public String getAscoreadd1() {
        return ascoreadd1;
    }

    public void setAscoreadd1(String ascoreadd1) {
        this.ascoreadd1 = ascoreadd1;
    }

    public String getAscoreadd2() {
        return ascoreadd2;
    }

    public void setAscoreadd2(String ascoreadd2) {
        this.ascoreadd2 = ascoreadd2;
    }

    public String getAscoreadd3() {
        return ascoreadd3;
    }

    public void setAscoreadd3(String ascoreadd3) {
        this.ascoreadd3 = ascoreadd3;
    }

    public String getAscoreadd4() {
        return ascoreadd4;
    }

    public void setAscoreadd4(String ascoreadd4) {
        this.ascoreadd4 = ascoreadd4;
    }

    public String getAscore() {
        return ascore;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    /**
     * Returns null rather than an empty string when the rank is null or empty, so callers must
     * check for null before showing it. Otherwise the raw value is wrapped, so "3" becomes "[3]".
     */
    public String getHstanding() {
        if (TextUtils.isEmpty(hstanding)) {
            return null;
        }
        return "[" + hstanding + "]";
    }

    /**
     * Stores the raw value without brackets, which means the getter does not return what was set.
     */
    public void setHstanding(String hstanding) {
        this.hstanding = hstanding;
    }

    /**
     * Same rule as the home standing: null for a null or empty rank, otherwise the value wrapped
     * in square brackets.
     */
    public String getAstanding() {
        if (TextUtils.isEmpty(astanding)) {
            return null;
        }
        return "[" + astanding + "]";
    }

    public void setAstanding(String astanding) {
        this.astanding = astanding;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Uses an exact string match against "11", so the text must equal it exactly. No numeric
     * parsing is done here, unlike in compareTo.
     */
    public boolean isEndStatus() {
        return "11".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVsdate() {
        return vsdate;
    }

    public void setVsdate(String vsdate) {
        this.vsdate = vsdate;
    }

    public String getIsneutrality() {
        return isneutrality;
    }

    public void setIsneutrality(String isneutrality) {
        this.isneutrality = isneutrality;
    }

    public String getJcordernum() {
        return jcordernum;
    }

    public void setJcordernum(String jcordernum) {
        this.jcordernum = jcordernum;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    @Override
    public int compareTo(@NonNull BasketBall other) {
        // Both statuses are converted through StringUtil.string2Int before being mapped to a rank.
        int status1 = StringUtil.string2Int(getStatus());
        int status2 = StringUtil.string2Int(other.getStatus());
        // Maps status 11 to rank 1, statuses 2 to 10 to rank 2, status 1 to rank 3, and every
        // other parsed value to rank 4. The order is therefore finished, then in progress, then
        // status 1, then the rest.
        int sortNumber1 = status1 == 1 ? 3 : (status1 >= 2 && status1 <= 10) ? 2 : status1 == 11 ? 1 : 4;//结束状态排在最前
        int sortNumber2 = status2 == 1 ? 3 : (status2 >= 2 && status2 <= 10) ? 2 : status2 == 11 ? 1 : 4;
        // The ranks lie between 1 and 4, so the subtraction cannot overflow. For example, status
        // "11" against "5" gives 1 − 2 = −1, which puts the finished match first. Two matches in
        // the same group compare as 0, so a stable sort keeps their existing order.
        return sortNumber1 - sortNumber2;
    }

    /**
     * 是否进行中
     */
    public boolean isPlaying() {
        // Switching on a String throws NullPointerException if status has been set to null. The
        // field's empty-string default avoids that.
        switch (status) {
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                return true;
        }
        // Reached for "1", "11", the empty string and any other code, so only the nine listed
        // values count as playing.
        return false;
    }

    /**
     * 篮球推荐标签
     */
    public static class Tags implements Serializable {
        /**
         * Title and URL have no initializers and may be null.
         */
        public String title;
        public String url;
        /**
         * Starts as an empty list, so a fresh Tags can be iterated without a null check.
         */
        public List<Subtags> subtags = new ArrayList<>();
    }

    /**
     * 子标签
     */
    public static class Subtags implements Serializable {
        /**
         * These carry the same title and URL pair as Tags but have no nested list, so the tree is
         * at most two levels deep.
         */
        public String title;
        public String url;
    }
}
