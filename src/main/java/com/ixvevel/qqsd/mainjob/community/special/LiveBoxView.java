/*
 * Live box: uses its own item_home_cell_live layout with a red title bar and a person icon, and
 * also fills tv_time with the start time.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;

public class LiveBoxView  extends BaseBoxView{

    public LiveBoxView(Context context, RBoxItem item) {
        super(context, item);
    }

    @Override
    public void onBind(BaseViewHolder holder, RBoxItem data) {
        super.onBind(holder,data);
        // The counter hides when buynum is empty; a value of 35 reads 35人已参与.
        tvJoin.setVisibility(TextUtils.isEmpty(data.buynum) ? View.GONE : View.VISIBLE);
        tvJoin.setText(String.format("%s人已参与", data.buynum));
        // Runs after super.onBind, which never touches tv_time.
        holder.setText(R.id.tv_time, data.starttime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_cell_live;
    }

    @Override
    protected int getTitleBackgroundRes() {
        return R.drawable.ic_special_bar_red;
    }

    @Override
    protected int getSmallIconRes() {
        return R.drawable.ic_special_person;
    }
}
