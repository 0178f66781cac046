/*
 * Lists purchasable ticket packages from request "20070" in a list with scroll loading turned off,
 * and starts a payment for whichever row is tapped. The tap builds a PayHelper and keeps it in a
 * field so that later activity results can be forwarded to it. A successful payment marks the host
 * activity with RESULT_OK, which QiuPiaoFragment checks to reload its records.
 */
package com.ixvevel.qqsd.usercenter.pocket.qiupiao;

import android.app.Activity;
import android.content.Intent;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;

/**
 * 购买球票
 */
@NameAnno(name = "购买球票")
public class BuyQiupiaoFragment extends IBasePullListViewFragment<BuyQiupiaoItem> {

    /**
     * Holds the helper from the most recent tap and stays null until a row is clicked, so results
     * that arrive before that are dropped.
     */
    PayHelper payHelper;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("购买球票");
        // The footer is added while the title bar and list are being set up, before any rows are
        // bound.
        listView.addFooterView(R.layout.view_footer_buy_coin);
        setScrollLoadEnabledFalse();
    }

    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent intent) {
        if (payHelper != null) {
            // Only the request code and intent are forwarded; isOK is not passed to the helper.
            payHelper.onGetActivityResult(requestCode, intent);
        }
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, BuyQiupiaoItem t, int position) {
        holder.setText(R.id.tv_body, t.getDescribe());
        // The money string gets a yuan sign in front, so "6" shows as "￥6".
        holder.setText(R.id.tv_price, "￥" + t.getMoney());
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_paylist;
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).start("20070", this);
    }

    @Override
    protected void onItemClickSafely(BuyQiupiaoItem t, int position) {

        // 支付方式
        payHelper = PayHelper.create().setPriceId(t.getId())
                .setDescription(t.getDescribe())
                .setMoney(t.getMoney())
                .setGoodType(5)
                .setPayTypeExcept(8)
                .startPay(mContext, new IComCallBacks<PayResultItem>() {

                    @Override
                    public void call(PayResultItem item) {
                        // 支付成功
                        if (item.isPaySuccess()) {
                            // This only sets the result and does not close the activity, so the
                            // caller sees RESULT_OK when the user leaves this screen.
                            mContext.setResult(Activity.RESULT_OK);
                        }
                    }
                });
    }

}
