/*
 * Binds one row per player with live state: name, equipment logo, armor icon, a health bar,
 * economy and the k, a, d and adr values. The row background comes from the isHome flag set at
 * construction, so one adapter instance colors all its rows for a single side.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class CSProgressAdapter extends FullListViewAdapter<GameDataCSItem.PlistItem> {
    Context context;
    boolean isHome;
    public CSProgressAdapter(Context context, LinearLayout linearLayout,boolean isHome) {
        super(linearLayout, R.layout.item_csfire);
        this.isHome=isHome;
        this.context=context;
    }


    @Override
    public void onBind(BaseViewHolder holder, GameDataCSItem.PlistItem item, int position) {
        LinearLayout llv=holder.getView(R.id.llvDataframe);
        llv.setBackgroundColor(context.getResources().getColor(isHome?R.color._506881DE:R.color._50F6514D));
        holder.setText(R.id.tvName,item.playername);
        // If the logo fails to load, the nothing drawable is shown instead.
        LoaderBuilder.get(context).setErrorId(R.drawable.nothing)
                .loadImage((ImageView) holder.getView(R.id.Ivfitlogo),item.fitlogo);
        // Only the exact string "1" in kevlar selects cs003; null or any other value selects
        // cs003_1.
        holder.setImageResource(R.id.imFkdiff, "1".equals(item.kevlar)? R.drawable.cs003: R.drawable.cs003_1);
        MyPre myPre= (MyPre) holder.getView(R.id.mypre);
        // Health is split into filled and remaining parts out of 100, e.g. hp "72" gives 72 and
        // 28.
        myPre.setDatas(StringUtil.string2Int(item.hp),100-StringUtil.string2Int(item.hp));
        holder.setText(R.id.hp,item.hp);
        holder.setText(R.id.tveconomy,item.economy);
        holder.setText(R.id.tvK,item.k);
        holder.setText(R.id.tvA,item.a);
        holder.setText(R.id.tvD,item.d);
        holder.setText(R.id.tvadr,item.adr);
    }
}
