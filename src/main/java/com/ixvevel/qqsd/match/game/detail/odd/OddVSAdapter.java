/*
 * Binds each odds row: tip goes in the center, win on the left and lost on the right. A non-empty
 * hrf is placed in colour before win, and a non-empty arf in colour after lost, each separated by
 * three spaces.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;

public class OddVSAdapter extends FullListViewAdapter<GameOddItem.ListItem>{

    public OddVSAdapter(LinearLayout layout) {
        super(layout, R.layout.item_game_odd_item_sub);
    }

    @Override
    public void onBind(BaseViewHolder holder, GameOddItem.ListItem data, int position) {

        holder.setText(R.id.tvCenter,data.tip);
        // For example, hrf "-0.5" with win "1.9" shows a coloured "-0.5" followed by a plain "
        // 1.9"; an empty hrf shows only win.
        if (TextUtils.isEmpty(data.hrf)) {
            holder.setText(R.id.tvLeft,data.win);
        } else {
            holder.setText(R.id.tvLeft, ITextStyle.getTexts(ITextStyle.createColorText(data.hrf).setColor(getShowColor(data.hrf)),ITextStyle.createDefaultText("   "+data.win)));
        }
        if (TextUtils.isEmpty(data.arf)) {
            holder.setText(R.id.tvRight, data.lost);
        } else {
            // The mirror of the left side: lost comes first, then arf in colour after it.
            holder.setText(R.id.tvRight, ITextStyle.getTexts(ITextStyle.createDefaultText(data.lost+"   "),ITextStyle.createColorText(data.arf).setColor(getShowColor(data.arf))));
        }



    }
    /**
     * Picks between two packed ARGB colours depending on whether the text contains a minus sign.
     * It is only reached with non-empty strings, because the callers check first.
     */
    private int getShowColor(String str) {
        if (str.contains("-")) {
            return -15221680;
        }
        return -2274228;
    }
}
