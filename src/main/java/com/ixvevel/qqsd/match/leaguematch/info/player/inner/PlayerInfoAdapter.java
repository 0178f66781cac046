/*
 * Binds the rows of one full player ranking, numbering each row by its position. The section type
 * is set once through setType after construction. It picks the transfer layout or the statistic
 * layout for every row.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player.inner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class PlayerInfoAdapter extends SuperAdapter<PlayierInfoItem> {
    public int type;

    public PlayerInfoAdapter(Context context, List<PlayierInfoItem> list) {
        super(context, list, R.layout.item_transfer_main);
    }

    /**
     * Returns this so it can chain on the constructor. Call it before rows are bound, since onBind
     * reads type each time; the default 0 gives the non-transfer layout.
     */
    public PlayerInfoAdapter setType(int t) {
        type = t;
        return this;
    }

    @Override
    protected void onBind(BaseViewHolder holder, PlayierInfoItem itemData, int position) {
        ImageView img = holder.getView(R.id.tv_img);
        LoaderFactory.getLoader().loadPersonImage(img, itemData.logo, ILoader.Options.create().setSizeType(0));
        holder.setText(R.id.tv_name, itemData.playername);
        holder.setText(R.id.tv_from, itemData.fteamname);
        // The rank follows list order, so the first row shows 1; no rank field from the response
        // is used.
        holder.setText(R.id.tv_num, (position + 1) + "");
        // Type 1 shows the fee and the destination club; other types put the statistic count in
        // the money view and hide the destination.
        if (type == 1) {
            holder.setText(R.id.tv_money, itemData.money);
            holder.setText(R.id.tv_to, itemData.teamname);
            holder.setVisibility(R.id.tv_to, View.VISIBLE);
        } else {
            holder.setText(R.id.tv_money, itemData.num);
            holder.setVisibility(R.id.tv_to, View.GONE);
        }
    }
}
