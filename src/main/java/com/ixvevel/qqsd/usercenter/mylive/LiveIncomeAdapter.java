/*
 * Binds one live-income row to item_live_income: the title, the start date, the ticket value, the
 * reward money and the count.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class LiveIncomeAdapter extends SuperAdapter<LiveIncomeItem.LiveList> {

    public LiveIncomeAdapter(Context context, List<LiveIncomeItem.LiveList> items) {
        super(context, items, R.layout.item_live_income);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LiveIncomeItem.LiveList item, int position) {
        holder.setText(R.id.tv_title, item.title);
        // starttime is formatted through Tools.getDateFormatString with the pattern yyyy-MM-dd, so
        // only the date part is shown.
        holder.setText(R.id.tv_date, Tools.getDateFormatString(item.starttime, "yyyy-MM-dd"));

        holder.setText(R.id.tv_price, item.ticket);
        holder.setText(R.id.tv_gift, item.rewardmoney);
        holder.setText(R.id.tv_total, item.count);

    }
}
