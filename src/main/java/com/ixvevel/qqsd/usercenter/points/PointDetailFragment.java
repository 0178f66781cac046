/*
 * Points history page used as one tab of PointMainFragment. It returns true from isLacyInit and
 * false from isInitHasTitleBar. It pages through request "20039" with t=1 and binds each record's
 * name, points value and yyyy-MM-dd date into the shared item_coin row layout. Pull-to-refresh is
 * disabled and tapping a row does nothing.
 */
package com.ixvevel.qqsd.usercenter.points;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

/**
 * 积分明细
 */
public class PointDetailFragment extends IBasePullListViewFragment<PointDetailItem> {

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
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Paging values come from the list's current pager state.
        paramsMap.put("pagesize", "" + getListView().getPagerCount());
        paramsMap.put("pageno", "" + getListView().getPager());
        paramsMap.put("t", "1");
        NetRequest.post("20039", paramsMap, this);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, PointDetailItem t, int position) {
        holder.setText(R.id.tv_name, t.name);
        // The points value goes into the tv_money view of the shared layout.
        holder.setText(R.id.tv_money, t.point);
        holder.setText(R.id.tv_date, Tools.getDateFormatString(t.createtime, "yyyy-MM-dd"));
        // The arrow is hidden because tapping a row does nothing.
        holder.setVisibility(R.id.iv_next, View.INVISIBLE);
    }

    @Override
    protected void onItemClickSafely(PointDetailItem t, int position) {

    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin;
    }

}
