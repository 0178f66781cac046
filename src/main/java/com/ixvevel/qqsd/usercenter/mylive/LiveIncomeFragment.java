/*
 * Shows the user's total live income and a per-live breakdown. Endpoint 60519 is fetched on each
 * pull-down refresh. A response with data sets the formatted total and hands the list to the
 * pull-to-refresh view. An error switches that view to its error state.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LiveIncomeFragment extends IBaseFragment implements NetCallback {
    /**
     * The same list instance is shared by the adapter and the list view, so the view's data
     * updates show through the adapter.
     */
    List<LiveIncomeItem.LiveList> listData = new ArrayList<>();
    private PulltoRefreshAAMListView listView;
    private TextView textViewMoney;
    LiveIncomeAdapter adapter;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_income;
    }

    @Override
    protected void initView() {
        listView = (PulltoRefreshAAMListView) findViewByID(R.id.pralv_list);
        textViewMoney = (TextView) findViewByID(R.id.tv_money);
        adapter = new LiveIncomeAdapter(mContext, listData);
        listView.setAdapter(adapter);
        // Load-more on scroll is turned off, so the only request path is the pull-down refresh.
        listView.setScrollLoadEnabled(false);
        listView.initAllDatas(listData, true, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                // No parameters are sent; the endpoint alone selects the data.
                NetRequest.post("60519", null, LiveIncomeFragment.this);
            }
        });
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response changes nothing: the previous total and rows stay on screen and no
        // error view is shown.
        if (!entity.isDataEmpty()) {
            LiveIncomeItem item = JSON.parseObject(entity.data, LiveIncomeItem.class);
            textViewMoney.setText(StringUtil.numberWithDelimiter(item.income));
            listView.setDataFromNetWork(item.list);
        }

    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        listView.showError();
    }
}
