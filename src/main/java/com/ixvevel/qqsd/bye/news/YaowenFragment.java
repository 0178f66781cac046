/*
 * Shows the pull-to-refresh news list for type "1" of endpoint "50014", rendered by ImpAdapter
 * with no date headers. The fragment is loaded lazily and registered on the event bus. Save events
 * from NewsWebViewFragment update the matching row's follow flag, and a tap marks a row read and
 * opens its detail page.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class YaowenFragment extends IBasePullListViewFragment<LimitItem> {
    @Override
    public void onClick(View v) {
        // Scrolls back to the top on a title tap, only if rows are loaded.
        if (v.getId() == R.id.tvTitle) {
            if (!getListData().isEmpty()) {
                getListView().getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    protected void setAPIRequest() {
        // Page number and size come from the list view's paging state, so refresh and load-more
        // reuse this request.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", getListView().getPager() + "");
        params.put("pagesize", getListView().getPagerCount() + "");
        params.put("t", "1");
        NetRequest.post("50014", params, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LimitItem> data) {
        return new ImpAdapter(context, data);
    }

    /**
     * Changes the first row with the same infoid to "1" or "0" without redrawing; the value is
     * read on the row's next tap.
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

        // The title bar is hidden and the list gets a zero-height header line and the larger
        // divider style.
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();
    }

    @Override
    protected void onItemClickSafely(LimitItem item, int position) {
        if (!item.isRead()) {
            item.setIsRead(true);
            getAdapter().notifyDataSetChanged();
        }

        // The path has the form type-infoid, and the saved flag is true only when isfollow is "1".
        NewsWebViewFragment.launch(mContext, item.type + "-" + item.infoid, item.title, item.infoid, "1".equals(item.isfollow));
    }
}
