/*
 * Shows two scrollable lists: buyable fixtures in listView and history stats in listView2. One
 * POST request coded 60600 fills both lists, two animated counters, a purchase count and a line
 * graph. The isGetData flag gates that request: startGetMyData posts only while the flag is false,
 * so every reload path (load error, paid view, free trial, activity result) clears it first.
 * Buying goes through a three-choice dialog that posts request 20061, starts a PayHelper payment
 * or opens the VIP page, and indexGoumain carries the chosen row from the click to the 20061
 * response.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.detail.AsiaHelperDetailFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.ThreeButtonDialog;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.opinion.LineDataConvertor;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "发现→亚盘助手")
public class AsianHelperFragment extends IBaseScrollableFragment implements AdapterView.OnItemClickListener, NetCallback {

    /**
     * listView shows mList and listView2 shows mListHistory; both exist from createViews onward,
     * before initScrollAbleView wires adapters and listeners to them.
     */
    MyTipsScrollableListView listView, listView2;

    @Override
    protected View[] createViews() {
        listView = new MyTipsScrollableListView(mContext);
        listView2 = new MyTipsScrollableListView(mContext);
        return new MyTipsScrollableListView[]{listView, listView2};
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.view_yapanking_header_new;
    }

    @Override
    protected void onPagerSelected(int i) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            VipManager.openVip(mContext, 6, "6");
        }
    }

    LoadingView loadingView;
    TextView tvBuyNums;

    @Override
    protected void initScrollAbleView() {
        loadingView = new LoadingView(mContext, this);
        // Retry works because onError for 60600 has already reset isGetData, so this call really
        // re-posts the request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });

        getTitleBar().setTitleText("亚盘助手").setRightImageResource(R.drawable.ic_open_vip).setRightOnClickListener(this);
        getViewPager().setBackgroundResource(R.color._FFFFFF);
        getTopFrame().setBackgroundResource(R.drawable.ic_yapan_bg);

        tvBuyNums = (TextView) findViewByID(R.id.textViewBuy);
        // This header row is why onItemClick subtracts one from listView2 positions.
        listView2.addHeaderView(R.layout.view_yapan_head_list2);
        // clickBuy casts the clicked view's tag to int as an index into mList, so the buy views in
        // YapanAdapter rows must carry an Integer tag.
        adapter = new YapanAdapter(clickBuy);
        adapterRecent = new RecentAdapter();
        listView.setAdapter(adapter);
        listView2.setAdapter(adapterRecent);

        listView.setDivider1pxHeight();
        listView2.setDivider1pxHeight();

        tvLeft = (NumberScrollTextView) findViewByID(R.id.textViewLeft);
        tvRight = (NumberScrollTextView) findViewByID(R.id.textViewRight);
        lineGraphicView = (LineGraphicView) findViewByID(R.id.line_graphyView);
        listView.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
        startGetMyData();
    }

    YapanAdapter adapter;
    RecentAdapter adapterRecent;

    public View.OnClickListener clickBuy = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginManager.isLoginAndRedict(mContext)) {
                // The index is kept in a field because the dialog choices and the later 20061
                // success branch both read it; the top button label uses that row's fee, e.g. fee
                // 1000 gives "1000球币解密".
                indexGoumain = (int) v.getTag();
                ThreeButtonDialog threeButtonDialog = new ThreeButtonDialog(mContext);
                threeButtonDialog.setTvTitle("提示").setTvContent("开通\"亚盘助手\"服务后\n可免费查看所有数据").setBtnTop(mList.get(indexGoumain).fee + "球币解密").setBtnCenter("10球票解密").setBtnBottom("立即开通").setOnClickListener(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer which) {
                        switch (which) {
                            case 0://球币购买
                                getOrderData(indexGoumain);
                                // The loading dialog is hidden again by onSuccess or onError for
                                // 20061.
                                showDialogForLoading();
                                break;
                            case 1://球票
                                payForSee(indexGoumain);
                                break;
                            case 2://立即开通
                                VipManager.openVip(mContext, 6, "6");
                                break;
                        }

                    }
                });
                threeButtonDialog.getBtnBottom().setTextColor(getResources().getColor(R.color._DD4A4A));
                Tools.setDisableForAWhile(v);
            }
        }
    };

    /**
     * Index into mList of the most recently tapped buy button, shared by clickBuy, the dialog
     * choices and the 20061 success branch.
     */
    public int indexGoumain;

    NumberScrollTextView tvLeft, tvRight;
    LineGraphicView lineGraphicView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pageType == 0) {
            if (position >= 0 && position < mList.size()) {
                if (LoginManager.isLoginAndRedict(mContext)) {
                    //vip没有点击效果
                    if (mList.get(position).type != 2) {
                        // The detail page opens by fid for any type other than 2, including rows
                        // not yet bought (type 0).
                        AsiaHelperDetailFragment.launch(mContext, mList.get(position).fid);
                    }
                }
            }
        } else {
            // Skips listView2's header: tapping position 1 opens mListHistory entry 0, and the
            // header itself becomes -1 and is ignored.
            position = position - 1;
            if (position >= 0 && position < mListHistory.size()) {
                startFragment(YapanNewHistoryDetailFragment.class, mListHistory.get(position));
            }
        }
    }

    List<YanpanItem> mList;
    List<YapanNewItem.HistoryStats> mListHistory;

    @Override
    public void startGetMyData() {
        // Blocks duplicate requests; after a successful load the flag stays true, so any reload
        // must clear isGetData first.
        if (!isGetData) {
            isGetData = true;
            NetRequest.post("60600", null, this);
        }
    }

    private void getOrderData(int indexGoumain) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fid", mList.get(indexGoumain).fid);
        NetRequest.post("20061", hashMap, this);
    }

    PayHelper payHelper;

    private void payForSee(int indexGoumain) {
        YanpanItem item = mList.get(indexGoumain);
        // Integer division gives the amount for setMoney, e.g. fee 1000 gives "100" and fee 15
        // gives "1".
        int num = item.fee / 10;
        payHelper = PayHelper.create().setPriceId("25").setDescription("查看亚盘助手").setMoney(num + "").setGoodType(2).add("fid", item.fid)
                .startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem o) {
                        if (o.isPaySuccess()) {
                            // Clearing the flag lets startGetMyData re-post 60600 so the paid row
                            // reloads with its new state.
                            isGetData = false;
                            startGetMyData();
                        }
                    }
                });
    }

    // 免费试用三天
    private void free2Use() {
        showDialogForLoading();
        // Uses its own callback, not this fragment's, so the result never reaches the 60600/20061
        // branches; success reloads through the flag reset.
        NetRequest.post("60603", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
                isGetData = false;
                startGetMyData();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
            }
        });
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        if ("60600".equals(netEntity.api)) {
            loadingView.showNormal();
            // Parsed with fastjson; max and avg arrive as strings and go through
            // StringUtil.string2Int before both counters animate up from 0.
            YapanNewItem item = JSON.parseObject(netEntity.data, YapanNewItem.class);

            tvLeft.setFromAndEndNumber(0, StringUtil.string2Int(item.max));
            tvRight.setFromAndEndNumber(0, StringUtil.string2Int(item.avg));

            tvLeft.start();
            tvRight.start();

            listView.showEmpty();
            listView2.showEmpty();

            // Rebuilt from fixtures on every load, which replaces any local type change made by
            // the 20061 branch.
            mList = YapanNewItem.getListYapanItems(item.fixtures);

            adapter.setDatas(mList);

            mListHistory = item.stats;//历史
            // The same list also feeds the line graph below, so listView2 and the graph show the
            // same entries.
            adapterRecent.setDatas(mListHistory);
            tvBuyNums.setText(StringUtil.numberWithDelimiter(item.buynum) + " 次购买");

            //赋值
            new LineDataConvertor().setYanpanDatas(lineGraphicView, mListHistory);
            // Offered on each successful 60600 load while isShowFree is true; the right button
            // calls free2Use.
            if (item.isShowFree()) {
                SimpleDialog.create(mContext).setTvTitle("优惠提示").setTvContent("新用户可免费试用3天").setBtnLeft("取消").setBtnRight("立即试用").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        free2Use();
                    }
                });
            }
        } else if ("20061".equals(netEntity.api)) {
            hideDialogForLoading();
            ToastUtils.makeTextAndShow(netEntity.msg);
            // Marks the row bought (type 1) locally and redraws it before opening the detail page,
            // using whatever index the latest buy click stored.
            mList.get(indexGoumain).type = 1;
            adapter.notifyDataSetChanged();
            AsiaHelperDetailFragment.launch(mContext, mList.get(indexGoumain).fid);
        }
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        if ("60600".equals(netEntity.api)) {
            // Resetting the flag here is what lets the error button's retry post again.
            loadingView.showError();
            isGetData = false;
        } else if ("20061".equals(netEntity.api)) {
            hideDialogForLoading();
        }
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int resultCode, Intent data) {
        if (isSuccess) {
            // Any successful activity result triggers a full reload; the result also goes to
            // payHelper if a payment was started.
            isGetData = false;
            startGetMyData();
        }
        if (payHelper != null) {
            payHelper.onGetActivityResult(resultCode, data);
        }
    }

    @Override
    protected String setTitleString() {
        return "本周方案|战绩统计";
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }
}
