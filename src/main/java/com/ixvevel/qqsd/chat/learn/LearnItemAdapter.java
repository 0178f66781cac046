/*
 * Binds a LearnPostItem into the shared community row layout: avatar, name with level icon and VIP
 * styling, a view/comment/like summary, then an optional title, excerpt, first image and video
 * thumbnail. Rows are recycled, so every optional part is explicitly set to VISIBLE or GONE on
 * each bind.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class LearnItemAdapter extends SuperAdapter<LearnPostItem> implements View.OnClickListener {
    public LearnItemAdapter(Context context, List<LearnPostItem> datum) {
        super(context, datum, R.layout.item_community_recd);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LearnPostItem data, int position) {
        //头像
        UserImageView im_touxiang = (UserImageView) holder.getView(R.id.cim_headimg);
        im_touxiang.setUserImage(data);
        //名称
        TextView tv_username = (TextView) holder.getView(R.id.tv_username);
        tv_username.setText(data.username);
        //等级
        ImageView im_level = (ImageView) holder.getView(R.id.im_level);
        // Tools maps the level string to a drawable resource, and setVipName restyles the name
        // after its text is set.
        im_level.setImageResource(Tools.imgLevel(data.level));
        //vip
        Tools.setVipName(tv_username, data.isVip());
        //消息统计
        TextView tv_tongji = (TextView) holder.getView(R.id.tv_view_info);
        // buildViewInfo omits zero counts, so a post with no activity gets an empty line here.
        tv_tongji.setText(data.buildViewInfo());
        //标题
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        // An empty or null title hides the view; otherwise the text is run through
        // changeTextToFace and its movement method is cleared.
        if (TextUtils.isEmpty(data.title)) tv_title.setVisibility(View.GONE);
        else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(data.title);
            Tools.changeTextToFace(tv_title);
            tv_title.setMovementMethod(null);
        }
        //内容
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        // The excerpt follows the same rule as the title: empty or null hides it.
        if (TextUtils.isEmpty(data.partcontent)) tv_content.setVisibility(View.GONE);
        else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(data.partcontent);
            Tools.changeTextToFace(tv_content);
            tv_content.setMovementMethod(null);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        // getImg returns only the first comma-separated entry of imglist, or null when imglist is
        // empty, so at most one picture is shown.
        String url = data.getImg();
        if ( url== null) imageView.setVisibility(View.GONE);
        else {
            imageView.setVisibility(View.VISIBLE);
            LoaderFactory.getLoader().loadImage(imageView, url,
                    ILoader.Options.create().setRound(true).setSizeType(0));
        }
        View llVideo = holder.getView(R.id.llVideo);
        // For video posts the block's height is configured to 376 through Loaders.configHeight
        // before the thumbnail from getVideoimg is loaded.
        if (data.isVideo()) {
            llVideo.setVisibility(View.VISIBLE);
            Loaders.configHeight(llVideo, 376);
            holder.setImageUrl(R.id.videoThumb, data.getVideoimg());
        } else {
            llVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
