/*
 * Binds each TransferItem to an item_player_transfer row, filling four text views with the date,
 * the two team names and the money value, in that order.
 */
package com.ixvevel.qqsd.match.player.transfer1;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class TransferAdapter extends SuperAdapter<TransferItem> {

    public TransferAdapter(Context context, List<TransferItem> lists) {
        super(context, lists, R.layout.item_player_transfer);
    }

    @Override
    protected void onBind(BaseViewHolder holder, TransferItem coursItem, int position) {
        // textViews and strings are parallel arrays paired by index, so both must stay at length 4
        // to match the loop bound.
        int[] textViews = new int[]{R.id.tv_date, R.id.tv_team1, R.id.tv_team2, R.id.tv_money};
        String[] strings = new String[4];
        strings[0] = coursItem.date;
        strings[1] = coursItem.teamname;
        strings[2] = coursItem.fteamname;
        strings[3] = coursItem.money;
        for (int i = 0; i < 4; i++) {
            holder.setText(textViews[i], strings[i]);
        }
    }
}
