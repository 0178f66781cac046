/*
 * Grid that measures tall enough to lay out every item at once, so it can sit inside a scrolling
 * parent; it keeps DividerGridView's divider drawing and starts out non-focusable.
 */
package com.ixvevel.qqsd.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShowAllGridView extends DividerGridView {
    public ShowAllGridView(Context context) {
        super(context);
        init();
    }

    public ShowAllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowAllGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        setFocusable(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the caller's height limit with a huge AT_MOST bound; the shift keeps the size
        // inside the 30 bits a MeasureSpec leaves beside its mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
