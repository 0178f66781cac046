/*
 * Shows the league schedule one stage or round at a time, with last and next buttons and a centre
 * button that opens SelectRoundDialog. The first request (50001) carries only the season id, and
 * its response builds the ScheduleBean; later requests add the stage and round that the bean's
 * roundIndex points to. Each control moves roundIndex before refreshing, so setAPIRequest reads
 * the new position. The response then updates the list, the centre title and which arrows show.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import java.util.HashMap;
import java.util.List;

public class ScheduleFragment extends IBasePullListViewFragment<ScheduleItem> {
    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        initBtnData();
        // Pull to refresh and scroll loading are both off; fetches start only from the buttons,
        // the dialog and startGetMyData.
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_schedule;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_last,
                R.id.tv_next,
                R.id.tv_center,
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last:
                // The last button is visible only while pickLast is true, so this stays in range;
                // getCurRoundInfo clamps the index in any case.
                scheduleBean.lastRoundIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_next:
                scheduleBean.nextRoundIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_center:
                // The dialog and its callback are made once and reused; each opening passes the
                // current stages and index so the dialog shows the present selection.
                if (dialog == null) {
                    dialog = new SelectRoundDialog(mContext);
                    dialog.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer o) {
                            // The dialog's value becomes roundIndex directly, so it must index the
                            // same flat list that calcRoundIndex builds.
                            scheduleBean.setRoundIndex(o);
                            onRefresh();
                            showDialogForLoading();
                        }
                    });
                }
                dialog.setDatas(scheduleBean.allstages, scheduleBean.roundIndex);
                dialog.show();
                break;
        }
    }

    @Override
    public void startGetMyData() {
        // With the bean dropped, the next request carries only the season id, and the navigation
        // bar stays hidden until a response rebuilds the bean.
        scheduleBean = null;
        initBtnData();
        super.startGetMyData();
    }

    /**
     * Hides the whole navigation bar until a schedule is parsed, then shows each arrow only when
     * an entry exists on that side.
     */
    private void initBtnData() {
        if (scheduleBean == null) {
            setVisibility(R.id.rel_flame, View.GONE);
        } else {
            setVisibility(R.id.rel_flame, View.VISIBLE);
            setVisibility(R.id.tv_last, scheduleBean.pickLast() ? View.VISIBLE : View.GONE);
            setVisibility(R.id.tv_next, scheduleBean.pickNext() ? View.VISIBLE : View.GONE);
        }
    }

    private void setCenterBtnTitle() {
        setText(R.id.tv_center, scheduleBean.getCurStageName());
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", LeagueInfoManager.get().getItem(mContext).getSeasonID());

        // Before the first response only the season id goes out. After that the stage id is added,
        // and the round id only for entries that have a round.
        if (scheduleBean != null) {
            ScheduleBean.RoundInfo ri = scheduleBean.getCurRoundInfo();
            if (ri == null) {
                map.put("stid", "0");
            } else {
                map.put("stid", ri.stageid);
                if (ri.round != null) map.put("rid", ri.round);
            }
        }

        NetRequest.post("50001", map, this);
    }

    SelectRoundDialog dialog;

    ScheduleBean scheduleBean;

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        if (entity.isDataEmpty()) {
            // A round or season without fixtures: the rows of the one shown before go, and the bar
            // names the round just picked.
            listView.setDataFromNetWork(null);
            if (scheduleBean != null) {
                setCenterBtnTitle();
                initBtnData();
            }
        } else {
            // The current bean is passed in, so a response with fixtures alone keeps the stage
            // list and index.
            scheduleBean = ScheduleBean.parseData(scheduleBean, entity.data);
            // Empties the held rows before the new round's rows are set.
            listData.clear();
            listView.setDataFromNetWork(scheduleBean.lists);
            setCenterBtnTitle();
            initBtnData();
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // Also hides the loading dialog that the buttons and dialog open.
        super.onError(entity);
        hideDialogForLoading();
    }

    @Override
    protected void onItemClickSafely(ScheduleItem data, int position) {
        // Opens match detail by fixture id, which is "" when the response had none.
        ScoreDeatilActivity.launch(mContext, data.fixtureid);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ScheduleItem> list) {
        return new ScheduleAdapter(context, list);
    }

}
