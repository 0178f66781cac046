/*
 * Extends WebView to report whether its content can scroll further up or down, using the scroll
 * offset against the scrollable range (total range minus visible extent).
 */
package com.ixvevel.qqsd.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可判断在竖直方向上能否继续滚动的WebView<br/>
 * 添加在布局文件：
 * 
 * <pre>
 *  &lt;com.ixvevel.qqsd.view.viewpager.ExtendedWebView
 *      android:layout_width="match_parent"
 *      android:layout_height="match_parent" /&gt;
 * </pre>
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context) {
        super(context);
    }

    /**
     * direction小于0时判断能否向上滚动，否则判断能否向下滚动
     */
    public boolean canScrollVertical(int direction) {
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // Content that fits in the view has no range, so it cannot scroll in either direction.
        if (range == 0)
            return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // The bottom counts as reached one pixel early: with range 500, an offset of 499
            // already returns false.
            return offset < range - 1;
        }
    }

}
