/*
 * Lists lives for one tab, chosen by pagerType: 0 loads from 60517 and any other value loads from
 * 60518. Each page request sends the starttime of the last loaded item as a cursor, or an empty
 * time for the first page. Tapping a row opens the live detail screen with that item's id.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.bye.live.list.LiveAdapter;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLiveItemFragment extends IBaseFragment implements AdapterView.OnItemClickListener, NetCallback {
    List<LiveItem> listData = new ArrayList<>();
    PulltoRefreshAAMListView listView;
    /**
     * Set only through setDataType and read on every refresh, so it must be set before the first
     * request.
     */
    int pagerType;
    LiveAdapter adapter;

    /**
     * Returns this so it can be chained onto the constructor, as MyLiveFragment does.
     */
    public MyLiveItemFragment setDataType(int dataType) {
        pagerType = dataType;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header, position 1 maps to listData index 0. Taps
        // on a header give a negative index and are ignored.
        int listPosition = position - listView.getHeaderCounts();
        if (listPosition < 0) {
            return;
        }
        startFragment(LiveDetailFragment.class, listData.get(listPosition).id);
    }

    @Override
    protected void initView() {
        // listView is assigned only in setLayoutView, so that method must run before this one.
        listView.addHeaderLineNoHeight();
        listView.setOnItemClickListener(this);
        adapter = new LiveAdapter(mContext, listData, R.layout.item_rb_live_list2);
        listView.initAllDatas(listData, true, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                HashMap<String, String> hashMap = new HashMap<>();
                // Cursor paging: a first-page refresh, or an empty list, sends time "" to start
                // over. Otherwise the last row's starttime is sent, so the server returns items
                // after it.
                if (listView.isFirstPager() || listData.size() == 0) {
                    hashMap.put("time", "");
                } else {
                    hashMap.put("time", listData.get(listData.size() - 1).starttime);
                }
                if (pagerType == 0) {
                    NetRequest.post("60517", hashMap, MyLiveItemFragment.this);
                } else {
                    NetRequest.post("60518", hashMap, MyLiveItemFragment.this);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected View setLayoutView(Context context) {
        listView = new PulltoRefreshAAMListView(context);
        listView.setDividerBigHeight();
        listView.getRefreshableView().setSelector(R.color._00000000);
        return listView;
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The parsed array is handed to the list view, which decides whether it replaces the rows
        // or is appended to them based on its own paging state.
        List<LiveItem> liveItems = JSON.parseArray(entity.data, LiveItem.class);
        listView.setDataFromNetWork(liveItems);
        LogUitls.print(liveItems.size());
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        listView.showError();
    }
}
