/*
 * Shows topics in pages. Each request sends the id of the last loaded topic as a cursor, or an
 * empty id when none is loaded yet. Tapping a topic passes the whole item to
 * LearnSpecialDetialFragment, so that screen can fill its header without the extra request.
 */
package com.ixvevel.qqsd.chat.learn.special;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;

/**
 * 讲堂专题
 */
@NameAnno(name = "球球讲堂→专题列表")
public class LearnSpecialFragment extends IBasePullListViewFragment<LearnSpecialItem>{

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("专题");
        listView.setDividerBigHeight();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> paramas = new HashMap<>();
        LearnSpecialItem lastData = getTailItem();
        // With no rows yet, the request sends an empty id. After that it sends the tail item's id,
        // so if the last row has id "57", the next page follows "57".
        if (null == lastData) {
            paramas.put("id", "");
        } else {
            paramas.put("id", lastData.id);
        }
        NetRequest.post("10040", paramas, this);
    }

    @Override
    protected void onItemClickSafely(LearnSpecialItem data, int position) {
        startFragment(LearnSpecialDetialFragment.class, data);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LearnSpecialItem> listData) {
        return new LearnSpecialAdapter(mContext, listData);
    }
}
