/*
 * Success dialog showing the redeemed amount and its unit; the constructor fills the views from
 * the money and type passed in, and tv_ok dismisses it.
 */
package com.ixvevel.qqsd.usercenter.pocket.code2redpacket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class RedEnvelopesMoneyDailog extends IBaseDialog {
    TextView tvMoney;
    TextView tvType;
    TextView tvDanwei;
    String money;
    String type;
    public RedEnvelopesMoneyDailog(Context mContext,String money,String type) {
        super(mContext);
        this.type=type;
        this.money=money;
        // These lookups run right after super(mContext), so they rely on the base dialog having
        // set the setLayoutID layout by then.
        tvMoney=(TextView) findViewById(R.id.textViewMoney);
        tvType=(TextView) findViewById(R.id.textViewType);
        tvDanwei=(TextView) findViewById(R.id.tv_danwei);
        tvMoney.setText(money);
        String typestr;
        // Type "1" means cash in 元; any other value, null included, shows 球币, for example "2"
        // gives "球币已兑换成功".
        if("1".equals(type)){
            tvDanwei.setText("元");
            typestr="红包";
        }else {
            typestr="球币";
            tvDanwei.setText("球币");
        }
        tvType.setText(typestr+"已兑换成功");

    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_ok
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_code2redpacket_money;
    }
}
