/*
 * Screen where the live host sends a ticket red packet. On send it reads the ticket total and the
 * packet count, and uses a default wish if none is typed. It then starts a payment through
 * PayHelper with the live id, count and wish attached. A successful payment shows a toast and
 * closes the screen. Activity results are handed to the same PayHelper so it can complete the
 * payment.
 */
package com.ixvevel.qqsd.bye.live.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.paynew.GoodTypeConsts;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * Live间主持人发球票红包（"id1" = liveid）。
 * 以商品类型10（直播主持人送球票）支付，红包个数和祝福语随 attach 带给服务器；
 * 支付成功后由服务器把红包消息（type 10）推到直播间。
 */
@NameAnno(name = "Live→发红包")
public class SendRedFragment extends IBaseTitleBarFragment {
    /** 主持人送球票的商品id（服务器配置） placeholder */
    private static final String PRICE_ID = "YOUR_LIVE_REDPACKET_PRICEID";
    private static final String DEFAULT_WISH = "恭喜发财，大吉大利";

    EditText etMoney;
    EditText etNum;
    EditText etWish;
    private String liveid;
    /**
     * Kept so onGetActivityResult can reach the payment in progress. It is replaced on each send.
     */
    private PayHelper payHelper;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_send_red;
    }

    @Override
    protected void initTitleBarView() {
        liveid = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText("发红包");
        etMoney = findViewById(R.id.et_money);
        etNum = findViewById(R.id.et_num);
        etWish = findViewById(R.id.et_wish);
        etWish.setHint(DEFAULT_WISH);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_send};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            int money = StringUtil.string2Int(etMoney.getText().toString().trim());
            int num = StringUtil.string2Int(etNum.getText().toString().trim());
            // Both numbers must come out above zero. For example, a total of 100 with a count of 0
            // is rejected with a toast, and no payment starts.
            if (money <= 0 || num <= 0) {
                ToastUtils.makeTextAndShow("请填写球票总数和红包个数");
                return;
            }
            String wish = etWish.getText().toString().trim();
            if (TextUtils.isEmpty(wish)) {
                wish = DEFAULT_WISH;
            }
            // The ticket total is the payment amount. The packet count, the wish and the live id
            // go as extra fields on the same payment.
            payHelper = PayHelper.create().setPriceId(PRICE_ID).setDescription("直播间发红包").setMoney(money + "")
                    .setGoodType(GoodTypeConsts.GOOD_TYPE_LIVE_HOST_SEND_QIUPIAO)
                    .add("liveid", liveid).add("redpacketNum", num + "").add("wish", wish)
                    .startPay(mContext, new IComCallBacks<PayResultItem>() {
                        @Override
                        public void call(PayResultItem item) {
                            // A payment that did not succeed does nothing here, so the form stays
                            // filled for another try.
                            if (item.isPaySuccess()) {
                                ToastUtils.makeTextAndShow("红包已发出");
                                mContext.finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // payHelper is null until the first send, so results arriving before then are ignored.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }
}
