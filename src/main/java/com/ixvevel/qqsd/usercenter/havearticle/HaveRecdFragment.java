/*
 * Lists the expert's own published paid articles for each tab and keeps the income figure the
 * server returns with them. Each tab request posts othertype=1, tt=index+1 and a threadid, to
 * 20100 or 20072 depending on AppSaveData's isRev flag. A non-empty response carries an income
 * string and a list string. The income is held in a field and passed to ExpertIncomeFragment when
 * the title bar's right text is tapped, while the list fills the tab named by event.flag.
 */
package com.ixvevel.qqsd.usercenter.havearticle;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailExpertFragment;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.shouru.ExpertIncomeFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.List;

/**
 * 我的或用户中心的-我的推荐(专家文章)
 */
@NameAnno(name = "我的→我的推荐")
public class HaveRecdFragment extends IBaseViewPagerPullListViewFragment<ChatListItem> {

    /**
     * Set only by a non-empty onSuccess, so it is null before the first such response and keeps
     * its previous value when a later response is empty.
     */
    String income;

    @Override
    public void onClick(View v) {
        // The title bar registers this fragment as the right-text click listener, so that tap
        // arrives here.
        startFragment(ExpertIncomeFragment.class, income);
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("我的推荐").setRightText("¥ 我的收入", this);
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> list, int index) {
        ChatListAdapter adapter = new ChatListAdapter(context, list);
        adapter.setSHowLine15(true);
        adapter.setShowBuySum(true);
        return adapter;
    }

    @Override
    protected void onConfigView(int index, View vRoot, PulltoRefreshAAMListView listView) {
        listView.getEmptyLayout().setEmptyMessage("您尚未发布付费阅读文章");
    }


    @Override
    protected void setAPIRequest(int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tt", (index + 1) + "");
        map.put("othertype", "1");
        ChatListItem detailData = getCurTailItem();
        // When there is no tail item this sends "0", whereas the purchased-articles list sends an
        // empty threadid.
        map.put("threadid", detailData == null ? "0" : detailData.threadid);
        NetRequest.post(AppSaveData.getAppConst().isRev() ? "20100" : "20072", map, index, this);
    }

    @Override
    protected void onItemClickSafely(ChatListItem curItem, int position) {
        DataStatisticsUtils.onEvent(mContext, "我的", "我的推荐-付费帖子详情");
        PostDetailExpertFragment.launch(mContext, curItem.threadid);
    }

    @Override
    public void onSuccess(NetEntity event) throws Exception {
        // 判断列表
        if (event.isDataEmpty()) {
            // Empty data shows the empty layout and returns before income or the list is read.
            PulltoRefreshAAMListView mListView = listViews[(int) event.flag];
            mListView.showEmpty();
            return;
        }
        JsonUtil json = new JsonUtil(event.data);
        income = json.getString("income");
        String list = json.getString("list");
        PulltoRefreshAAMListView mListView = listViews[(int) event.flag];
        mListView.setDataFromNetWork(ChatListItem.paraseList(list));
    }

}
