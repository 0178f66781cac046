/*
 * Row adapter for the match list. Each row shows teams, score or versus text, two optional flag
 * labels and a check icon. A date header is shown only where isNeedTitle reports one, and a
 * separator line appears above every header except the one on the first row.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class GVPointRListAdapter extends SuperAdapter<GVPointRListItem> {

    public GVPointRListAdapter(Context mContext, List<GVPointRListItem> datas) {
        super(mContext, datas, R.layout.item_game_viewpoint_recd_list);
    }

    @Override
    protected void onBind(BaseViewHolder holder, GVPointRListItem model, int position) {

        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        View ll_line = holder.getView(R.id.ll_line);
        View ll_head = holder.getView(R.id.ll_head);

        tv_date.setText(model.sdate);

        // The separator is hidden at position 0, so the first header has no line above it.
        boolean isNeedHead = isNeedTitle(position);

        ll_line.setVisibility(isNeedHead && position != 0 ? View.VISIBLE : View.GONE);
        ll_head.setVisibility(isNeedHead ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_info, model.getTeamNameInfo());
        holder.setText(R.id.tv_vs, model.getVSInfo());

        holder.setVisibility(R.id.tv_flag, model.isSfEnable() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_flag2, model.isRfEnable() ? View.VISIBLE : View.GONE);

        ImageView imageView = (ImageView) holder.getView(R.id.imageView);

        // The icon reflects the row's check state, which GVPointRListFragment keeps to at most one
        // checked row.
        if(model.isChecked()){

            imageView.setImageResource(R.drawable.ic_checked);

        }else{

            imageView.setImageResource(R.drawable.ic_checked_false);
        }
    }
}
