/*
 * Binds post rows into item_learn_post_cheat. Every third row gets a tall layout with a picture
 * and a three-line title, and the rest get a short single-line row without a picture. The avatar,
 * user name and the viewcount with its reply label are set on every row.
 */
package com.ixvevel.qqsd.mainjob.shcheat.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.List;

public class LearnItemAdapter_cheat extends SuperAdapter<LearnPostItem> {

    public LearnItemAdapter_cheat(Context context, List<LearnPostItem> list) {
        super(context, list, R.layout.item_learn_post_cheat);
    }

    @Override
    protected void onBind(BaseViewHolder helper, LearnPostItem item, int posi) {
        ImageView ivPic = helper.getView(R.id.nim_imgsmall);
        CircularImageView ivHead = helper.getView(R.id.uim_head);
        TextView tvTitle = helper.getView(R.id.tv_title);
        RelativeLayout lvFrame = (RelativeLayout) helper.getView(R.id.lv_frame);
        ivHead.setTag(item.userid);
        //每第三项显示大图
        boolean isBigItem = 0 == (posi + 1) % 3;
        LoaderFactory.getLoader().loadPersonImage(ivHead, item.headimg);
        // With posi counting from 0, positions 2, 5 and 8 are large, since (2 + 1) % 3 is 0.
        ivPic.setVisibility(isBigItem ? View.VISIBLE : View.GONE);
        // A null image source becomes an empty string before loading.
        String imgs = (null == item.getImgsrc()) ? "" : item.getImgsrc();
        // Both branches set the line count, layout height and padding, so a recycled row never
        // keeps settings from its previous position.
        if (isBigItem) {
            int heightLayout = 180;
            tvTitle.setLines(3);
            LoaderFactory.getLoader().loadImage(ivPic, imgs);
            // Heights 180 and 120 go through Tools.getDimen750Px before use; a width of -1 is
            // MATCH_PARENT.
            lvFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, Tools.getDimen750Px(heightLayout)));
            lvFrame.setPadding(Tools.getDimen750Px(0), Tools.getDimen750Px(0), Tools.getDimen750Px(0), Tools.getDimen750Px(0));
        } else {
            int heightLayout = 120;
            tvTitle.setSingleLine(true);
            lvFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, Tools.getDimen750Px(heightLayout)));
            lvFrame.setPadding(Tools.getDimen750Px(0), Tools.getDimen750Px(0), Tools.getDimen750Px(0), Tools.getDimen750Px(0));
        }
        tvTitle.setText(item.title);
        helper.setText(R.id.tv_name, item.username);
        // Shows viewcount followed by the label 跟帖.
        helper.setText(R.id.tv_summary, item.viewcount + " 跟帖");
    }
}
