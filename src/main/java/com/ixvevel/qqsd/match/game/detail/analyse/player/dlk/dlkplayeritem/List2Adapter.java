/*
 * Fills each item_efunprob row from a three-element array of left value, centre label and right
 * value. It also sets a MyPre bar to each side's share of their sum.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class List2Adapter extends FullListViewAdapter<String[]> {

    public List2Adapter(LinearLayout llParent) {
        super(llParent, R.layout.item_efunprob);
    }

    @Override
    public void onBind(BaseViewHolder holder,
                       String[] item, int position) {
        holder.setText(R.id.tvium, StringUtil.stringNotNull_(item[0]));
        holder.setText(R.id.tvcum, item[1]);
        holder.setText(R.id.tvoum, StringUtil.stringNotNull_(item[2]));

        MyPre view = (MyPre) holder.getView(R.id.mpPre);
        // Quotes and percent signs are stripped before parsing, so "45%" is read as 45.
        String l = StringUtil.checkNullIfOrNot(item[0]).replace("\"", "").replace("'", "").replace("%", "");
        String r = StringUtil.checkNullIfOrNot(item[2]).replace("\"", "").replace("'", "").replace("%", "");
        float lf = StringUtil.string2Float(l);
        float rf = StringUtil.string2Float(r);
        float allf = lf + rf;
        if (allf > 0) {
            // Each share is truncated on its own, so 1 and 2 give 33 and 66, which do not add up
            // to 100. A zero total shows the empty state instead.
            view.setDatas((int) (lf * 100 / allf), (int) (rf * 100 / allf));
        } else {
            view.setDataEmpty();
        }
    }

}
