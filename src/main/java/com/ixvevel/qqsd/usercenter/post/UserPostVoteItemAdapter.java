/*
 * Binds one row of the vote tab: the original thread title with faces converted, a fixed "我参与了投票"
 * line, and the record's createtime.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class UserPostVoteItemAdapter extends SuperAdapter<UserVotepostObject> {

    public UserPostVoteItemAdapter(Context context,  List<UserVotepostObject> data) {
        super(context, data, R.layout.item_user_postvote);
    }

    @Override
    protected void onBind(BaseViewHolder holder, UserVotepostObject item, int position) {
        TextView tvTitle= (TextView) holder.getView(R.id.tv_title);

        tvTitle.setText("原帖: "+item.title);
        Tools.changeTextToFace(tvTitle);

        // The content text is fixed; no field of the item is used for it.
        holder.setText(R.id.tv_content,"我参与了投票");
        holder.setText(R.id.tv_date,item.createtime);
    }
}
