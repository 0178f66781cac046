/*
 * Shows the user's purchased paid articles in a pull-to-refresh list for each tab named in
 * setTitleString. Each tab's page request posts endpoint 20071 with a tab number and a threadid
 * taken from the current tail item. The success callback parses ChatListItem rows and routes them
 * to the list chosen by event.flag. Tapping a row opens the post detail and records a statistics
 * event.
 */
package com.ixvevel.qqsd.usercenter.havearticle;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.List;

/**
 * 我的或用户中心的-已购文章
 */
@NameAnno(name = "我的→已购文章")
public class HaveArticleFragment extends IBaseViewPagerPullListViewFragment<ChatListItem> {

    @Override
    protected void onConfigView(int index, View vRoot, PulltoRefreshAAMListView listView) {
        listView.getEmptyLayout().setEmptyMessage("您暂无付费阅读文章");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> list, int index) {
        ChatListAdapter adapter = new ChatListAdapter(context, list);
        adapter.setSHowLine15(true);
        adapter.setHaveBuy(true);
        return adapter;
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("已购文章");
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球|电竞";
    }

    @Override
    protected void setAPIRequest(int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Tabs are numbered from 1 in the request: index 0 sends tt=1 and index 2 sends tt=3.
        map.put("tt", (index + 1) + "");
        ChatListItem detailData = getCurTailItem();
        // With no tail item an empty threadid is sent; otherwise the request is keyed on the tail
        // item's threadid.
        if (detailData == null) {
            map.put("threadid", "");
        } else {
            map.put("threadid", detailData.threadid);
        }
        NetRequest.post("20071", map, index, this);
    }

    @Override
    protected void onItemClickSafely(ChatListItem curItem, int position) {
        PostDetailManager.launch(mContext, curItem.threadid, curItem.isExpertFee());
        DataStatisticsUtils.onEvent(mContext, "我的", "已购文章-付费帖子详情");
    }

    @Override
    public void onSuccess(NetEntity event) throws Exception {
        // The index passed to NetRequest.post comes back as event.flag, so each response fills the
        // tab that asked for it.
        PulltoRefreshAAMListView mListView = listViews[(int) event.flag];
        mListView.setDataFromNetWork(ChatListItem.paraseList(event));
    }
}
