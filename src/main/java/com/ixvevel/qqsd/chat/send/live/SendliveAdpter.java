/*
 * Binds each LiveItem into an item_sendlive row: the avatar from the item, a "人已参与" participant
 * count built from buynum, the nickname, the summary, and a selection icon chosen by isSelect,
 * which SendliveFragment toggles.
 */
package com.ixvevel.qqsd.chat.send.live;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class SendliveAdpter extends SuperAdapter<LiveItem> {


    public SendliveAdpter(Context context, List<LiveItem> list) {
        super(context, list, R.layout.item_sendlive);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LiveItem item, int position) {
        UserImageView civLivehead = (UserImageView) holder.getView(R.id.civLivehead);
        civLivehead.setUserImage(item);
        String normalStatus1 = item.buynum + "人已参与";
        holder.setText(R.id.tvLivenum, normalStatus1);
        holder.setText(R.id.tvLivename, item.nickname);
        holder.setText(R.id.tvLivelable, item.summary);
        // ic_livein marks the selected entry and ic_liveun the others; the icon only reflects
        // isSelect and handles no clicks.
        holder.setImageResource(R.id.cbSelect, item.isSelect ? R.drawable.ic_livein : R.drawable.ic_liveun);
    }

}
