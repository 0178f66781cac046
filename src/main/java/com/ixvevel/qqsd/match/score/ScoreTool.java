/*
 * Holds the page type constants for the match pagers with their test helpers, marks which list
 * items start a new date group, and decides whether score animations may play. The date-flag
 * methods change the items in place and expect them in display order.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.bball.BBallItem;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;

import java.util.List;

public class ScoreTool {

    public static final int PAGE_TYPE_NOW = 0;
    public static final int PAGE_TYPE_END =1;
    public static final int PAGE_TYPE_FUTURE = 2;
    public static final int PAGE_TYPE_ATTENTION = 3;
    public static final int PAGE_TYPE_ORDER_YUE = 4;
    public static boolean isPagerNow(int pageType) {
        return PAGE_TYPE_NOW == pageType;
    }
    public static boolean isPagerEnd(int pageType) {
        return PAGE_TYPE_END == pageType;
    }
    public static boolean isPagerFuture(int pageType) {
        return PAGE_TYPE_FUTURE == pageType;
    }
    public static boolean isPagerAttention(int pageType) {
        return PAGE_TYPE_ATTENTION == pageType;
    }

    public static boolean isPagerOrderYue(int pageType) {
        return PAGE_TYPE_ORDER_YUE == pageType;
    }

    /**
     * 计算item 那一天显示
     */
    public static void calcListDateFlag(List<ScoreNewItem> items, int pageType) {
        String dateTemp = null;
        for (ScoreNewItem item : items) {
            item.isHasDate = !item.titleDate.equals(dateTemp);
            dateTemp = item.titleDate;
        }
        //最新tab 在最前面要去掉日期部分
        if (isPagerNow(pageType) && !items.isEmpty()) {
            items.get(0).setHasDate(false);
        }
    }
    /**
     * Same rule as calcListDateFlag, applied to BBallItem lists.
     */
    public static void calcBBallListDateFlag(List<BBallItem> items, int pageType) {
        String dateTemp = null;
        for (BBallItem item : items) {
            item.isHasDate = !item.titleDate.equals(dateTemp);
            dateTemp = item.titleDate;
        }
        //最新tab 在最前面要去掉日期部分
        if (isPagerNow(pageType) && !items.isEmpty()) {
            items.get(0).setHasDate(false);
        }
    }



    /**
     * context must be a MainNewActivity, since it is cast without a check. Returns true only when
     * the main activity is running, page type 0 is active, the match item is selected, the
     * configured pager equals frameMatchPager, and that pager is the now or attention page.
     */
    public static boolean isPlayFBallAnim(Context context, int frameMatchPager) {
        //切换到后台不做动画处理
        if (!AppSaveData.getAppConst().isMainActivityRunning())
            return false;
        if (!AppSaveData.getAppConst().isPageType(0))
            return false;
        if (!((MainNewActivity) context).isMatchItem())
            return false;
        //他不是当前球了
        if (FilterAllConfig.getConfig().getMatchPager() != frameMatchPager) {
            return false;
        }
        //非现在和关注都要过滤
        return isPagerNow(frameMatchPager) || isPagerAttention(frameMatchPager);
    }
}
