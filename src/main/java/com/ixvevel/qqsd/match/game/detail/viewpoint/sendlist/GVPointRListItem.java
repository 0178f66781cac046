/*
 * Models one fixture in a pick list. It holds fixture and team info, one plain win/lose odds item
 * (sf) and a list of handicap odds items (rf), read from JSON under the keys sfodds and rfodds.
 * playWay and rfIndex together choose the current odds item in getSelItem: 0 picks sf, and 1 picks
 * rf at rfIndex. The selItem field's first set flag drives both the display text
 * (getRecommendStrings) and the comma-separated server line (getServePostString).
 * clearAllSelection resets both indexes and every odds item's flags. Getters marked serialize =
 * false are left out of JSON output.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.base.adapterbase.ITitleItem;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVOddBaseItem;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVRfItem;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;
import java.util.Locale;

/**
 * 这个类上传服务器的格式
 * <p/>
 * 让分胜负、胜负：
 * fixturid,tpye,kindrf,opttype,odds
 * 比赛id，竞彩类型，盘口，选哪一个，赔率
 */

public class GVPointRListItem extends CheckableItem implements ITitleItem {
    public int gameid;
    public String date;
    public boolean isShowDate;
    public String gname;//联赛
    public String fixtureid;
    public String hname;
    public String aname;
    public String sdate;//比赛时间
    public String vsdate;//比赛时间
    public String awayid;
    public String homeid;
    public String lid;//联赛ID
    public String lname;
    public String hlogo;
    public String alogo;
    public GVOddBaseItem selItem;
    /**
     * -1 means no play chosen. Only 0 and 1 have cases in getSelItem, getRecommendStrings and
     * getServePostString, and any other value makes them yield null.
     */
    public int playWay = -1; //0：胜负，1：让分胜负

    //重新解释的index
    public int rfIndex = -1;//如果是rf  则 选択的是rf下的某一个选中，


    /**
     * Each entry is one handicap line, and rfIndex points into this list. isRfEnable reports
     * whether it has entries.
     */
    @JSONField(name = "rfodds")
    public List<GVRfItem> rf;
    @JSONField(name = "sfodds")
    public GVOddBaseItem sf;


    /**
     * Builds two styled parts and joins them. The first is the league name in brackets, grey,
     * sized by Tools.getDimen750Px(22); the second is bold home vs away. For example, gname X,
     * hname A and aname B give "[X] A vs B".
     */
    public CharSequence getTeamNameInfo() {
        CharSequence ss1 = ITextStyle.create(String.format("[%s]", gname)).setPxSize(Tools.getDimen750Px(22))
                .setColor(0xff999999);
        CharSequence ss2 = ITextStyle.createBoldText(String.format(" %s vs %s", hname, aname));

        return ITextStyle.getTexts(ss1, ss2);
    }

    /**
     * vsdate is parsed as "yyyy-MM-dd HH:mm" and cut down to hour and minute, then placed after
     * lname.
     */
    public String getVSInfo() {
        return String.format("%s %s", lname,
                Tools.getDateFormatString(vsdate, "yyyy-MM-dd HH:mm", "HH:mm"));
    }

    /**
     * Same as getVSInfo but with gname in front.
     */
    public String getVSInfoFull() {
        return String.format("%s %s %s", gname, lname,
                Tools.getDateFormatString(vsdate, "yyyy-MM-dd HH:mm", "HH:mm"));
    }


    /**
     * 是否有胜负数据
     *
     * @return
     */
    public boolean isSfEnable() {
        return !Tools.isObjectEmptyFinal(sf);
    }

    /**
     * 是否有让分数据
     *
     * @return
     */
    public boolean isRfEnable() {
        return !Tools.isListEmpty(rf);
    }


    public void setPlayWay(int playWay) {
        this.playWay = playWay;
    }

    public void setRfIndex(int rfIndex) {
        this.rfIndex = rfIndex;
    }

    public int getPlayWay() {
        return playWay;
    }

