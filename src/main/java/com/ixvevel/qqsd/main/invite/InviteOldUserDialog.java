/*
 * Shows a dialog listing the coupons awarded to an invited existing user. The constructor builds a
 * list adapter that inflates one row per coupon straight into a LinearLayout. setDatas then sets
 * the title and hands the coupon list to that adapter. Any registered click closes the dialog.
 */
package com.ixvevel.qqsd.main.invite;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.UserRedPoint;

public class InviteOldUserDialog extends IBaseDialog {

    TextView tvTitle;
    LinearLayout linearLayout;

    FullListViewAdapter<UserRedPoint.Coupon> adapter;

    public InviteOldUserDialog(Context context) {
        super(context);
        tvTitle = (TextView) findViewByID(R.id.tv_title);
        linearLayout = (LinearLayout) findViewByID(R.id.ll_content);
        // The adapter starts with null data and renders into linearLayout. No rows appear until
        // setDatas supplies coupons.
        adapter = new FullListViewAdapter<UserRedPoint.Coupon>(linearLayout, null, R.layout.item_invite_old_quan) {
            @Override
            public void onBind(BaseViewHolder viewHolder, UserRedPoint.Coupon bean, int position) {
                viewHolder.setText(R.id.tv001, bean.title);
                viewHolder.setText(R.id.tv002, bean.desc);
                // The count is written as a default-style "x " followed by the number at the n60px
                // size. For example, num 3 shows "x 3" with an enlarged "3".
                ITextStyle.setTextStyle((TextView) viewHolder.getView(R.id.tv003),
                        ITextStyle.createDefaultText("x "),
                        ITextStyle.createSizeText("" + bean.num).setResSize(InviteOldUserDialog.this.mContext, R.dimen.n60px)
                );
            }
        };

        ViewUtils.setWindowDialogWidth(getWindow());
        findViewByID(R.id.tv_ok).setOnClickListener(this);
    }


    public void setDatas(UserRedPoint.Oldaward aw) {
        tvTitle.setText(aw.title);
        // This replaces whatever rows the adapter was showing with one row per coupon in
        // aw.coupon.
        adapter.setDatas(aw.coupon);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the view id is inspected, so any click closes it. Only
        // tv_ok is registered as a listener.
        this.dismiss();
        switch (v.getId()) {
        }
    }


    @Override
    public int setLayoutID() {
        return R.layout.dialog_invite_old;
    }
}
