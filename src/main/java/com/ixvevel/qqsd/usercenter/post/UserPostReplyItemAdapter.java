/*
 * Binds one reply-list row. Each row shows the original thread title, an optional "see more"
 * counter, and a nested list of the user's replies to that thread. The nested rows are drawn by a
 * FullListViewAdapter that is created once per content LinearLayout and kept in its tag.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class UserPostReplyItemAdapter extends SuperAdapter<UserReplypostObjet> {
    public UserPostReplyItemAdapter(Context context, List<UserReplypostObjet> data) {
        super(context, data, R.layout.item_user_postreply);
    }

    @Override
    protected void onBind(BaseViewHolder holder, UserReplypostObjet item, final int position) {

        final TextView tvTitle = (TextView) holder.getView(R.id.tv_ftitle);
        tvTitle.setText("原帖: " + item.title);
        Tools.changeTextToFace(tvTitle);

        final TextView tvMore = (TextView) holder.getView(R.id.tv_more);
        // The "see more" link appears only when count is greater than 5. For example, count 7
        // shows "查看更多 (7)", while count 5 hides it.
        if (item.count > 5) {
            tvMore.setText("查看更多 (" + item.count + ")");
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }

        LinearLayout llvContent = (LinearLayout) holder.getView(R.id.llv_content);
        // The nested adapter is cached in the view's tag, so a recycled row reuses it instead of
        // building a new one on every bind.
        FullListViewAdapter listViewAdapter = (FullListViewAdapter) llvContent.getTag();
        if (null == listViewAdapter) {
            listViewAdapter = new FullListViewAdapter<UserReplypostObjet.Posts>(llvContent, R.layout.item_mine_tizi_comment) {
                @Override
                public void onBind(BaseViewHolder holder, UserReplypostObjet.Posts item, int position) {

                    final TextView tvComment = (TextView) holder.getView(R.id.tv_comment);

                    final TextView tvDate = (TextView) holder.getView(R.id.tv_date);
                    tvComment.setText(item.content);

                    tvDate.setText(item.createtime);

                    Tools.changeTextToFace(tvComment);
                    Tools.changeTextToFace(tvDate);

                    // The length is checked after the face conversion. A reply with empty content,
                    // such as an image-only post, shows the "[图片]" placeholder.
                    if(tvComment.length()==0){
                        tvComment.setText("[图片]");
                    }
                }
            };
            llvContent.setTag(listViewAdapter);
        }

        // Runs on every bind, so the nested list always shows this item's posts, even when the
        // adapter is reused from another row.
        listViewAdapter.setDatas(item.posts);

    }

}
