/*
 * Shows one page of a circle's thread list as a lazily initialised pull list, loading pages from
 * the network and keeping rows in step with event-bus events. The host ChatListFragment and a page
 * index are set through the chained setters before loading. setAPIRequest then builds each request
 * from the host's circle id and menu choice, plus a cursor taken from the last loaded row. Parsed
 * results go to the list view. Item clicks go first to ViewPointPayHelper and otherwise open the
 * post detail. Activity results and like, delete and vote events patch or reload the list, and
 * each does nothing until the fragment is initialised.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChatListItemFragment extends IBasePullListViewFragment<ChatListItem> implements ScrollableHelper.ScrollableContainer {

    /**
     * Zero-based page index, sent to the server as threadtype after adding one.
     */
    int pageIndex;
    /**
     * Host fragment that supplies the circle id and the selected sort menu; it must be set before
     * any request is built.
     */
    ChatListFragment fragment;

    /**
     * Returns this so the call can be chained with setFragment.
     */
    public ChatListItemFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public ChatListItemFragment setFragment(ChatListFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        setPullRefreshEnabledFalse();
        listView.setDividerBigHeight();
        getListView().setOnScrollPauseLoadingPicture();
    }

    @Override
    protected void setAPIRequest() {
        HashMap map = new HashMap<>();
        map.put("groupid", fragment.getCircleID());
        // Numeric addition happens before string concatenation, so page index 0 is sent as "1",
        // not "01".
        map.put("threadtype", pageIndex + 1 + "");
        // Menu 0 sorts with order 1 and pages by last reply time; any other menu uses order 2 and
        // pages by thread id.
        map.put("order", (fragment.getIndexMenu() == 0 ? 1 : 2) + "");
        ChatListItem tailItem = getTailItem();
        // With no rows loaded yet the cursor is empty, which asks for the first page; otherwise
        // the last row marks where the next page starts, and a reply time containing a space is
        // sent with that space as %20.
        if (tailItem == null) {
            map.put("id", "");
        } else if (fragment.getIndexMenu() == 0) {
            map.put("id", tailItem.lastreplytime.replace(" ", "%20"));
        } else {
            map.put("id", tailItem.threadid);
        }
        NetRequest.post("10042", map, this);
    }

    @Override
    public void onSuccess(final NetEntity entity) throws Exception {
        // ChatListItem.paraseList runs in onDoTask, and its result reaches the list view only in
        // onTaskCompleted.
        RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<List<ChatListItem>>() {
            @Override
            public List<ChatListItem> onDoTask() throws Exception {
                return ChatListItem.paraseList(entity);
            }

            @Override
            public void onTaskCompleted(List<ChatListItem> list) {
                getListView().setDataFromNetWork(list);
                // After the first page loads, the list scrolls back to the top, but only when rows
                // exist.
                if (getListView().isFirstPager()) {
                    if (!getListData().isEmpty()) {
                        getListView().getRefreshableView().setSelection(0);
                    }
                }
            }
        });
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> listData) {
        ChatListAdapter adapter = new ChatListAdapter(context, listData);
        adapter.setFrom(2);
        return adapter;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }


    /**
     * Created on the first item click and then reused; once it exists it also receives activity
     * results.
     */
    ViewPointPayHelper viewPointPayHelper;

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        if (viewPointPayHelper == null) {
            viewPointPayHelper = new ViewPointPayHelper(this);
        }
        // The helper gets the first chance at each click. Only when it returns false is the post
        // detail opened: paid posts through the expert-fee launch, and other posts through the
        // builder marked as coming from the list.
        if (!viewPointPayHelper.onHandleViewPoint(item, position)) {
            if (item.isExpertFee()) { //是否是付费贴子
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
                PostDetailManager.launch(mContext, item.threadid, true);
            } else {
                DCEventUtils.addClickEvent("A00136");
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
                PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.
                        create().setThreadID(item.threadid).setFromList(true));
            }
        }
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        if (!isInited()) {
            return;
        }
        // The helper is told of every result, including cancelled ones, because this runs before
        // the isOk check.
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
        if (!isOk) {
            return;
        }
        // A successful result for request code 1451 reloads the list after a 200 ms delay.
        if (requestCode == 1451) {
            listView.postDelayed(() -> ((PulltoRefreshAAMListView) getListView()).doGetData(), 200L);
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        if (!isInited()) {
            return;
        }
        LogUitls.print(item);
        String threadid = item.threadid;
        int issupport = item.issupport;
        int supportcount = item.supportcount;
        // Only the first row with the matching thread id is updated, and counts are stored as
        // strings, so supportcount 12 becomes "12".
        for (ChatListItem listItem : getListData()) {
            if (threadid.equals(listItem.threadid)) {
                listItem.issupport = "" + issupport;
                listItem.supportcount = "" + supportcount;
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventDelete(EventItem.DeleteItem item) {
        if (!isInited()) {
            return;
        }
        String threadId = item.threadId;
        // The indexed loop lets the row be removed by position, and breaking right after the
        // removal avoids walking the shifted list.
        for (int i = 0; i < getListData().size(); i++) {
            if (threadId.equals(((ChatListItem) getListData().get(i)).threadid)) {
                getListData().remove(i);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventVote(EventItem.VoteEvent voteEvent) {
        if (!isInited()) {
            return;
        }
        String threadid = voteEvent.threadid;
        List<VoteView.VotesItem> votes = voteEvent.votes;
        int total = voteEvent.total;
        // The matching row takes the event's vote list itself and the total as a string, then the
        // adapter redraws.
        for (ChatListItem item : getListData()) {
            if (threadid.equals(item.threadid)) {
                item.votes = votes;
                item.votecount = total + "";
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Scrolls to the first row when initialised and non-empty; the second log runs whenever the
     * fragment is initialised, even for an empty list.
     */
    public void setSelection0() {
        if (isInited()) {
            if (!getListData().isEmpty()) {
                getListView().getRefreshableView().setSelection(0);
                LogUitls.print("aa", "选中一个");
            }
            LogUitls.print("aa", "选中一个1");
        }
    }

}
