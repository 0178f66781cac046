/*
 * Lineup page of the team screen: a single list whose header shows the coach and the total team
 * value. It posts request 50021 with the team id and flattens the returned position groups into
 * one player list for LineupAdapter. A row tap opens the player screen, and the header link opens
 * the transfer page; each of these logs a statistics event.
 */
package com.ixvevel.qqsd.match.team.lineup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.match.team.lineup.transfer.TransferFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 联赛 - 球队详情 - 阵容
 */
public class LineupFragment extends IBasePullListViewFragment<LineupItem.PlayerInfo> {

    private TextView tvCoachName, tvTeamPrice;
    private String teamID;

    public LineupFragment setTeamID(String teamID) {
        this.teamID = teamID;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setNoDivider();
        listView.addHeaderView(R.layout.view_team_lineup_head);

        tvTeamPrice = (TextView) findViewByID(R.id.tv_price);
        tvCoachName = (TextView) findViewByID(R.id.tv_name);

        findViewByID(R.id.tv_zhuanhui).setOnClickListener(this);
        // Pull refresh and scroll loading are both turned off, so the lineup is shown from a
        // single response with no paging.
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_zhuanhui) {
            DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-阵容-近期转会");
            startFragment(TransferFragment.class, teamID);
        }
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response shows the empty view and leaves the coach and value texts unset.
        if (entity.isDataEmpty()) {
            listView.showEmpty();
            return;
        }
        LineupItem item = entity.getObjectData(LineupItem.class);
        tvCoachName.setText(item.coach);
        tvTeamPrice.setText("球队总身价 : " + item.worth);
        // getPlayerInfos returns null when the response has no players object.
        listView.setDataFromNetWork(item.getPlayerInfos());
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LineupItem.PlayerInfo> listData) {
        return new LineupAdapter(mContext, listData);
    }

    @Override
    protected void onItemClickSafely(LineupItem.PlayerInfo item, int position) {
        DataStatisticsUtils.onEvent(mContext, "联赛", "球员页");
        // The second argument is passed empty, and only the player id identifies the player.
        PlayerMainFragment.launch(mContext, item.playerid, "");
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("teamid", teamID);
        NetRequest.post("50021", map, this);
    }
}
