/*
 * A serializable match row that holds the server fields for one fixture and turns them into values
 * the screens can show. Its getters reshape the lineups and icon flags into fixed-size or index
 * lists. Several checks on statusid and status decide what the score area shows. initConfig
 * derives startTime from vsdate. updateData overwrites the live fields in place from a
 * GameSimpleItem with the same fixtureid, so a list entry can be refreshed without being rebuilt.
 */
package com.ixvevel.qqsd.match.game;

import android.text.TextUtils;

import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameItem implements Serializable {
    private static final String TAG = "GameItem";
    public String date;
    public String vsdate;
    public String sdate;

    public int gameid;

    public String gname;
    public String seaname;
    public String stagename;

    public String w;
    public String l;

    public String homeid;
    public String awayid;

    public String hlogo;
    public String alogo;
    public String hname;
    public String aname;
    public String hsxname;
    public String asxname;

    public String homescore;
    public String awayscore;

    public String hfirsthalfpoint;
    public String afirsthalfpoint;
    public String hsecondhalfpoint;
    public String asecondhalfpoint;
    public String haddtimepoint;
    public String aaddtimepoint;
    public List<String> hlineup;
    public List<String> alineup;
    public List<Integer> hicon;
    public List<Integer> aicon;
    public String innings;

    public String apoint;
    public String hpoint;
    public String akill;
    public String hkill;
    public String inning;
    public String aeconomy;
    public String heconomy;
    public int isvideo;
    public int status;
    public int statusid;//（1未开始,2进行中,3已结束,4取消）
    public String timeprogress;

    public int isfollow;
    //自定义字段 勿与服务器字段冲突********************************************
    public static final int COLOR_LOST = 0xff17bc50;//绿色
    public static final int COLOR_NORMAL = 0xff999999;//灰色
    public static final int COLOR_WIN = 0xffdd4a4a;//红色
    public long atimecolor;
    public long htimecolor;
    public String startTime;

    public String fixtureid;
    //用于决斗显示日期,当没有头部时用于标识是否需要显示头部
    public boolean isShowDate;


    /**
     * Returns the positions in hicon whose flag is 1, newest position first; for example [0,1,1]
     * gives [1,2], which is reversed to [2,1].
     */
    public List<Integer> getHicon() {
        List<Integer> ins = new ArrayList<>();
        int i = 0;
        for (Integer in : hicon) {
            if (in == 1) {
                ins.add(i);
            }
            ++i;
        }
        if (ins.size() > 1) {
            Collections.reverse(ins);
        }
        return ins;
    }

    /**
     * Always returns exactly five entries in the original order, padding with null at the end or
     * keeping only the first five; for example [a,b] gives [a,b,null,null,null].
     */
    public List<String> getAlineup() {
        List<String> newLineup = new ArrayList<>(alineup);
        while (newLineup.size() < 5)
            newLineup.add(null);

        if (newLineup.size() > 5) {
            newLineup = newLineup.subList(0, 5);
        }
        return newLineup;
    }

    /**
     * Reverses the home lineup and then pads with null at the front, so entries end up
     * right-aligned in reverse order; for example [a,b,c] gives [c,b,a] and then
     * [null,null,c,b,a].
     */
    public List<String> getHlineup() {
        List<String> newLineup = new ArrayList<>(hlineup);
        if (newLineup.size() > 1)
            Collections.reverse(newLineup);
        while (newLineup.size() < 5)
            newLineup.add(0, null);
        // The list reaches this truncation only when it had more than five entries, because the
        // padding above runs only below five.
        if (newLineup.size() > 5) {
            newLineup = newLineup.subList(0, 5);
        }
        return newLineup;
    }

    /**
     * Like getHicon but keeps the ascending order; for example [1,0,1] gives [0,2].
     */
    public List<Integer> getAicon() {
        List<Integer> ins = new ArrayList<>();
        int i = 0;
        for (Integer in : aicon) {
            if (in == 1) {
                ins.add(i);
            }
            ++i;
        }
        return ins;
    }

    public String getHEconomy() {
        return heconomy;
    }

    public String getAEconomy() {
        return aeconomy;
    }

    /**
     * Chooses the centre text from statusid. 1 gives a bold "VS" and 2 or 3 gives the bold "home :
     * away" score. 4, 5 and 6 give a coloured label at a text size derived from 20. Any other
     * value falls through to "-".
     */
    public CharSequence getVSText() {
        String text = null;
        int color = 0;
        switch (statusid) {
            case 6:
                text = "腰斩";
                color = 0xfffeaa01;
                break;
            case 5:
                text = "改期";
                color = 0xff333333;
                break;
            case 4:
                text = "取消";
                color = 0xff999999;
                break;
            case 2:
            case 3:
                return ITextStyle.createBoldText(homescore + " : " + awayscore).getString();
            case 1:
                return ITextStyle.createBoldText("VS").getString();
        }

        // Only the labelled cases 4, 5 and 6 reach this point with a non-null text.
        if (text != null)
            return ITextStyle.create(text).setColor(color).setPxSize(DensityUtils.getDimenPxForText(20)).getString();
        return "-";
    }

    public boolean isShowAtt() {
        //赛事显示关注，赛果不显示
        return statusid < 3;
    }

    /**
     * True for statusid 2 (in progress) and 3 (ended), the states that have score data.
     */
    public boolean isShowGamedata() {
        return 2 == statusid || 3 == statusid;
    }

    public boolean isShowLivingBoard() {
        return 2 == statusid;
    }

    //未开始
    public boolean isNotStart() {
        // Reads status, not statusid, so it can disagree with isRunning and the other statusid
        // checks.
        return 1 == status;
    }

    public boolean isFollow() {
        return 1 == isfollow;
    }

    /**
     * Flips isfollow between 1 and 0; any value other than 1 counts as not followed and becomes 1.
     */
    public void toggleFollow() {
        if (isFollow())
            isfollow = 0;
        else
            isfollow = 1;
    }

    //是否正在进行中
    public boolean isRunning() {
        return 2 == statusid;
    }

    /**
     * Builds "home / inning / away" with a grey middle part, for example "16 / 2 / 14". CS games
     * (gameid 4) use hpoint/apoint and other games use hkill/akill.
     */
    public CharSequence getProgressText() {
        if (isGameCS())
            return ITextStyle.getTexts(ITextStyle.createDefaultText(hpoint),
                    ITextStyle.createColorText(String.format(" / %s / ", inning)).setColor(COLOR_NORMAL)
                    , ITextStyle.createDefaultText(apoint));
        else
            return ITextStyle.getTexts(ITextStyle.createDefaultText(hkill),
                    ITextStyle.createColorText(String.format(" / %s / ", inning)).setColor(COLOR_NORMAL)
                    , ITextStyle.createDefaultText(akill));
    }

    /**
     * Both side checks use status rather than statusid; the left side shows for 1–3 and the right
     * only for 2–3.
     */
    public boolean isShowCSLeft() {
        int status2 = this.status;
        return 1 == status2 ||
                2 == status2 ||
                3 == status2;
    }

    public boolean isShowCSRight() {
        int status2 = this.status;
        return 2 == status2 ||
                3 == status2;
    }


    //是否是cs game
    public boolean isGameCS() {
        return 4 == gameid;
    }

    /**
     * Wraps a non-empty value in parentheses, for example "3" becomes "(3)"; null or empty is
     * returned unchanged.
     */
    public String getW() {
        if (!TextUtils.isEmpty(w))
            return String.format("(%s)", w);
        return w;
    }

    public String getL() {
        if (!TextUtils.isEmpty(l))
            return String.format("(%s)", l);
        return l;
    }

    /**
     * Must run before startTime is read; startTime stays null until then.
     */
    public void initConfig() {
        startTime = Tools.getDateFormatString(vsdate, "HH:mm");
    }

    private boolean isBig(String string1, String string2) {
        return NumberUtil.convertToFloat(string1) > NumberUtil.convertToFloat(string2);
    }

    /**
     * Copies the live fields only when the fixture ids match and returns whether it did. This
     * fixtureid must be non-null. The lineup and icon lists are assigned by reference. w, l and
     * gameid are not copied.
     */
    public boolean updateData(GameSimpleItem gameSimpleItem) {
        if (fixtureid.equals(gameSimpleItem.fixtureid)) {
            this.statusid = gameSimpleItem.statusid;
            this.timeprogress = gameSimpleItem.timeprogress;
            this.homescore = gameSimpleItem.homescore;
            this.awayscore = gameSimpleItem.awayscore;
            this.hlineup = gameSimpleItem.hlineup;
            this.hicon = gameSimpleItem.hicon;
            this.aicon = gameSimpleItem.aicon;
            this.alineup = gameSimpleItem.alineup;
            this.inning = gameSimpleItem.inning;
            this.hkill = gameSimpleItem.hkill;
            this.akill = gameSimpleItem.akill;
            this.heconomy = gameSimpleItem.heconomy;
            this.aeconomy = gameSimpleItem.aeconomy;
            this.status = gameSimpleItem.status;
            this.hfirsthalfpoint = gameSimpleItem.hfirsthalfpoint;
            this.afirsthalfpoint = gameSimpleItem.afirsthalfpoint;
            this.hsecondhalfpoint = gameSimpleItem.hsecondhalfpoint;
            this.asecondhalfpoint = gameSimpleItem.asecondhalfpoint;
            this.haddtimepoint = gameSimpleItem.haddtimepoint;
            this.aaddtimepoint = gameSimpleItem.aaddtimepoint;
            this.apoint = gameSimpleItem.apoint;
            this.hpoint = gameSimpleItem.hpoint;

            return true;
        }
        return false;
    }


}
