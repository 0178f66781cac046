/*
 * Binds one row of the user's own posts, showing the time, the title with faces converted, and a
 * single counter. Vote posts (type 2) show the vote count. Other posts show the comment count
 * unless it is "0".
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class UserPostSendItemAdapter extends SuperAdapter<UserSendpostObjet> {
    public UserPostSendItemAdapter(Context context, List<UserSendpostObjet> data) {
        super(context, data, R.layout.item_user_postsend);
    }

    @Override
    protected void onBind(BaseViewHolder holder, UserSendpostObjet item, int position) {
        holder.setText(R.id.tv_time,item.createtime);

        TextView tvTitle= (TextView) holder.getView(R.id.tv_title);

        tvTitle.setText(item.title);
        Tools.changeTextToFace(tvTitle);

        TextView tvCommentCount= (TextView) holder.getView(R.id.tv_commentcount);
        TextView tvVoteCount= (TextView) holder.getView(R.id.tv_votecount);

        // For example, type 2 with votecount "12" shows "12人参与投票". The comment counter is hidden
        // in that case.
        if(2==item.type){
            tvVoteCount.setText(item.votecount+"人参与投票");
            tvVoteCount.setVisibility(View.VISIBLE);
            tvCommentCount.setVisibility(View.GONE);
        }else{

            tvVoteCount.setVisibility(View.GONE);
            // commentcount is compared as the string "0". Any other value, including null, goes to
            // the branch that shows it.
            if("0".equals(item.commentcount)){
                tvCommentCount.setVisibility(View.GONE);
            }else{
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(item.commentcount);
                Tools.changeTextToFace(tvCommentCount);
            }
        }

    }
}
