/*
 * Pull-to-refresh list view that keeps all of PulltoRefreshAAMListView's behaviour but uses
 * RotateLoadingLayout2 as its header, so pulling down shows previous-page hint texts.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.LoadingLayout;

public class PulltoRefreshAAMListView2 extends PulltoRefreshAAMListView {
    public PulltoRefreshAAMListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PulltoRefreshAAMListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent builds its header through this hook, so returning the subclass is all it takes to
     * swap the header.
     */
    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout2(context, attrs);
    }
}
