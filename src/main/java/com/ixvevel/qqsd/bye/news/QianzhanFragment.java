/*
 * Shows a paged, pull-to-refresh news list with pinned date headers. Each page is requested from
 * endpoint "50014" with type "2". Every load recomputes which rows start a new date group, and a
 * tap opens NewsWebViewFragment. The fragment listens on the event bus so saves made on the detail
 * page update the matching row's follow flag.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QianzhanFragment extends IBasePullPHListViewFragment<LimitItem> {
    @Override
    public void onClick(View v) {
        // Tapping the title scrolls back to the first row, but only when the list has data.
        if (v.getId() == R.id.tvTitle) {
            if (!getListData().isEmpty()) {
                getListView().getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", getListView().getPager() + "");
        params.put("pagesize", getListView().getPagerCount() + "");
        // "t" selects the list type on the shared endpoint; YaowenFragment requests "1" from the
        // same endpoint.
        params.put("t", "2");
        NetRequest.post("50014", params, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LimitItem> data) {
        return new LimitAdapter(context, data);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The header flags are recomputed over the whole accumulated list after the new page is
        // merged, so a date group that spans two pages keeps a single header.
        List<LimitItem> list = JSON.parseArray(entity.data, tClass);
        listView.setDataFromNetWork(list, false);
        onConfigureData(getListData());
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the first of each run of consecutive rows with the same non-empty showdate gets a
     * title. For dates A, A, B, A the flags are true, false, true, true. A row with an empty
     * showdate always gets one.
     */
    protected void onConfigureData(List<LimitItem> list) {
        String lastShowdate = null;
        for (LimitItem item : list) {
            if (!TextUtils.isEmpty(item.showdate) && item.showdate.equals(lastShowdate)) {
                item.setHasTitle(false);
            } else {
                item.setHasTitle(true);
                lastShowdate = item.showdate;
            }
        }
    }

    /**
     * Only the first row whose infoid matches is updated, and the adapter is not refreshed; the
     * new flag matters when that row is tapped again.
     */
    @Subscribe
    public void onEventBackup(EventItem.BallNewsBackupEventItem item) {
        LogUitls.print(item);
        String id = item.strId;
        boolean isBackup = item.isBackup;
        for (LimitItem item1 : getListData()) {
            if (id.equals(item1.infoid)) {
                item1.isfollow = isBackup ? "1" : "0";
                break;
            }
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        getListView().setPinnedHeaderView(R.layout.item_news_live_float);
    }

    @Override
    protected void onItemClickSafely(LimitItem item, int position) {
        // Marks the row read and redraws only on its first tap.
        if (!item.isRead()) {
            item.setIsRead(true);
            getAdapter().notifyDataSetChanged();
        }

        // Builds the path as type-infoid and passes infoid as the id, so the detail page can save
        // the article; isfollow "1" means saved.
        NewsWebViewFragment.launch(mContext, item.type + "-" + item.infoid, item.title, item.infoid, "1".equals(item.isfollow));
    }
}
