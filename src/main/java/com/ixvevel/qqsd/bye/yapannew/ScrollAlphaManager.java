/*
 * Ties a view's alpha to how far a PulltoRefreshAAMListView has scrolled past its first row. The
 * constructor installs a scroll listener that computes a rate capped at 1 on each scroll event,
 * applies it to alphaView when it changes and passes it to the optional callback. A touch-driven
 * scroll also clears the activity's current focus.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

/**
 * 透明度管理类
 */
public class ScrollAlphaManager {
    //题目view，随着滚动，透明度改变
    View alphaView;
    PulltoRefreshAAMListView listView;
    Activity mContext;
    float alphaHeight;

    public ScrollAlphaManager(Activity context, PulltoRefreshAAMListView listView, float alphaHeight, View alphaView) {
        this.mContext = context;
        this.listView = listView;
        this.alphaHeight = alphaHeight;
        this.alphaView = alphaView;
        initDatas();
    }

    public void setIComCallBacks(IComCallBacks<Float> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    IComCallBacks<Float> comCallBacks;

    private void initDatas() {
        //对于listview透明度的更改
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last applied alpha, so setAlpha runs only on a change; the callback still fires on
            // every scroll event.
            float lastAlpha = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    try {
                        View v = mContext.getCurrentFocus();
                        if (v != null) {
                            v.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float a = getScrollYRate(firstVisibleItem);
                if (alphaView != null && a != lastAlpha) {
                    lastAlpha = a;
                    alphaView.setAlpha(lastAlpha);
                }
                if (comCallBacks != null) {
                    comCallBacks.call(a);
                }
            }
        });
    }

    /**
     * Takes effect on the next scroll event; nothing is reapplied right away.
     */
    public void setAlphaHeight(int height) {
        alphaHeight = height;
    }

    private float getScrollYRate(int first) {
        //只有在第一项时需要滚动
        if (first != 0) {
            // Once the first row has scrolled away the rate is 1, which View.setAlpha treats as
            // fully opaque.
            return 1;
        } else {
            View child = listView.getRefreshableView().getChildAt(0);//当前第一个子控件
            if (child != null) {
                // Rate is the first child's upward offset over alphaHeight, e.g. alphaHeight 200
                // and top -50 give 0.25, while top -300 gives 1.5, capped to 1.
                float rate = -(float) child.getTop() / alphaHeight;//透明的百分比
                return rate > 1 ? 1 : rate;
            } else {
                return 1;
            }
        }
    }
}
