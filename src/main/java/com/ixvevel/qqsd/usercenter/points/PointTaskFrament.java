/*
 * Lists point-earning tasks from request "20039" with t=3 as a tab of PointMainFragment. It has no
 * title bar of its own, no pull refresh and no scroll loading, and it sends no paging values. Each
 * row shows the task's name and description, plus "done" and "daily" badges driven by
 * PointTaskItem's flags. Tapping a row does nothing.
 */
package com.ixvevel.qqsd.usercenter.points;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;

import java.util.HashMap;

/**
 * 积分任务面板
 */
public class PointTaskFrament extends IBasePullListViewFragment<PointTaskItem> {

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void initTitleBarListView() {
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only t is sent, since this list does not page.
        paramsMap.put("t", "3");
        NetRequest.post("20039", paramsMap, this);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, PointTaskItem t, int position) {
        holder.setText(R.id.tv_title, t.name);
        holder.setText(R.id.tv_note, t.describe);
        // GONE rather than INVISIBLE, so hidden badges take no space in the row.
        holder.setVisibility(R.id.tv_done, t.isDone() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_today, t.isTodayType() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemClickSafely(PointTaskItem t, int position) {
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_mine_points;
    }

}
