/*
 * Factory that picks a box view subclass from an item's itemType. For example, 3 gives
 * SpecialBoxView, and any value outside 1 to 4 falls back to BaseBoxView.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;

public class AbsBoxViewManager {
    /**
     * 专题栏目
     * 1 直播
     * 2 学习
     * 3 专栏
     * 4 投票
     */
    public static BaseBoxView create(Context context, RBoxItem item) {
        switch (item.itemType) {
            case 1:
                return new LiveBoxView(context, item);
            case 2:
                return new LearnBoxView(context, item);
            case 3:
                return new SpecialBoxView(context, item);
            case 4:
                return new VoteBoxView(context, item);
        }
        // The returned view is unbound, so callers still need setData to fill it.
        return new BaseBoxView(context, item);
    }
}
