/*
 * Binds each hero entry, a three-element string array of image URL, match count and progress
 * value, into an item_dlkhero cell. The isHome flag passed to the constructor picks one of two
 * colour sets for the round progress bar, so the home and away grids share one adapter class.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.RoundProgressBar;

public class HeroAdapter extends SuperAdapter<String[]> {

    Boolean isHome;

    public HeroAdapter(Context context, boolean isHome) {
        super(context, R.layout.item_dlkhero);
        this.isHome = isHome;
    }

    @Override
    protected void onBind(BaseViewHolder holder,
                          String[] data, int position) {
        // A null first element marks a padding entry from the fragment; the data frame is hidden
        // but the cell keeps its place in the grid.
        if (data[0] == null) {
            holder.setVisibility(R.id.llvDataframe, View.GONE);
        } else {
            holder.setVisibility(R.id.llvDataframe, View.VISIBLE);
            holder.setImageUrl(R.id.icHead, data[0]);
            LoaderFactory.getLoader().loadImage((ImageView) holder.getView(R.id.icHead), data[0]);
            // The count is the raw second element followed by 局, so "5" shows as "5局".
            holder.setText(R.id.tvNum, data[1] + "局");
            RoundProgressBar rpBar = (RoundProgressBar) holder.getView(R.id.rpData);
            rpBar.setProgressColor(isHome ? mContext.getResources().getColor(R.color._6881DE) : mContext.getResources().getColor(R.color._F6514D));
            rpBar.setProgressNoneColor(isHome ? mContext.getResources().getColor(R.color._E2E5F3) : mContext.getResources().getColor(R.color._F7E3E3));
            rpBar.setTextColor(isHome ? mContext.getResources().getColor(R.color._6881DE) : mContext.getResources().getColor(R.color._F6514D));
            // The third element is turned into a float and then truncated, so a value of 72.8
            // gives progress 72.
            rpBar.setCurProgress((int) StringUtil.string2Float(data[2]));
        }
    }
}
