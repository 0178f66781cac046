/*
 * Binds chat home list rows of ChatMainItem into the item_chat_home_c layout: an avatar, the group
 * name, and a today-update count whose colour depends on the item's red flag.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.RoundImageView;

public class CmiAdapter extends SuperAdapter<ChatMainItem> {

    public CmiAdapter(Context context) {
        super(context, R.layout.item_chat_home_c);
    }

    @Override
    protected void onBind(BaseViewHolder holder, ChatMainItem item, int position) {

        RoundImageView iv_headimg = (RoundImageView) holder.getView(R.id.iv_headimg);
        TextView tv_groupname = (TextView) holder.getView(R.id.tv_groupname);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        // Local items show a drawable resource looked up by imgid, and network items load item.img
        // through the shared image loader.
        if (!item.isnet) {
            iv_headimg.setImageDrawable(mContext.getResources().getDrawable(item.imgid));
        } else {
            LoaderFactory.getLoader().loadImage(iv_headimg, item.img);
        }
        tv_groupname.setText(item.groupname);
        // Displays twice todaycount_1, so a value of 5 shows 今日更新 10.
        tvCount.setText("今日更新 " + item.todaycount_1 * 2);
        // Uses a red ARGB colour when isRed is set and grey otherwise.
        tvCount.setTextColor(item.isRed ? 0xffdd4a4a : 0xff999999);
    }
}
