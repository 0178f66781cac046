/*
 * Binds each blocked-user row with the nickname styled by VIP state, the avatar from the item, and
 * a remove button that carries its row position for the shared click listener.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ShiledingAdapter extends SuperAdapter<ShieldingItem> {

    private View.OnClickListener clickListener;

    public ShiledingAdapter(Context mContext, List<ShieldingItem> mData) {
        super(mContext, mData, R.layout.item_shielding);
    }

    @Override
    protected void onBind(BaseViewHolder holder, ShieldingItem item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_user_name);
        tvName.setText(item.nickname);
        Tools.setVipName(tvName, item.isVip());
        ((UserImageView) holder.getView(R.id.iv_user)).setUserImage(item);
        View tvRemove = holder.getView(R.id.tv_remove);
        // The position is set on every bind because row views are recycled, and the listener reads
        // it back as the row to remove.
        tvRemove.setTag(position);
        tvRemove.setOnClickListener(clickListener);
    }

    public ShiledingAdapter setClickListener(View.OnClickListener clickListener) {
        // This returns the adapter for chaining. It must be set before rows bind, or the buttons
        // get a null listener.
        this.clickListener = clickListener;
        return this;
    }
}
