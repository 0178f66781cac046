/*
 * Binds each transfer record to a row of the transfer list: player photo, name, date, fee and one
 * team name, where the constructor's type picks which team is shown.
 */
package com.ixvevel.qqsd.match.team.lineup.transfer;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.List;

public class TransferAdapter extends SuperAdapter<TransferItem> {

    /**
     * Set only through the constructor and kept for the adapter's lifetime.
     */
    private int type = 0;

    public TransferAdapter(Context mContext, List<TransferItem> dataList, int type) {
        super(mContext, dataList, R.layout.item_transfer_item);
        this.type = type;
    }

    @Override
    protected void onBind(BaseViewHolder holder, TransferItem dataItem, int position) {
        CircularImageView player_image = (CircularImageView) holder.getView(R.id.imageView);
        TextView tv_name = (TextView) holder.getView(R.id.textViewA);
        TextView tv_into = (TextView) holder.getView(R.id.textViewB);
        TextView tv_price = (TextView) holder.getView(R.id.textViewC);
        TextView tv_time = (TextView) holder.getView(R.id.textViewD);

        LoaderFactory.getLoader().loadPersonImage(player_image, dataItem.playerimg);
        tv_name.setText(dataItem.playername);
        tv_time.setText(dataItem.date);
        tv_price.setText(dataItem.money);
        // Only this text depends on type: 0 shows fteamname, any other value shows teamname.
        tv_into.setText(type == 0 ? dataItem.fteamname : dataItem.teamname);
    }
}
