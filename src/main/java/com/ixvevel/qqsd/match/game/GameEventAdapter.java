/*
 * Fills a LinearLayout with one item_game_event row per game-event id, setting each row's image
 * from GameConstant.getGameEventDrawable.
 */
package com.ixvevel.qqsd.match.game;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;

public class GameEventAdapter extends LinearLayoutAdapter<Integer> {
    public GameEventAdapter(@Nullable LinearLayout mHeaderAndFooterContainer) {
        super(mHeaderAndFooterContainer, R.layout.item_game_event);
    }

    @Override
    public void onBind(BaseViewHolder holder, Integer item, int position) {
        holder.setImageResource(R.id.imageView, GameConstant.getGameEventDrawable(item));
    }
}
