package com.ixvevel.qqsd.bye.mastermatch;

import java.util.List;

/**
 * type 0 is same-day data, which is the only case that shows the summary.
 */
public class ByeMasterItem {
    // 类型 （0 当天，-1 历史，1 未来）(type)
    public int type;
    // 推荐场数(count)
    public String count;
    // 命中场数(right)
    public String right;
    // 命中率”50.50“(rightrate)
    public String rightrate;

    /**
     * Sorted in place by the fragment before display.
     */
    public List<MasterItem> list;
}
