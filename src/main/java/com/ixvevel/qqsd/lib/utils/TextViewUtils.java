/*
 * Puts one drawable on a chosen side of a TextView and clears the other three sides. The drawable
 * keeps its intrinsic size.
 */
package com.ixvevel.qqsd.lib.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * TextView 工具
 */
public class TextViewUtils {

    /**
     * These values are the position argument of setDrawable.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    /**
     * 不显示图标
     */
    public static final int NONE = 4;

    /**
     * 在 TextView 的一边放一个图标（按图片本身大小），其它边的图标清掉
     *
     * @param position 0 左，1 上，2 右，3 下，其它值（如 4）只清除图标
     */
    public static void setDrawable(TextView textView, @DrawableRes int drawableId, int position) {
        Drawable drawable = null;
        // If drawableId is 0, or position is outside 0 to 3 (e.g. NONE), drawable stays null and
        // all four sides are cleared.
        if (drawableId != 0 && position >= LEFT && position <= BOTTOM) {
            drawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
            if (drawable != null) {
                // setCompoundDrawables draws at the drawable's own bounds, so without this call it
                // would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        // Only the side equal to position gets the drawable; every other side is set to null.
        textView.setCompoundDrawables(position == LEFT ? drawable : null,
                position == TOP ? drawable : null,
                position == RIGHT ? drawable : null,
                position == BOTTOM ? drawable : null);
    }
}
