/*
 * Binds each OpinionItem into an expert opinion row: avatar, name, title, excerpt with emoji
 * conversion, post time, refund label and a paid/locked marker. The avatar and name store the row
 * position as their tag and share this adapter as their click listener. That lets onClick map a
 * tap back to its item and open that user's page with the item's thread type.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ExpertAdapter extends SuperAdapter<OpinionItem> implements View.OnClickListener{
    public ExpertAdapter(Context mContext, List<OpinionItem> data) {
        super(mContext, data, R.layout.item_score_opinion_expert);
    }

    @Override
    protected void onBind(BaseViewHolder holder, OpinionItem item, final int position) {
        UserImageView iv = holder.getView(R.id.cim_headimg);
        iv.setUserImage(item);
        // The position tag is read back in onClick, so it is set on every bind; rows are reused,
        // and a stale tag would open the wrong user.
        iv.setTag(position);
        iv.setOnClickListener(this);

        TextView tvName = holder.getView(R.id.tv_username);
        tvName.setText(item.username);
        tvName.setTag(position);
        tvName.setOnClickListener(this);

        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_content, item.partcontent);
        // This runs after setText so that it converts the text just placed in tv_content.
        Tools.changeTextToFace((TextView) holder.getView(R.id.tv_content));
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));

        TextView tvRefund = holder.getView(R.id.tv_isrefund);
        // Visibility and text are both set from fixtures on every bind, so a reused row never
        // keeps the previous item's refund label.
        tvRefund.setVisibility(item.fixtures.isRefund() ? View.VISIBLE : View.GONE);
        tvRefund.setText(item.fixtures.getRefundStr());

        holder.setText(R.id.tv_experttype, item.fixtures.getExpertMatchTypeStr());
        holder.setVisibility(R.id.tv_experttype, View.GONE);

        TextView ivLevel = holder.getView(R.id.iv_paylogo);
        // Paid items show plain text with their drawables cleared, and unpaid items show only the
        // small lock drawable with no text. Each branch undoes what the other sets on a reused
        // view.
        if (item.fixtures.isPay()) {
            ivLevel.setText("已解锁");
            ivLevel.setCompoundDrawables(null,null,null,null);
        }else{
            TextViewUtils.setDrawable(ivLevel,R.drawable.pay_lock_small,0);
            ivLevel.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        DCEventUtils.addClickEvent("A00226");
        int pos = (int) v.getTag();
        OpinionItem item = getAllData().get(pos);
        PersonMainInfoFragment.launch(mContext, item.userid, item.getThreadType());
    }
}
