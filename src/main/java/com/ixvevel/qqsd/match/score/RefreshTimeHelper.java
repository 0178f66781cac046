/*
 * Blinks a marker and updates the elapsed-time text on the visible rows of in-play matches, once
 * per second while running. startRefreshLight posts the runnable on the helper's Handler. Each run
 * flips vizibility and updates only the on-screen rows whose item reports isMatchPlayingWithTime.
 * It then posts itself again while any item in the list is still in play, and otherwise calls
 * stopRefreshLight. The isRefreshLight flag makes repeated start or stop calls do nothing.
 */
package com.ixvevel.qqsd.match.score;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.Iterator;
import java.util.List;

public class RefreshTimeHelper {
    /**
     * Delay in milliseconds between runs, which is also the blink rate.
     */
    static final int TIME_REFRESH_LIGHT = 1000;
    Handler handler = new Handler();
    ListView mlistView;
    List<ScoreNewItem> list;

    public RefreshTimeHelper(ListView mlistView, List<ScoreNewItem> list) {
        this.mlistView = mlistView;
        this.list = list;
    }

    public void startRefreshLight() {
        if (!isRefreshLight) {
            isRefreshLight = true;
            // Removing any pending callback before posting keeps at most one run queued.
            handler.removeCallbacks(runnable);
            LogUitls.print("刷分数", "开始刷分数");
            handler.postDelayed(runnable, TIME_REFRESH_LIGHT);
        }
    }

    public void stopRefreshLight() {
        if (isRefreshLight) {
            isRefreshLight = false;
            handler.removeCallbacks(runnable);
            LogUitls.print("刷分数", "停止刷分数");
        }
    }

    /**
     * Shared across runs, so each tick flips the marker, and all in-play rows blink in step.
     */
    int vizibility = View.VISIBLE;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Header rows are subtracted so that i indexes list directly.
            int lastVisiblePosition = mlistView.getLastVisiblePosition() - mlistView.getHeaderViewsCount();
            int firstVisiblePosition = mlistView.getFirstVisiblePosition() - mlistView.getHeaderViewsCount();
            vizibility = vizibility == View.VISIBLE ? View.GONE : View.VISIBLE;
            boolean isPlaying = false;
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                // Skips header positions (negative) and positions past the end of the data.
                if (i < 0 || i >= list.size()) continue;
                ScoreNewItem item = list.get(i);
                if (item.isMatchPlayingWithTime()) {
                    // Both positions carry the same header offset, so the difference is the child
                    // index; e.g. with one header and first visible position 0,
                    // firstVisiblePosition is -1 and item 0 maps to child 1.
                    View view = mlistView.getChildAt(i - firstVisiblePosition);
                    TextView tvGliont = (TextView) view.findViewById(R.id.tv_score_glint);
                    // A row without the marker ends the pass over the visible rows.
                    if (tvGliont == null) break;
                    tvGliont.setVisibility(vizibility);
                    ((TextView) view.findViewById(R.id.iv_score_time)).setText(item.getMatchCurTime());
                    isPlaying = true;
                }
            }
            // 可见区域没有进行中的比赛时，再检查整个列表
            if (!isPlaying) {
                for (ScoreNewItem item : list) {
                    if (item.isMatchPlayingWithTime()) {
                        isPlaying = true;
                        break;
                    }
                }
            }
            if (!isPlaying) {
                stopRefreshLight();
            } else {
                handler.postDelayed(runnable, TIME_REFRESH_LIGHT);
            }
        }
    };
    boolean isRefreshLight = false;
}
