/*
 * Converts European, Asian and over/under odds rows into OddEditorItem rows, with one method per
 * source type. Each method calls ensureNoNull on the row and takes the live block, or the opening
 * block when the live one is empty. createItem sets the name, id, empty marker and short times,
 * then the numbers are copied through f and the live change flags are parsed into colour flags. A
 * null input list gives an empty list.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把赔率列表转换成优选公司(OddEditorFragment)用的数据：第一行为初盘，第二行为即时盘
 */
public class DataConver {

    public List<OddEditorItem> europeList2OddEditorLists(List<EuropeOddItem> list) {
        List<OddEditorItem> result = new ArrayList<>();
        if (list == null) return result;
        for (EuropeOddItem data : list) {
            // Called before any field of first or end is read.
            data.ensureNoNull();
            EuropeOddItem.OddsInfos first = data.first;
            // When the live block has no win value, the opening block fills both halves of the
            // row.
            EuropeOddItem.OddsInfos end = getEnd(first, data.end);
            OddEditorItem item = createItem(data.name, data.id, first.win, first.time, end.time);
            item.w = f(first.win);
            item.p = f(first.draw);
            item.l = f(first.lost);
            item.rateW = f(first.wgl);
            item.rateP = f(first.dgl);
            item.rateL = f(first.lgl);
            item.backRate = f(first.pay);
            item.klW = f(first.winkl);
            item.klP = f(first.drawkl);
            item.klL = f(first.lostkl);
            item.w2 = f(end.win);
            item.p2 = f(end.draw);
            item.l2 = f(end.lost);
            item.rateW2 = f(end.wgl);
            item.rateP2 = f(end.dgl);
            item.rateL2 = f(end.lgl);
            item.backRate2 = f(end.pay);
            item.klW2 = f(end.winkl);
            item.klP2 = f(end.drawkl);
            item.klL2 = f(end.lostkl);
            // Change flags come from the chosen live block only, parsed to ints for colouring.
            item.wColorFlag = StringUtil.string2Int(end.w);
            item.pColorFlag = StringUtil.string2Int(end.d);
            item.lColorFlag = StringUtil.string2Int(end.l);
            result.add(item);
        }
        return result;
    }

    public List<OddEditorItem> asianOddItem2OddEditorLists(List<AsiaOddItem> list) {
        List<OddEditorItem> result = new ArrayList<>();
        if (list == null) return result;
        for (AsiaOddItem data : list) {
            data.ensureNoNull();
            AsiaOddItem.OddsInfos first = data.first;
            // Same fallback as getEnd, keyed on the live home value.
            AsiaOddItem.OddsInfos end = data.end.home == null ? first : data.end;
            OddEditorItem item = createItem(data.name, data.id, first.home, first.time, end.time);
            item.w = f(first.home);
            // The handicap is kept twice: parsed to a float for the statistics, and as the raw
            // string in pShow for display.
            item.p = f(first.handi);
            item.pShow = first.handi;
            item.l = f(first.away);
            // Asian rows leave the rate fields and klP unset; only European rows fill them.
            item.backRate = f(first.pay);
            item.klW = f(first.hkl);
            item.klL = f(first.akl);
            item.w2 = f(end.home);
            item.p2 = f(end.handi);
            item.pShow2 = end.handi;
            item.l2 = f(end.away);
            item.backRate2 = f(end.pay);
            item.klW2 = f(end.hkl);
            item.klL2 = f(end.akl);
            item.wColorFlag = StringUtil.string2Int(end.s1);
            item.pColorFlag = StringUtil.string2Int(end.pk);
            item.lColorFlag = StringUtil.string2Int(end.s2);
            result.add(item);
        }
        return result;
    }

    public List<OddEditorItem> bigSmallItem2OddEditorLists(List<BigSmallItem> list) {
        List<OddEditorItem> result = new ArrayList<>();
        if (list == null) return result;
        for (BigSmallItem data : list) {
            data.ensureNoNull();
            BigSmallItem.BigSmallInfo first = data.first;
            // Same fallback keyed on the live big value; big, handicap and small take the home,
            // draw and away slots.
            BigSmallItem.BigSmallInfo end = data.end.big == null ? first : data.end;
            OddEditorItem item = createItem(data.name, data.id, first.big, first.time, end.time);
            item.w = f(first.big);
            item.p = f(first.handi);
            item.pShow = first.handi;
            item.l = f(first.small);
            item.backRate = f(first.pay);
            item.klW = f(first.bkl);
            item.klL = f(first.skl);
            item.w2 = f(end.big);
            item.p2 = f(end.handi);
            item.pShow2 = end.handi;
            item.l2 = f(end.small);
            item.backRate2 = f(end.pay);
            item.klW2 = f(end.bkl);
            item.klL2 = f(end.skl);
            item.wColorFlag = StringUtil.string2Int(end.b);
            item.pColorFlag = StringUtil.string2Int(end.pk);
            item.lColorFlag = StringUtil.string2Int(end.s);
            result.add(item);
        }
        return result;
    }

    /**
     * 没有即时盘时即时盘同初盘
     */
    private EuropeOddItem.OddsInfos getEnd(EuropeOddItem.OddsInfos first, EuropeOddItem.OddsInfos end) {
        return end.win == null ? first : end;
    }

    /**
     * @param firstValue 初盘第一个值，为空时该行显示“-”
     */
    private OddEditorItem createItem(String name, String id, String firstValue, String date, String date2) {
        OddEditorItem item = new OddEditorItem().setCompanyName(name);
        item.companyID = id;
        // A row whose opening first value is null or empty is marked isNull, which DataCalculator
        // skips.
        item.isNull = firstValue == null || firstValue.length() == 0;
        item.date = formatTime(date);
        item.date2 = formatTime(date2);
        return item;
    }

    /**
     * "2018-05-01 12:30:00" 显示为 "05-01 12:30"
     */
    private String formatTime(String time) {
        if (time == null) return "";
        // Keeps characters 5 to 15 of a string at least 16 long; shorter strings are returned as
        // they are, and null becomes "".
        if (time.length() >= 16) return time.substring(5, 16);
        return time;
    }

    private float f(String str) {
        // Parsing, including of null or malformed text, is left to StringUtil.string2Float.
        return StringUtil.string2Float(str);
    }
}
