/*
 * Lists a player's transfers in a single list that cannot be pulled to refresh or scrolled to load
 * more. setAPIRequest posts the player and season ids to endpoint 50025, and setBaseAdapter hands
 * the rows to a TransferAdapter.
 */
package com.ixvevel.qqsd.match.player.transfer1;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;

import java.util.HashMap;
import java.util.List;

public class PlayerTransferFragment extends
        IBasePullListViewFragment<TransferItem> {
    public String playerID;
    public String seasonID;

    /**
     * Both setters return this, so they can be chained while the fragment is being built.
     */
    public PlayerTransferFragment setPlayerID(String playerID) {
        this.playerID = playerID;
        return this;
    }

    public PlayerTransferFragment setSeasonID(String seasonID) {
        this.seasonID = seasonID;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLine();
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", playerID);
        params.put("sid", seasonID);
        NetRequest.post("50025", params, this);
    }

    @Override
    protected void onItemClickSafely(TransferItem leagueTableItem, int section) {

    }
    /**
     * Replaces the base adapter with a TransferAdapter, which binds each TransferItem to four text
     * columns.
     */
    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<TransferItem> datas) {
        return new TransferAdapter(context,datas);
    }
}
