/*
 * Loads a season's player summary with request 50022 and shows it as one list drawn by
 * PlayerAdapter. PlayerItem.getListFromType flattens the sections into that list. The season id
 * comes from LeagueInfoManager for the current context. Tapping a row opens that player's page for
 * the same season.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "联赛库->球员")
public class PlayerFragment extends IBasePullListViewFragment<PlayerItem.TransItem> {
    @Override
    protected void initTitleBarListView() {
        // The summary arrives whole in one response, so loading more on scroll stays off.
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", ((LeagueInfoParams) LeagueInfoManager.get().getItem(mContext)).seasonID);
        // Asks for three entries per section as a preview; PlayerInfoFragment fetches a full
        // section with a larger page size and a type.
        map.put("pagesize", "3");
        NetRequest.post("50022", map, this);
    }

    @Override
    public void startGetMyData() {
        // Refreshes only once the view is set up and only when no data has been loaded yet, so
        // coming back to the tab doesn't fetch again.
        if (isInited()) {
            if (!isGetData()) {
                onRefresh();
            }
        }
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response clears the list instead of keeping the previous rows.
        if (entity.isDataEmpty())
            listView.setDataFromNetWork(null);
        else {
            PlayerItem playerItem = JSON.parseObject(entity.data, PlayerItem.class);
            List<PlayerItem.TransItem> list = playerItem.getListFromType();
            listView.setDataFromNetWork(list);
        }
    }

    @Override
    protected void onItemClickSafely(PlayerItem.TransItem data, int position) {
        PlayerMainFragment.launch(mContext, data.playerid, ((LeagueInfoParams) LeagueInfoManager.get().getItem(mContext)).seasonID);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<PlayerItem.TransItem> list) {
        return new PlayerAdapter(context, list);
    }
}
