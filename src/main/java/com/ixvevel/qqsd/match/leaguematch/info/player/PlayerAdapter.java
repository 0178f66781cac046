/*
 * Binds the rows of the league player summary, where several ranked sections share one flat list
 * of PlayerItem.TransItem. Each item's type picks the row variant. Its isFirst flag decides
 * whether the section header shows above the row. Tapping that header opens the full ranking in
 * PlayerInfoFragment, with the section type carried as the header view's tag.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;
import com.ixvevel.qqsd.match.leaguematch.info.player.inner.PlayerInfoFragment;

import java.util.List;

public class PlayerAdapter extends SuperAdapter<PlayerItem.TransItem> implements View.OnClickListener {
    public PlayerAdapter(Context context, List<PlayerItem.TransItem> list) {
        super(context, list, R.layout.item_match_leagueinfo_statisticsitem);
    }

    @Override
    protected void onBind(BaseViewHolder holder, PlayerItem.TransItem itemData, int position) {
        ImageView img = holder.getView(R.id.tv_img);
        TextView name = holder.getView(R.id.tv_name);
        TextView from = holder.getView(R.id.tv_from);
        TextView money = holder.getView(R.id.tv_money);

        View v_title = holder.getView(R.id.ll_001);
        TextView title = holder.getView(R.id.tv_title);
        TextView to = holder.getView(R.id.tv_to);
        LoaderFactory.getLoader().loadPersonImage(img, itemData.logo, ILoader.Options.create().setSizeType(0));
        name.setText(itemData.playername);
        // The count, padded with trailing spaces, is the default text; the transfer branch below
        // overwrites it with the fee.
        money.setText(itemData.num + "    ");
        // Type 1 is the transfer section: the row shows the fee and both the old club (fteamname)
        // and the new club (teamname). Every other type shows only the current club, in the from
        // view.
        if (itemData.type == 1) {
            money.setText(itemData.money);
            to.setVisibility(View.VISIBLE);
            from.setText(itemData.fteamname);
            to.setText(itemData.teamname);
        } else {
            from.setText(itemData.teamname);
            to.setVisibility(View.GONE);
        }
        // PlayerItem sets isFirst only on the first row of each section, so the header appears
        // once per section.
        if (itemData.isFirst) {
            v_title.setVisibility(View.VISIBLE);
            // type runs 1 to 7 and maps onto titles at type - 1, so type 2 shows the second title;
            // a type outside that range throws.
            title.setText(titles[itemData.type - 1]);
            // onClick reads this tag back with an int cast, so it must stay an Integer.
            title.setTag(itemData.type);
            title.setOnClickListener(this);
        } else {
            v_title.setVisibility(View.GONE);
        }
    }

    /**
     * Section titles in type order, index 0 for type 1 up to index 6 for type 7;
     * PlayerInfoFragment keeps the same array.
     */
    final String[] titles = {"转会", "射手榜/球", "助攻榜/次", "场均威胁/球", "场均过人/次", "场均抢断/次", "场均扑救/次"};

    @Override
    public void onClick(View view) {
        int type = (int) view.getTag();
        // Passes the season id of the current league and the section type; PlayerInfoFragment
        // reads a season id from extra id1 and a type from extra id2.
        AppLauncherUtils.startFragment(mContext, PlayerInfoFragment.class, ((LeagueInfoParams) LeagueInfoManager.get().getItem(mContext)).seasonID, type);
    }
}
