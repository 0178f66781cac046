/*
 * Prepares odds lists of several kinds for display by removing, in the caller's list, every item
 * whose first value is empty. Each method counts the removed items and sets isBottomMsg and
 * strBottomMsg, which callers read through the getters afterwards. The message either says all
 * companies lack data or gives a coloured count of how many lack data. isEmpty is set only when
 * the list passed in was already empty.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Iterator;
import java.util.List;

public class OddInfoCalc {
    boolean isEmpty;
    boolean isBottomMsg;
    CharSequence strBottomMsg;

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isBottomMsg() {
        return isBottomMsg;
    }

    public CharSequence getStrBottomMsg() {
        return strBottomMsg;
    }

    public void getEuropeListInfo(List<EuropeOddItem> datas) {
        if (Tools.isListEmpty(datas)) {
            isEmpty = true;
            strBottomMsg = getAllEmptyData();
            isBottomMsg = true;
            return;
        }
        int size = datas.size();
        EuropeOddItem item;
        int num = 0;
        boolean isHasDefault = false;


        Iterator<EuropeOddItem> iterator = datas.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            // Items without data are removed through the iterator, which avoids a
            // ConcurrentModificationException while looping.
            if (Tools.isObjectEmpty(item.first)) {
                num++;
                iterator.remove();

            } else if ("0".equals(item.id)) {
                isHasDefault = true;
            }
        }


        if (num == 0) {
            isBottomMsg = false;
        } else {
            isBottomMsg = true;

            // The all-empty message is used only when the default entry is the single survivor;
            // for example, with size 5 and 4 removed, a remaining id "0" item gives it. If every
            // item was removed, the count message "5家…" is used instead.
            if (isHasDefault && (size - num) == 1) {
                strBottomMsg = getAllEmptyData();
            } else {
                strBottomMsg = buildBottomMsg(num);
            }

        }
    }

    public void getRanqiuListInfo(List<EuropeOddItem> datas) {
        // Unlike the other methods, an empty list sets no bottom message here.
        if (Tools.isListEmpty(datas)) {
            isEmpty = true;
            return;
        }
        int size = datas.size();
        int num = 0;


        Iterator<EuropeOddItem> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (Tools.isObjectEmpty(iterator.next().first)) {
                num++;
                iterator.remove();
            }
        }

        if (num == 0) {
            isBottomMsg = false;
        } else {
            isBottomMsg = true;
            // When every item was removed, for example 4 of 4, the all-empty message replaces the
            // count.
            if (size == num) {
                //全部为空
                strBottomMsg = getAllEmptyData();
            } else {
                strBottomMsg = buildBottomMsg(num);
            }

        }

    }

    private String getAllEmptyData() {
        return String.format("全部%s公司暂无数据", getDefaultString());

    }

    public void getAsianListInfo(List<AsiaOddItem> datas) {
        if (Tools.isListEmpty(datas)) {
            isEmpty = true;
            isBottomMsg = true;
            strBottomMsg = getAllEmptyData();
            return;
        }
        int size = datas.size();
        int num = 0;

        Iterator<AsiaOddItem> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (Tools.isObjectEmpty(iterator.next().first)) {
                iterator.remove();
                num++;
            }
        }

        if (num == 0) {
            isBottomMsg = false;
        } else {
            if (size == num) {
                isBottomMsg = true;
                strBottomMsg = getAllEmptyData();
            } else {
                isBottomMsg = true;
                strBottomMsg = buildBottomMsg(num);
            }
        }
    }

    private CharSequence buildBottomMsg(int num) {
        // The count is drawn in colour 0xFF299368 and followed by plain text; for example, 3 for a
        // logged-in user gives "3家" plus "自选公司暂无数据".
        CharSequence bottomMsg = ITextStyle.getTexts(
                ITextStyle.createColorText(String.format("%d家", num))
                        .setColor(0xFF299368),
                ITextStyle.createDefaultText(getDefaultString() + "公司暂无数据")
        );
        return bottomMsg;
    }

    private String getDefaultString() {

        // Logged-in users see "自选" and everyone else "主流", in both the all-empty and the count
        // messages.
        return Tools.isLogin() ? "自选" : "主流";

    }

    public void getBigSmallListInfo(List<com.ixvevel.qqsd.match.score.info.odds.BigSmallItem> datas) {
        // Same removal and message rules as getAsianListInfo, applied to over/under items.
        if (Tools.isListEmpty(datas)) {
            isEmpty = true;
            isBottomMsg = true;
            strBottomMsg = getAllEmptyData();
            return;
        }
        int size = datas.size();
        int num = 0;

        Iterator<BigSmallItem> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (Tools.isObjectEmpty(iterator.next().first)) {
                iterator.remove();
                num++;
            }
        }

        if (num == 0) {
            isBottomMsg = false;
        } else {
            if (size == num) {
                isBottomMsg = true;
                strBottomMsg = getAllEmptyData();
            } else {
                isBottomMsg = true;
                strBottomMsg = buildBottomMsg(num);
            }
        }
    }
}
