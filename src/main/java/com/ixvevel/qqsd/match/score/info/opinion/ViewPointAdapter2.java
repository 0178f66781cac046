/*
 * Binds OpinionItem rows for the newer viewpoint layout. Each row has the author's avatar and
 * name, which link to the author's page, and an optional excerpt. It also has a strip of recent
 * results from recentten, the rate and ratestr texts, and up to three tags. Two inner strips are
 * rebuilt on every bind from the item's lists by anonymous FullListViewAdapter instances, each
 * binding one small layout per entry. The instances are not kept. The fixtures block then chooses
 * between a settled result badge and a lock icon.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewPointAdapter2 extends SuperAdapter<OpinionItem> implements View.OnClickListener {
    public ViewPointAdapter2(Context mContext, List<OpinionItem> data) {
        super(mContext, data, R.layout.item_viewpointnew2);
    }

    @Override
    protected void onBind(BaseViewHolder holder, OpinionItem item, final int position) {
        UserImageView iv = holder.getView(R.id.cim_headimg);
        iv.setUserImage(item);
        // Position tags on the avatar and name let the shared onClick find the item that was
        // tapped.
        iv.setTag(position);
        iv.setOnClickListener(this);

        TextView tvName = holder.getView(R.id.tv_username);
        tvName.setText(item.username);
        tvName.setTag(position);
        tvName.setOnClickListener(this);

        holder.setText(R.id.tv_title, item.title);
        if (!TextUtils.isEmpty(item.partcontent)) {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, item.partcontent);
            Tools.changeTextToFace((TextView) holder.getView(R.id.tv_content));
        } else {
            holder.setVisibility(R.id.tv_content, View.GONE);
        }
        //近10场
        LinearLayout sagLable = holder.getView(R.id.sagJin);
        // Entries left from the previous item on a reused row are removed before the strip is
        // rebuilt.
        sagLable.removeAllViews();
        new FullListViewAdapter<String>(sagLable, item.recentten, R.layout.item_jin10) {
            @Override
            public void onBind(BaseViewHolder holder, String mEntity, int pos) {
                ShapeCornerBgView shapeText = holder.getView(R.id.sbjin10);
                // Each entry maps to a letter and colour: "2" gives D with _18BC4E, "1" gives W
                // with _E97575, and any other value, null included, gives L with _C0C0C0. For
                // example, ["1","2","0"] shows W D L.
                if ("2".equals(mEntity)) {
                    shapeText.setColorBg(ViewPointAdapter2.this.mContext.getResources().getColor(R.color._18BC4E));
                    shapeText.setText("D");
                } else {
                    shapeText.setColorBg(ViewPointAdapter2.this.mContext.getResources().getColor("1".equals(mEntity) ? R.color._E97575 : R.color._C0C0C0));
                    shapeText.setText("1".equals(mEntity) ? "W" : "L");
                }
            }
        };
        holder.setText(R.id.tvInfo, item.rate);
        holder.setText(R.id.tvLable002, item.ratestr);

        //标签
        LinearLayout sagLable2 = holder.getView(R.id.sagLable);

        //最多取前三个
        sagLable2.removeAllViews();
        List<String> items = new ArrayList<>();
        // At most three tags are shown. With five tags only the first three are copied into a new
        // list, while three or fewer use the item's own list as it is.
        if (item.tags.size() > 3) {
            for (int i = 0; i < 3; i++) {
                items.add(item.tags.get(i));
            }
        } else {
            items = item.tags;
        }
        new FullListViewAdapter<String>(sagLable2, items, R.layout.item_opinion_lable) {
            @Override
            public void onBind(BaseViewHolder holder, String mEntity, int pos) {
                holder.setText(R.id.tvLable, mEntity);
            }
        };


        ShapeCornerBgView result = holder.getView(R.id.sv_viewpoint_result);
        View ivLock = holder.getView(R.id.iv_lock);
        TextView tvMatchEvent = holder.getView(R.id.tvMatchEvent);
        tvMatchEvent.setVisibility(View.GONE);
        BasePostTypeItem.Fixtures fixtures = item.fixtures;
        // An empty result hides the badge and shows the lock only when isShowOpenLockDialog holds.
        // Otherwise the lock is hidden and the result goes to MainjobUtils. This layout has no
        // refund label.
        if (fixtures != null) {
            //显示结果
            if (TextUtils.isEmpty(fixtures.result)) {
                result.setVisibility(View.GONE);
                if (item.isShowOpenLockDialog()) {//加锁显示
                    ivLock.setVisibility(View.VISIBLE);
                } else {
                    ivLock.setVisibility(View.GONE);
                }
            } else {
                ivLock.setVisibility(View.GONE);
                MainjobUtils.setRoundResultTextWithCancelStatus(result, tvMatchEvent, fixtures.result);
            }
        } else {
            ivLock.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        DCEventUtils.addClickEvent("A00226");
        int pos = (int) v.getTag();
        // The tag holds the adapter position from onBind, which indexes getAllData().
        OpinionItem item = getAllData().get(pos);
        PersonMainInfoFragment.launch(mContext, item.userid, item.getThreadType());
    }
}
