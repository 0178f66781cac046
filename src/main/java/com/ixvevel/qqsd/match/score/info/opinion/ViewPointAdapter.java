/*
 * Binds OpinionItem rows for the viewpoint list. Taps on the avatar and name open the author's
 * page through the shared onClick, and the excerpt is shown only when it is non-empty. The
 * fixtures block decides between a settled result badge, a lock icon and a refund label. Each bind
 * sets these views explicitly, so reused rows carry nothing over from an earlier item.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ViewPointAdapter extends SuperAdapter<OpinionItem> implements View.OnClickListener{
    public ViewPointAdapter(Context mContext, List<OpinionItem> data) {
        super(mContext, data, R.layout.item_score_opinion_viewpoint);
    }

    @Override
    protected void onBind(BaseViewHolder holder, OpinionItem item, final int position) {
        UserImageView iv = holder.getView(R.id.cim_headimg);
        iv.setUserImage(item);
        iv.setTag(position);
        iv.setOnClickListener(this);

        TextView tvName = holder.getView(R.id.tv_username);
        tvName.setText(item.username);
        tvName.setTag(position);
        tvName.setOnClickListener(this);

        holder.setText(R.id.tv_title, item.title);
        // An empty or null partcontent hides tv_content rather than leaving a blank line.
        if(!TextUtils.isEmpty(item.partcontent)){
            holder.setVisibility(R.id.tv_content,View.VISIBLE);
            holder.setText(R.id.tv_content, item.partcontent);
            Tools.changeTextToFace((TextView) holder.getView(R.id.tv_content));
        }else{
            holder.setVisibility(R.id.tv_content,View.GONE);
        }
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));
        holder.setText(R.id.tvInfo,item.str);
        ShapeCornerBgView result = holder.getView(R.id.sv_viewpoint_result);
        View ivLock = holder.getView(R.id.iv_lock);
        TextView tvMatchEvent = holder.getView(R.id.tvMatchEvent);
        // Reset on every bind because rows are reused; only the settled-result branch below passes
        // this view on to MainjobUtils.
        tvMatchEvent.setVisibility(View.GONE);
        BasePostTypeItem.Fixtures fixtures = item.fixtures;
            if(fixtures!=null){
            //是否退款
            holder.setVisibility(R.id.tv_isrefund, fixtures.isRefund()?View.VISIBLE : View.GONE);
            holder.setText(R.id.tv_isrefund, fixtures.getRefundStr());
            //显示结果
            if (TextUtils.isEmpty(fixtures.result)) {
                result.setVisibility(View.GONE);
                if (item.isShowOpenLockDialog()) {//加锁显示
                    ivLock.setVisibility(View.VISIBLE);
                }else {
                    ivLock.setVisibility(View.GONE);
                }
            } else {
                ivLock.setVisibility(View.GONE);
                MainjobUtils.setRoundResultTextWithCancelStatus(result,tvMatchEvent, fixtures.result);
            }
        }else {
                ivLock.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                holder.setVisibility(R.id.tv_isrefund, View.GONE);
            }

    }

    @Override
    public void onClick(View v) {
        DCEventUtils.addClickEvent("A00226");
        // The tag holds the adapter position set in onBind and is used to index getAllData().
        int pos = (int) v.getTag();
        OpinionItem item = getAllData().get(pos);
        PersonMainInfoFragment.launch(mContext, item.userid, item.getThreadType());
    }
}
