/*
 * Binds one player per list row: photo, name, country, shirt number and value. Rows whose
 * personIndex is set also show a position header.
 */
package com.ixvevel.qqsd.match.team.lineup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.List;

/**
 * 比赛 - 球队 - 阵容 - adapter
 */
public class LineupAdapter extends SuperAdapter<LineupItem.PlayerInfo> {


    /**
     * Indexed by personIndex in the order LineupItem assigns it: 0 forward, 1 midfield, 2
     * defender, 3 goalkeeper.
     */
    String[] stringsTitle = new String[]{"前锋", "中场", "后卫", "门将"};

    public LineupAdapter(Context context, List<LineupItem.PlayerInfo> item) {
        super(context, item, R.layout.item_match_team_lineup);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LineupItem.PlayerInfo item, int position) {
        View viewHead = holder.getView(R.id.ll_head);
        CircularImageView ivHead = (CircularImageView) holder.getView(R.id.iv_head);
        TextView tvRole = (TextView) holder.getView(R.id.tv_role);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCountry = (TextView) holder.getView(R.id.tv_country);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        // Only the first player of each position group has a personIndex other than -1, so the
        // header appears once per group, and the role text is set only when the header shows.
        viewHead.setVisibility(item.personIndex != -1 ? View.VISIBLE : View.GONE);
        tvName.setText(item.name);
        if (item.personIndex != -1) {
            tvRole.setText(stringsTitle[item.personIndex]);
        }
        tvCountry.setText(item.country);
        // A null or empty number clears the text; otherwise "10" displays as "10号".
        tvNum.setText(TextUtils.isEmpty(item.teamnum) ? null : item.teamnum + "号");
        tvPrice.setText(item.worth);

        LoaderFactory.getLoader().loadPersonImage(ivHead, item.playerimg, ILoader.Options.create().setSizeType(0));
    }
}
