/*
 * Lists a season's schedule and results one stage at a time. Previous/next buttons step between
 * stages, and a center button opens a stage picker. Each response replaces dataBean; its flattened
 * list feeds the list view, and its stage list and current index drive the buttons. Changing stage
 * moves dataBean's index and refreshes, and setAPIRequest then sends that stage's id and d.
 * startGetMyData clears dataBean first, so a full reload asks for the schedule with no stage.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

/**
 * Description :[赛程赛果]Item
 */
public class ScheduleBFragment extends IBasePullListViewFragment<ScheduleDataBean.ScheduleBItem> {
    /**
     * Null until the first response and again after startGetMyData; while it is null the stage bar
     * is hidden and requests carry only sid.
     */
    ScheduleDataBean dataBean;

    /**
     * Created on the first center tap and reused. Its callback reads the dataBean field when it
     * fires, so it follows each replacement.
     */
    ScheduleDialog dialog;

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLine();
        listView.addFooterLine();
        // Paging and pull-to-refresh are both off, so stages change only through the three
        // buttons.
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();
        initBtnData();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());

        // The first load sends no stage. Later, stid and d come from the stage at curIndex, and
        // both are skipped when the index has reached the end of the list.
        if (dataBean != null && dataBean.getCurStageList() != null) {
            hashMap.put("stid", dataBean.getCurStageList().id);
            hashMap.put("d", dataBean.getCurStageList().d);
        }

        NetRequest.post("43024", hashMap, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();

        // parseData recomputes curIndex from the iscurrent flags in the response, so the index
        // used for this request is replaced by whichever stage the response marks as current.
        dataBean = ScheduleDataBean.parseData(entity);
        listView.setDataFromNetWork(dataBean.getLists());
        initBtnData();
    }

    private void initBtnData() {
        if (dataBean == null) {
            setVisibility(R.id.rel_flame, View.GONE);
            setText(R.id.tv_center, mContext.getString(R.string.default_text));
        } else {
            setVisibility(R.id.rel_flame, View.VISIBLE);
            // Previous shows only when curIndex is at least 1, and next only when another stage
            // follows; this keeps lastIndex and nextIndex within the list.
            setVisibility(R.id.tv_last, dataBean.pickLast() ? View.VISIBLE : View.GONE);
            setVisibility(R.id.tv_next, dataBean.pickNext() ? View.VISIBLE : View.GONE);
            // When no stage is marked current, curIndex equals the list size, so getCurStageList
            // returns null and the center shows the default placeholder.
            setText(R.id.tv_center, (dataBean.getCurStageList() == null ? getString(R.string.default_) :
                    dataBean.getCurStageList().name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last:
                // The index moves before the refresh, so the new request carries the newly chosen
                // stage.
                dataBean.lastIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_next:
                dataBean.nextIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_center:
                if (dialog == null) {
                    dialog = new ScheduleDialog(mContext);
                    dialog.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer params) {
                            dataBean.setCurIndex(params);
                            onRefresh();
                            showDialogForLoading();
                        }
                    });
                }
                // Passes the current index so the dialog highlights it; picking that same stage
                // triggers no callback.
                dialog.setDatas(dataBean.getStagelist(), dataBean.getCurIndex());
                dialog.show();
                break;
        }
    }


    @Override
    public void startGetMyData() {
        // Clearing dataBean first hides the stage bar and drops stid and d from the next request.
        dataBean = null;
        initBtnData();
        super.startGetMyData();
    }

    @Override
    protected void onItemClickSafely(ScheduleDataBean.ScheduleBItem data, int position) {
        BasketDetailActivity.launch(mContext, data.fid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ScheduleDataBean.ScheduleBItem data, int position) {
        // groupName is set only on the first match of each group, so a title appears once, at the
        // start of each group.
        if (data.groupName != null) {
            holder.setVisibility(R.id.tv_title, View.VISIBLE);
            holder.setText(R.id.tv_title, data.groupName);
        } else {
            holder.setVisibility(R.id.tv_title, View.GONE);
        }
        holder.setText(R.id.tv_time, StringUtil.getmatchtime(data.vsdate));
        holder.setText(R.id.tv_namea, data.aname);
        holder.setText(R.id.tv_nameb, data.hname);
        // Shows " - " until both scores are present; the away side comes first, matching tv_namea.
        if (data.ascore == null || data.hscore == null)
            holder.setText(R.id.tv_result, " - ");
        else
            holder.setText(R.id.tv_result, data.ascore + " - " + data.hscore);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_last, R.id.tv_next, R.id.tv_center};
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_basket_leagueinfo_scheduleitem;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_schedule;
    }
}
