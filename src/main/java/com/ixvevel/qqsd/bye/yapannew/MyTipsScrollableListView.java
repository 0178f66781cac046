/*
 * Adapts MyTipsListView to ScrollableHelper.ScrollableContainer by returning its inner ListView
 * from getContentView as the container's scrollable view.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixvevel.qqsd.view.listview.MyTipsListView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

public class MyTipsScrollableListView extends MyTipsListView implements ScrollableHelper.ScrollableContainer {
    public MyTipsScrollableListView(Context context) {
        super(context);
    }

    public MyTipsScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView getScrollableView() {
        return getContentView();
    }
}
