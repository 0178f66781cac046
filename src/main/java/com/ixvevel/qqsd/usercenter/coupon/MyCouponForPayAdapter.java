/*
 * Binds one PocketInfo.Coupon to an item_my_coupon_pay row: a fixed label with the coupon's note
 * in grey, an expiry line, and the amount after a smaller currency sign.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;

public class MyCouponForPayAdapter extends SuperAdapter<PocketInfo.Coupon> {

    public MyCouponForPayAdapter(Context context) {
        super(context, R.layout.item_my_coupon_pay);
    }

    @Override
    protected void onBind(BaseViewHolder helper, PocketInfo.Coupon item, int position) {

        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        ITextStyle.setTextStyle(tvTitle,
                ITextStyle.createDefaultText("消费抵用券"),
                ITextStyle.createColorText(" · " + item.note).setResColor(mContext, R.color._999999));

        helper.setText(R.id.tv_date, "有效期至" + item.validendtime);

        TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
        // If amount has a fractional part, the cast drops it; for example 12.5 is shown as 12.
        int amount = (int) item.amount;
        ITextStyle.setTextStyle(tvPrice,
                ITextStyle.create("¥ ").setResSize(mContext, R.dimen.n36px),
                ITextStyle.createDefaultText(amount + ""));
    }
}
