/*
 * Match picker that loads all matches from request "71015", grouped by date, and flattens them
 * into one list. The user picks one match and continues to the send screen. A league filter screen
 * can narrow the list to one game's chosen leagues, and its result replaces the shown rows and
 * clears every check. The whole unfiltered list is kept in allList, and the filter's league rows
 * are rebuilt from it on each load. A successful result from the send screen is passed upward and
 * this screen closes.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPSendPreFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择赛事
 */
public class GVPointRListFragment extends IBasePullListViewFragment<GVPointRListItem> {

    private static final String TAG = "GVPointRListFragment";
    @MyBindView(R.id.tv_date1)
    TextView tvDate1;
    @MyBindView(R.id.btnConfirm)
    ShapeCornerBgView btnConfirm;
    @MyBindView(R.id.tvPlayWay)
    TextView tvPlayWay;

    /**
     * Passed through unchanged to the send screen on confirm.
     */
    String circleID = null;

    public static void launch(Context context, int requestCode) {
        AppLauncherUtils.startFragmentForRestult(context, GVPointRListFragment.class, requestCode);
    }

    /**
     * Starts with "id1" set to false, which initTitleBarListView reads into isViewPoint, and "id2"
     * set to the circle id.
     */
    public static void launchExpert(Context context, String circleID) {
        AppLauncherUtils.startFragmentForRestult(context, GVPointRListFragment.class, 1451, false, circleID);
    }


