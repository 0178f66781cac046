/*
 * Binds fixture rows of the league schedule: kickoff time, short team names and a heading on the
 * row that opens a group or bout. The score is shown only when status is 4.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class ScheduleAdapter extends SuperAdapter<ScheduleItem> {
    public ScheduleAdapter(Context context, List<ScheduleItem> list) {
        super(context, list, R.layout.item_league_schedule);
    }

    @Override
    protected void onBind(BaseViewHolder holder, ScheduleItem itemData, int position) {
        holder.setText(R.id.tv_time, StringUtil.getmatchtime(itemData.stime));
        // ScheduleBean.parseData names only the first fixture of each group or bout, so the
        // heading shows once per block.
        if (null == itemData.getGroupName())
            holder.setVisibility(R.id.tv_title, View.GONE);
        else {
            holder.setVisibility(R.id.tv_title, View.VISIBLE);
            holder.setText(R.id.tv_title, itemData.getGroupName());
        }
        holder.setText(R.id.tv_namea, itemData.homesxname);
        holder.setText(R.id.tv_nameb, itemData.awaysxname);
        // Status 4 shows both scores, for example "2 - 1"; any other status shows a bare " - ".
        if (itemData.status == 4)
            holder.setText(R.id.tv_result, itemData.homescore + " - " + itemData.awayscore);
        else
            holder.setText(R.id.tv_result, " - ");
    }

}
