/*
 * Fills each item_game_hero row of a LinearLayout from one string. A null entry shows the bgView
 * placeholder and hides imageView, so empty slots keep their place. A non-null entry hides the
 * placeholder and loads the string as an image URL into imageView.
 */
package com.ixvevel.qqsd.match.game;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;

public class GameHeroAdapter extends LinearLayoutAdapter<String> {

    public GameHeroAdapter(@Nullable LinearLayout linearLayout) {
        super(linearLayout, R.layout.item_game_hero);
    }

    @Override
    public void onBind(BaseViewHolder baseViewHolder, String param, int position) {
        if (param == null) {
            baseViewHolder.setVisibility(R.id.bgView, View.VISIBLE);
            baseViewHolder.setVisibility(R.id.imageView, View.GONE);
        } else {
            baseViewHolder.setVisibility(R.id.bgView, View.GONE);
            baseViewHolder.setVisibility(R.id.imageView, View.VISIBLE);
            baseViewHolder.setImageUrl(R.id.imageView, param);
        }
    }
}