    /**
     * With playWay 1 and rfIndex still -1 the result is null. An rfIndex outside rf makes List.get
     * throw.
     */
    @JSONField(serialize = false)
    public GVOddBaseItem getSelItem() {
        GVOddBaseItem selItem = null;
        switch (playWay) {
            case 0://胜负
                selItem = sf;
                break;
            case 1://让分胜负
                if (rfIndex == -1) {
                    selItem = null;
                } else {
                    selItem = rf.get(rfIndex);
                }
                break;
            default:
                break;
        }

        return selItem;
    }

    /**
     * 清除所有选择
     */
    public void clearAllSelection() {

        // After this reset getSelItem returns null until playWay, and for handicaps rfIndex, are
        // set again.
        rfIndex = -1;
        playWay = -1;

        if (sf != null) {
            sf.clearSelection();
        }

        if (rf != null) {
            for (GVOddBaseItem item : rf) {
                item.clearSelection();
            }
        }
    }


    @JSONField(serialize = false)
    public String getRecommendStrings() {
        // getSelIndex returns -1 both for a null selItem and for no set flag, so selItem is
        // non-null past this point.
        if (getSelIndex() == -1) {
            return null;
        }

        String str = null;

        //这里的规则要区别ISobbase的
        switch (playWay) {
            case 0:
                if (selItem.getSelAt(0)) {
                    str = String.format("%s @%s", hname, selItem.win);
                } else {
                    str = String.format("%s @%s", aname, selItem.lost);
                }
                break;
            case 1:
                if (selItem.getSelAt(0)) {
                    str = String.format("%s %s @%s", hname, MainjobUtils.getPanKouShow(getPan()), selItem.win);
                } else {
                    str = String.format("%s %s @%s", aname, MainjobUtils.getPanKouFan(getPan()), selItem.lost);
                }
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * 获取盘口，非让分时是null
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getPan() {
        String pan = null;

        if (selItem instanceof GVRfItem) {
            pan = ((GVRfItem) selItem).rf;
        }
        return pan;
    }

    /**
     * Builds fixtureid, type, handicap, result and odds in the order given in the class comment.
     * The result is 3 for the first option and 0 otherwise. Plain win/lose sends type 1 with
     * handicap "0"; handicap play sends type 2 with getPan(). For example, fixtureid F, plain
     * play, first option at 1.8 gives "F,1,0,3,1.8".
     */
    @JSONField(serialize = false)
    public String getServePostString() {
        if (getSelIndex() == -1) {
            return null;
        }

        String str = null;
        switch (playWay) {
            case 0:
                if (selItem.getSelAt(0)) {
                    str = getServiceStringOne(

                            "0",
                            SERVER_TYPE_SF,
                            3, selItem.win);

                } else {
                    str = getServiceStringOne(
                            "0",
                            SERVER_TYPE_SF,
                            0, selItem.lost);
                }
                break;
            case 1:
                if (selItem.getSelAt(0)) {
                    str = getServiceStringOne(

                            getPan(),
                            SERVER_TYPE_RF,
                            3, selItem.win);

                } else {
                    str = getServiceStringOne(

                            getPan(),
                            SERVER_TYPE_RF,
                            0, selItem.lost);
                }
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * Type codes written as the second field of the server line.
     */
    private static final int SERVER_TYPE_SF = 1;
    private static final int SERVER_TYPE_RF = 2;

    @JSONField(serialize = false)
    private String getServiceStringOne(String pan, int serverType, int result, String odds) {
        // Locale.CHINA fixes the locale used to format the %d fields.
        String str = String.format(Locale.CHINA, "%s,%d,%s,%d,%s", fixtureid, serverType, pan, result, odds);
        return str;
    }

    /**
     * Returns the position of the first true flag in selItem.getSelIndex(), or -1 when selItem is
     * null or no flag is set. For example, flags {false, true} give 1.
     */
    @JSONField(serialize = false)
    public int getSelIndex() {
        if (selItem == null) {
            return -1;
        }

        int selIndex = -1;
        int index = 0;

        boolean[] selItems = selItem.getSelIndex();
        for (boolean b : selItems) {
            if (b) {
                selIndex = index;
                break;
            }
            index++;
        }

        return selIndex;
    }


    /**
     * sdate serves as the section title when the item is grouped by ITitleItem.
     */
    @Override
    public String getItemTitle() {
        return sdate;
    }
}
