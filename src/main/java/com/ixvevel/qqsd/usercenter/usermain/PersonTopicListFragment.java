/*
 * Shows a user's threads as a pull-to-refresh list, fetched from "20022" by page number and page
 * size. setDatas must set userID before the first load. Three event-bus handlers keep the loaded
 * items in step with likes, deletions and votes made elsewhere; each matches by threadid and stops
 * at the first match. Tapping an item opens its post detail.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.VoteView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的和TA的话题 list page
 */
@NameAnno(name = "用户→帖子")
public class PersonTopicListFragment extends IBasePullListViewFragment<ChatListItem> {
    private String userID;

    /**
     * Returns this so it can be chained when the fragment is created.
     */
    public PersonTopicListFragment setDatas(String userID) {
        this.userID = userID;
        return this;
    }


    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> list) {
        ChatListAdapter adapter = new ChatListAdapter(context, list);
        adapter.setClickLogo(false);
        return adapter;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "1");
        // Unlike the cursor used for the recommendation list, this list pages by the page number
        // and page count the list view keeps.
        map.put("pageno", getListView().getPager() + "");
        map.put("pagesize", getListView().getPagerCount() + "");
        map.put("uid", userID);
        NetRequest.post("20022", map, this);
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        LogUitls.print(item);
        String id = item.threadid;
        int isSup = item.issupport;
        int count = item.supportcount;
        for (ChatListItem listItem : getListData()) {
            if (id.equals(listItem.threadid)) {
                listItem.issupport = isSup + "";
                listItem.supportcount = count + "";
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventDelete(EventItem.DeleteItem susItem) {
        LogUitls.print(susItem);
        String threadid = susItem.threadId;
        for (int i = 0; i < getListData().size(); i++) {
            if (threadid.equals(getListData().get(i).threadid)) {
                getListData().remove(i);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventVote(EventItem.VoteEvent voteEvent) {
        String id = voteEvent.threadid;
        List<VoteView.VotesItem> votesItem = voteEvent.votes;
        int voteCount = voteEvent.total;
        for (ChatListItem item : getListData()) {
            if (id.equals(item.threadid)) {
                item.votes = votesItem;
                item.votecount = voteCount + "";
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // The whole reply entity is handed to the parser, not one field of it.
        listView.setDataFromNetWork(ChatListItem.paraseList(netEntity));
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        PostDetailManager.launch(mContext, item.threadid);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
