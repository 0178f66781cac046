/*
 * Binds each ATItem row: avatar, nickname styled by the VIP flag, and a checkbox showing the
 * item's checked flag. A tap on the row frame flips that item's flag, reports the position to the
 * optional callback and redraws the list.
 */
package com.ixvevel.qqsd.chat.call;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ATAdapter extends SuperAdapter<ATItem> {

    IComCallBacks<Integer> comCallBacks;

    /**
     * One listener serves every row. It reads the position from the frame's tag and flips the item
     * before calling back, so the callback sees the new state.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            getAllData().get(pos).exchangeChecked();
            if (comCallBacks != null) {
                comCallBacks.call(pos);
            }
            // Redrawing the whole list is what updates the checkbox, since onBind copies
            // item.checked into it.
            notifyDataSetChanged();
        }
    };

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    public ATAdapter(Context context, List<ATItem> data) {
        super(context, data, R.layout.item_chat_call_item);
    }

    @Override
    protected void onBind(BaseViewHolder holder, ATItem item, int pos) {
        UserImageView iv_headimg = (UserImageView) holder.getView(R.id.civ_logo);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);
        iv_headimg.setUserImage(item);
        tv_name.setText(item.nickname);
        Tools.setVipName(tv_name, item.isVip());
        cbCheck.setChecked(item.checked);
        holder.setOnClickListener(R.id.re_frame, clickListener);
        // The tag is set again on every bind because recycled row views are reused at other
        // positions.
        holder.setTag(R.id.re_frame, pos);
    }
}
