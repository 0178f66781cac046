/*
 * Shows an expert's income total and a paged list of income entries. It uses a plain IBaseFragment
 * with its own adapter and NetCallback instead of the pull-list base class. The total is first
 * taken from the "id1" intent extra and then replaced by the server's income value when the first
 * page arrives. onResume asks the list to load each time the fragment resumes. startGetMyData,
 * registered as the list's refresh listener, posts "20039" with paging and t=5, and this fragment
 * receives both the success and error callbacks.
 */
package com.ixvevel.qqsd.usercenter.pocket.shouru;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家→收入列表
 */
@NameAnno(name = "专家→收入列表")
public class ExpertIncomeFragment extends IBaseFragment implements NetCallback {

    PulltoRefreshAAMListView pralList;
    TextView tvMoney;

    ShouRuDetailAdapter mDetailAdapter;
    /**
     * The adapter and the list view both get this same reference, so replacing it would detach it
     * from the adapter.
     */
    List<ShouRuObject> mDataList = new ArrayList<ShouRuObject>();

    @Override
    protected void initView() {
        pralList = (PulltoRefreshAAMListView) findViewByID(R.id.listview);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
        // Shows the amount passed in until the first page's income replaces it.
        tvMoney.setText(mContext.getIntent().getStringExtra("id1"));
        mDetailAdapter = new ShouRuDetailAdapter(mContext, mDataList);
        // Pull-down refresh is off, so loads start from onResume and the registered listener.
        pralList.setPullRefreshEnabled(false);
        pralList.setAdapter(mDetailAdapter);
        pralList.initAllDatas(mDataList, false, mDetailAdapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first one.
        pralList.doGetData();
    }

    @Override
    public void startGetMyData() {
        pralList.showLoading();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pagesize", "" + pralList.getPagerCount());
        paramsMap.put("pageno", "" + pralList.getPager());
        paramsMap.put("t", "5");
        NetRequest.post("20039", paramsMap, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response shows the empty state and leaves the header total unchanged.
        if (entity.isDataEmpty()) {
            pralList.showEmpty();
            return;
        }
        // The response is an object with an "income" string and a "list" array, as the sample
        // shows.
        JsonUtil data = new JsonUtil(entity.data);// {"income":"2.00","list":[]}
        // Income is read only on the first page, so later pages add rows without touching the
        // total.
        if (pralList.isFirstPager()) {
            tvMoney.setText(data.getString("income"));
        }
        List<ShouRuObject> list = JSON.parseArray(data.getString("list"), ShouRuObject.class);
        // The parsed page is handed to the list, which owns the paging and the backing list.
        pralList.setDataFromNetWork(list);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // An error only switches the list to its error state; the total keeps its last value.
        pralList.showError();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_expert_income;
    }

}
