/*
 * Shows a team's transfers on two swipeable list pages, switched either by swiping or by a
 * two-button selector labelled 转入 and 转出. Each page posts service 50026 with the team id from the
 * launching intent and a t value, and builds its rows with TransferAdapter using its type. The
 * selector and the pager are kept in step in both directions, and tapping a row opens that
 * player's page.
 */
package com.ixvevel.qqsd.match.team.lineup.transfer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.List;

public class TransferFragment extends IBaseViewPagerPullListViewFragment<TransferItem> {

    @Override
    protected void onConfigView(int id, View view, PulltoRefreshAAMListView listView1) {
        // Every page gets the same header, and only page id 1 has its second header column
        // relabelled.
        listView1.addHeaderView(R.layout.view_header_transfer);
        //转出
        if (id == 1) {
            ((TextView) listView1.findViewById(R.id.textViewB)).setText("前往");
        }
    }

    String teamID;

    @Override
    protected void initViewPagerListView() {
        setScrollLoadEnabledFalse();
        getTitleBar().setDarkStyle();
        // setAPIRequest sends this value as id, so it stays null until this line runs.
        teamID = mContext.getIntent().getStringExtra("id1");
        selectView = (ShapeCornerSelectView) findViewByID(R.id.shape_select_view);
        // Button indexes match pager pages, so tapping a button marks that page through
        // setPagerIfGetData and then switches the pager to it.
        selectView.initButtons(new String[]{"转入", "转出"}, index -> {
            if (index == 0) {
                setPagerIfGetData(0,false);
                viewPager.setCurrentItem(0);
            } else if (index == 1) {
                setPagerIfGetData(1,false);
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    protected void onPagerSelectedCallback(int i) {
        // Keeps the selector highlight in step when the page is changed by swiping.
        selectView.setCurrentIndex(i);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<TransferItem> dataList, int type) {
        return new TransferAdapter(mContext, dataList, type);
    }

    @Override
    protected void setAPIRequest(int type) {
        HashMap<String, String> map = new HashMap<>();
        // t is one-based: type 0 sends 1 and type 1 sends 2.
        map.put("t", (type + 1) + "");
        map.put("id", teamID);
        NetRequest.post("50026", map, type, this);
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_transfer;
    }

    @Override
    protected String setTitleString() {
        return "1|2";
    }


    @Override
    protected void onItemClickSafely(TransferItem dataItem, int position) {
        // Logs a statistics event before opening the player page with playerid and an empty second
        // argument.
        DataStatisticsUtils.onEvent(mContext,"联赛","球员页");
        PlayerMainFragment.launch(mContext, dataItem.playerid, "");
    }

    /**
     * Assigned in initViewPagerListView and read by onPagerSelectedCallback.
     */
    ShapeCornerSelectView selectView;
}