    @Override
    protected void initTitleBarListView() {

        // If "id1" is missing, isViewPoint keeps its default of true.
        isViewPoint = mContext.getIntent().getBooleanExtra("id1", isViewPoint);
        circleID = (String) getSerializableExtra("id2");

        LogUitls.print(TAG, "circleID "+circleID+ " isViewPoint "+isViewPoint);

        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();

        MyBufferKnifeUtils.inject(this);
        getTitleBar().setLeftText("取消");
        getTitleBar().setTitleText("赛事选择");
        // The filter opens only after the first successful load, since filterHelpItems stays null
        // until then. It receives the current game and league choice so that choice can be
        // restored.
        getTitleBar().setRightText("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 跳转
                if (filterHelpItems != null) {
                    GVPointRFilterFragment.launch(mContext, REQUEST_CODE_FILTER, filterHelpItems, filterGameId, filterSelGameLids);
                }
            }
        });

        // The pinned date label follows the first visible row while scrolling.
        listView.getRefreshableView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                setDate(firstVisibleItem);
            }
        });

        tvPlayWay.setVisibility(btnConfirm.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips out-of-range positions, for example an empty list or a position past the current rows.
     */
    public void setDate(int firstVisibleItem) {
        if (listData != null && firstVisibleItem < listData.size()) {
            tvDate1.setText(listData.get(firstVisibleItem).sdate);
        }
    }

    @Override
    protected void setAPIRequest() {

        NetBuilder.create(mContext).start("71015", this);

    }

    @Override
    protected void onItemClickSafely(final GVPointRListItem item, int position) {

        // The list allows a single choice. Checking a row always clears the others first, because
        // the count is at least 1 after the increment. For example, with one row checked, tapping
        // another gives count 2, clears all, then checks the tapped row, and confirm stays
        // enabled. Tapping the checked row gives count 0, unchecks it and disables confirm.
        int checkedCount = getCheckedCount();
        boolean needCheck = !item.isChecked();
        if (needCheck) {
            checkedCount++;

            if (checkedCount > 0) {

                // 只能选择一个
                chearAllCheck();
            }

        } else {
            checkedCount--;
        }

        item.toggle();// 点击了本身就选中,本身反向
        adapter.notifyDataSetChanged();
        // 点击后对判断
        btnConfirm.setEnabled(checkedCount > 0);
        // The play-way label is shown only while confirm is enabled, that is, while a row is
        // checked.
        tvPlayWay.setVisibility(btnConfirm.isEnabled() ? View.VISIBLE : View.GONE);
    }

    private void chearAllCheck() {

        for (GVPointRListItem item : listData) {
            if (item.isChecked()) {
                item.setChecked(false);
            }
        }
    }

    private int getCheckedCount() {

        int count = 0;
        for (GVPointRListItem item : listData) {
            if (item.isChecked()) count++;
        }

        return count;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<GVPointRListItem> dataList) {

        return new GVPointRListAdapter(mContext, dataList);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_viewpoint_list;
    }

    boolean isViewPoint = true;

    /**
     * Copies each group's dates down onto its rows and flattens all groups into one list. It keeps
     * that list as allList and rebuilds the filter input from it. It then shows the rows passing
     * the current filter and sets the date label from the first row.
     */
    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {

        List<GVPointRBean> beanList = netEntity.getArrayData(GVPointRBean.class);

        List<GVPointRListItem> pointRListItems = new ArrayList<>();

        for (GVPointRBean bean : beanList) {
            for (GVPointRListItem item : bean.list) {
                item.sdate = bean.sdate;
                item.date =bean.date;

            }

            pointRListItems.addAll(bean.list);
        }

        allList = pointRListItems;
        buildFilterHelpItems();

        listView.setDataFromNetWork(filterDatas());

        setDate(0);
    }

    /**
     * Without a complete filter it returns allList itself, not a copy. With one, it keeps rows of
     * the chosen game whose league id is in the chosen set.
     */
    private List<GVPointRListItem> filterDatas() {

        if (filterGameId != null && filterSelGameLids != null) {

            List<GVPointRListItem> list = new ArrayList<>();
            for (GVPointRListItem item : allList) {
                // Auto-unboxes filterGameId, which is non-null inside this branch.
                if (item.gameid == filterGameId) {

                    if (filterSelGameLids.contains(item.lid)) {
                        list.add(item);
                    }
                }
            }

            return list;
        }

        return allList;
    }

    List<GVPointRFilterHelpItem> filterHelpItems;
    List<GVPointRListItem> allList;
    HashSet<String> filterSelGameLids;
    Integer filterGameId;
    /**
     * REQUEST_CODE_FILTER identifies the filter screen's result and REQUEST_CODE_NEXT the send
     * screen's result in onGetActivityResult.
     */
    final int REQUEST_CODE_FILTER = 1451, REQUEST_CODE_NEXT = 1452;

    /**
     * Reuses the same list object and adds one entry per match row, duplicates included; the
     * filter screen counts those duplicates to get each league's match total.
     */
    private void buildFilterHelpItems() {
        // 构建
        if (filterHelpItems == null) {
            filterHelpItems = new ArrayList<>();
        } else {
            filterHelpItems.clear();
        }

        for (GVPointRListItem item : allList) {
            GVPointRFilterHelpItem filterHelpItem = new GVPointRFilterHelpItem();
            filterHelpItem.gameid = item.gameid;
            filterHelpItem.lid = item.lid;
            filterHelpItem.lname = item.lname;
            filterHelpItems.add(filterHelpItem);
        }
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        if (isSuccess) {

            switch (requestCode) {
                case REQUEST_CODE_FILTER:

                    // Reads the game id and league set returned by the filter screen's confirm.
                    filterGameId = (Integer) data.getSerializableExtra("id1");
                    filterSelGameLids = (HashSet<String>) data.getSerializableExtra("id2");

                    listData.clear();

                    // After filtering, every row starts unchecked and confirm is disabled, so no
                    // choice carries over from before the filter.
                    List<GVPointRListItem> list = filterDatas();
                    for (GVPointRListItem itm : list) {
                        itm.setChecked(false);
                    }

                    btnConfirm.setEnabled(false);
                    tvPlayWay.setVisibility(btnConfirm.isEnabled() ? View.VISIBLE : View.GONE);

                    listView.setDataFromNetWork(list);

                    setDate(0);

                    break;

                case REQUEST_CODE_NEXT:
                    // A successful send passes OK up to this screen's caller and closes the picker
                    // too.
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                    break;
            }

        }
    }

    @Override
    @MyOnClick({R.id.btnConfirm})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnConfirm:

                // Sends the first checked row to the send screen. The single-choice rule in
                // onItemClickSafely means at most one row is checked.
                for (GVPointRListItem item : getListData()) {
                    if (item.isChecked()) {
                        // 跳转到发布界面
                        GVPSendPreFragment.launchExpert(mContext, REQUEST_CODE_NEXT, item, isViewPoint, circleID);
                        break;
                    }
                }

                break;
        }

    }

}
