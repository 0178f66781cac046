/*
 * Pull-to-refresh list of threads for one group, whose ID must be set through setCircleID before
 * the first request. Each load asks API 10042 for that group's threads, paging by the last reply
 * time of the final item shown, and onSuccess hands the parsed items to the list view. Tapping an
 * item opens its thread detail. The right title-bar button opens the post composer with request
 * code 1451 once login is confirmed, and a result carrying that code reloads the list.
 */
package com.ixvevel.qqsd.mainjob.shcheat.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListFragment extends IBasePullListViewFragment<ChatListItem> {

    /**
     * Sent as groupid on every request; stays null if setCircleID is never called.
     */
    String circleID;

    /**
     * Returns this so it can be chained right after construction, as when building tab pages.
     */
    public ChatListFragment setCircleID(String circleID) {
        this.circleID = circleID;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        getListView().addHeaderLineNoHeight();
        getListView().setDividerBigHeight();
        getListView().setOnScrollPauseLoadingPicture();
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("groupid", circleID);
        params.put("threadtype", "1");
        params.put("order", "1");
        // With no tail item the request asks for the first page with an empty id; otherwise the id
        // is the tail's last reply time, used as the paging cursor.
        ChatListItem item = getTailItem();
        if (null == item) {
            params.put("id", "");
        } else {
            // Spaces are turned into %20 by hand, so a value "x y" is sent as "x%20y".
            String key = item.lastreplytime.replace(" ", "%20");
            params.put("id", key);
        }
        NetBuilder.create(mContext).start4qq("10042", params, this);
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        DCEventUtils.addClickEvent("A00136");
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                .setThreadID(item.threadid).setFromList(true));
    }


    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        List<ChatListItem> list = ChatListItem.paraseList(netEntity);
        listView.setDataFromNetWork(list);
        // The view is reset to the top only on the first page, and only when the list has items.
        if (listView.isFirstPager()) {
            if (!getListData().isEmpty()) {
                listView.getRefreshableView().setSelection(0);
            }
        }
    }


    private void clickSend() {
        startFragmentForRestult(SendTopicFragment.class, 1451, circleID);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRight) {
            if (LoginManager.isLoginAndRedict(mContext)) {
                clickSend();
            }
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> list) {
        return new ChatListAdapter(context, list);
    }


    @Override
    public void onGetActivityResult(boolean isAcitivty, int requestCode, Intent data) {
        // 1451 matches the code used in clickSend, so returning from the composer reloads the
        // list.
        if (1451 == requestCode) {
            listView.doGetData();
        }
    }
}
