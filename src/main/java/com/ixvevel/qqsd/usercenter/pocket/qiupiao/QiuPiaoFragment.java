/*
 * Shows the user's ticket balance in a header above a paged list of ticket records, with title
 * buttons to buy tickets and to open a help page. Each list load posts "20039" with paging and
 * t=4. Only the first request also fetches pocket info via "20044", caches it in AppSaveData and
 * writes its ticketng value into the header. An OK result from BuyQiupiaoFragment reloads the
 * list. Rows flagged as ticket tasks open MoneyDetailFragment with that record.
 */
package com.ixvevel.qqsd.usercenter.pocket.qiupiao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.pocket.MoneyDetailFragment;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.pocket.RedDetailItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

public class QiuPiaoFragment extends IBasePullListViewFragment<RedDetailItem> {

    /**
     * Set in initTitleBarListView right after the header layout is added, and written by the
     * "20044" success callback.
     */
    TextView tvMoney;

    @Override
    public int[] setClickIDs() {
        return new int[] { R.id.tv_buycoin, R.id.tvRight };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buycoin:
                // 购买球票
                startFragmentForRestult(BuyQiupiaoFragment.class, 1451);
                break;

            case R.id.tvRight:
                // 球票说明
                WebViewManager.launch(mContext, "球票说明", "/acommon/helpticket/");
                break;
        }
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("球票").
                setRightImageResource(R.drawable.ic_info_white).
                setDarkStyle();
        getTitleBar().addBodyView(R.layout.view_head_qiu_piao);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
    }

    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent intent) {
        super.onGetActivityResult(isOK, requestCode, intent);
        // 购买成功
        if (isOK) {
            // A purchase changes the records, so the list is requested again.
            listView.doGetData();
        }
    }

    @Override
    protected void setAPIRequest() {

        // 只在首次请求时获取余额
        if (listView.isFirstRequest()) {
            NetBuilder.create(mContext).start("20044", new NetCallbackImpl() {

                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    PocketInfo item = JSON.parseObject(netEntity.data, PocketInfo.class);
                    // The parsed info is cached app-wide before the header text is set.
                    AppSaveData.getInstance().setPocketInfo(item);
                    tvMoney.setText(StringUtil.numberWithDelimiter(item.ticketng));
                }
            });
        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Paging values come from the list's pager state and are sent as strings.
        paramsMap.put("pagesize", "" + listView.getPagerCount());
        paramsMap.put("pageno", "" + listView.getPager());
        paramsMap.put("t", "4");
        NetBuilder.create(mContext).addAll(paramsMap).start("20039", this);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, RedDetailItem t, int position) {
        holder.setText(R.id.tv_name, t.name);
        holder.setText(R.id.tv_money, t.money);
        holder.setText(R.id.tv_date, Tools.getDateFormatString(t.createtime, "yyyy-MM-dd"));
        // The arrow shows only on ticket-task rows, which are the only rows onItemClickSafely
        // opens. INVISIBLE keeps the arrow's space, so all rows line up.
        holder.setVisibility(R.id.iv_next, t.isQiupiaoTask() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onItemClickSafely(RedDetailItem t, int position) {
        if (t.isQiupiaoTask()) {
            // The whole record is handed to the detail screen.
            startFragment(MoneyDetailFragment.class, t);// 钱包明细
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin;
    }

}
