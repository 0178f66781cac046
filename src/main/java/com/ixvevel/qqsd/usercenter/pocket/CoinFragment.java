/*
 * Shows the coin balance in a header above a paged list of coin records. Each list request posts
 * paging and type 2 to interface 20039, with the fragment as callback; the first page also asks
 * 20044 for the balance. Rows show name, amount and date, with the arrow hidden and no click
 * action. The info button opens a help page, and a successful activity result reloads the list.
 */
package com.ixvevel.qqsd.usercenter.pocket;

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
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的球票
 *
 */
public class CoinFragment extends IBasePullListViewFragment<RedDetailItem> {

    /**
     * Set in initTitleBarListView after the header layout is added, then filled when the balance
     * call returns.
     */
    private TextView tvMoney;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, RedDetailItem dataItem, int position) {
        holder.setText(R.id.tv_name, dataItem.name);
        holder.setText(R.id.tv_money, dataItem.coin);
        holder.setText(R.id.tv_date, Tools.getDateFormatString(dataItem.createtime, "yyyy-MM-dd"));
        // Rows do nothing on click, so the forward arrow is hidden but keeps its space.
        holder.setVisibility(R.id.iv_next, View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            WebViewManager.launch(mContext, "球币说明", "/acommon/helpcoin/");
        }
    }

    @Override
    protected void onItemClickSafely(RedDetailItem dataItem, int position) {

    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar()
                .setTitleText("球票")
                .setRightImageResource(R.drawable.ic_info_white)
                .setDarkStyle();
        getTitleBar().addBodyView(R.layout.view_head_coin);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin;
    }

    @Override
    protected void setAPIRequest() {

        // The balance is refetched only when the list reports a first request; later pages skip
        // it.
        if (listView.isFirstRequest()) {
            NetBuilder.create(mContext)
                    .start("20044", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            PocketInfo item = JSON.parseObject(entity.data, PocketInfo.class);
                            tvMoney.setText(StringUtil.numberWithDelimiter(item.coins));
                        }
                    });
        }

        Map<String, String> params = new HashMap<>();

        // Page size and page number come from the list view, sent as strings.
        params.put("pagesize", listView.getPagerCount() + "");
        params.put("pageno", listView.getPager() + "");
        //1红包，2球币3球票
        params.put("t", 2 + "");

        NetBuilder.create(mContext)
                .addAll(params)
                .start("20039", this);

    }

    @Override
    public void onGetActivityResult(boolean isSuc, int requestCode, Intent data) {
        super.onGetActivityResult(isSuc, requestCode, data);
        // Only a successful result triggers a reload; the superclass handling runs first either
        // way.
        if (isSuc) {
            listView.doGetData();
        }
    }
}
