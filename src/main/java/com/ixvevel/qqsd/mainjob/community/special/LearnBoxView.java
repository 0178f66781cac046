/*
 * Learning box: uses the default layout with a black title bar and a view icon, and the counter
 * shows the read count.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;

public class LearnBoxView  extends BaseBoxView{
    public LearnBoxView(Context context, RBoxItem item) {
        super(context, item);
    }

    @Override
    public void onBind(BaseViewHolder holder, RBoxItem data) {
        super.onBind(holder, data);
        // The counter is hidden when viewcount is empty; otherwise a value of 120 shows as 120次阅读.
        // The text is set even while hidden.
        tvJoin.setVisibility(TextUtils.isEmpty(data.viewcount) ? View.GONE : View.VISIBLE);
        tvJoin.setText(String.format("%s次阅读", data.viewcount));
    }

    @Override
    protected int getTitleBackgroundRes() {
        return R.drawable.ic_special_bar_black;
    }

    @Override
    protected int getSmallIconRes() {
        return R.drawable.ic_special_view;
    }
}
