/*
 * Refresh container whose content is a NestedScrollView; the attributes given to the container are
 * passed to the inner scroll view as well.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class RefreshNestedScrollView extends RefreshHoldView<NestedScrollView> {
    public RefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshNestedScrollView(Context context) {
        super(context);
    }

    @Override
    public NestedScrollView createContentView(Context context, AttributeSet attrs) {
        return new NestedScrollView(context, attrs);
    }
}
