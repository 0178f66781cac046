/*
 * Shows the detail of one wallet record, passed in as a RedDetailItem under the extra "id1". The
 * record's task type picks the title, the request parameters for interface 20057, and how the
 * reply is laid out as a column of labels beside a column of values. The reply's state code, or -1
 * on error, decides the status colour and icon through setStatus.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.usercenter.pocket.pay.OrderResult;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户-球票，红包详情
 */
public class MoneyDetailFragment extends IBaseScrollViewFragment<OrderResult> {
    RedDetailItem item;


    @MyBindView(R.id.tv_pay_info)
    TextView tvInfo;
    @MyBindView(R.id.tv_left_text)
    TextView tvLeft;
    @MyBindView(R.id.tv_pay_details)
    TextView tvRight;

    @Override
    protected void initScrollView() {
        // Binds the annotated views; it must run before setStatus uses them.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setBottomLineVisiable(false);
        // A missing extra leaves item null, and the next line throws.
        item = (RedDetailItem) getSerializableExtra("id1");
        if (item.isRedpacketTask()) {
            getTitleBar().setTitleText("红包明细");
        } else if (item.isQiupiaoTask()) {
            getTitleBar().setTitleText("球票明细");
        }


    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        // Task 1 sends t=2 with autoid, task 6 sends t=3 with orderid; any other task sends no
        // parameters.
        if (item.isRedpacketTask()) {
            map.put("t", "2");
            map.put("id", item.autoid);

        } else if (item.isQiupiaoTask()) {
            map.put("t", "3");
            map.put("id", item.orderid);

        }

        NetBuilder.create(mContext)
                .addAll(map)
                .start("20057", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The superclass handler runs first; the values below are read from dataItem afterwards.
        super.onSuccess(entity);

        int status;
        String info = null, left = null, right = null;

        if (item.isRedpacketTask()) {
            // The received amount is the absolute cash minus the fee: cash "-100" and fee "2" give
            // 98.00. Each value line matches a line of the left-hand labels.
            right = String.format("%s 元\n%s 元\n%.2f元\n%s\n%s\n%s",
                    dataItem.getCash(), dataItem.getFee(), (Math.abs(NumberUtil.convertToFloat(dataItem.getCash())) - NumberUtil.convertToFloat(dataItem.getFee())), dataItem.getTruename(), dataItem.getCardnum(), dataItem.getCreatetime());

            info = dataItem.getStatusnote();
            left = "提现金额\n支付宝手续费\n实际到账\n收款人\n支付宝账户\n申请时间";

        } else if (item.isQiupiaoTask()) {
            right = String.format("%s 元\n%s\n%s\n%s", dataItem.getMoney(), dataItem.getBuytypename(), dataItem.getPaytime(), dataItem.getIntradeno());

            info = dataItem.getStatenote();
            left = "支付金额\n支付方式\n支付时间\n订单号";
        }
        // For any other task type, left, right and info stay null, but the state is still parsed.
        status = StringUtil.string2Int(dataItem.getState());

        setStatus(status, left, right, info);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // Returns the scroll view to its normal display, then uses status -1 so the failure colour
        // and icon appear with empty columns.
        scrollView.showNormal();
        setStatus(-1, null, null, "查询失败");
    }

    private void setStatus(int status, String left, String right, String info) {
        tvLeft.setText(left);
        tvRight.setText(right);
        int color, drawableId;
        // States 0, 1 and 2 count as success; every other value, including -1 from onError, gets
        // the failure colour and icon.
        if (status == 0 || status == 1 || status == 2) {
            color = R.color._3EC169;
            drawableId = R.drawable.pay_success;
        } else {
            color = R.color._DD4A4A;
            drawableId = R.drawable.pay_fail;
        }
        tvInfo.setTextColor(getResources().getColor(color));
        tvInfo.setText(info);
        TextViewUtils.setDrawable(tvInfo, drawableId, 1);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_pay_result;
    }
}
