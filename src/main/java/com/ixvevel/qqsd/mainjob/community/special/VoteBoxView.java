/*
 * Vote box: uses the default layout with a brown title bar and a person icon, and the counter
 * shows votecount.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;

public class VoteBoxView  extends BaseBoxView{

    public VoteBoxView(Context context, RBoxItem item) {
        super(context, item);
    }

    @Override
    public void onBind(BaseViewHolder holder, RBoxItem data) {
        super.onBind(holder, data);
        // The counter is hidden when votecount is empty; a value of 12 reads 12人已参与, the same
        // wording LiveBoxView uses.
        tvJoin.setVisibility(TextUtils.isEmpty(data.votecount) ? View.GONE : View.VISIBLE);
        tvJoin.setText(String.format("%s人已参与",data.votecount));
    }



    @Override
    protected int getSmallIconRes() {
        return R.drawable.ic_special_person;
    }

    @Override
    protected int getTitleBackgroundRes() {
        return R.drawable.ic_special_bar_brown;
    }
}
