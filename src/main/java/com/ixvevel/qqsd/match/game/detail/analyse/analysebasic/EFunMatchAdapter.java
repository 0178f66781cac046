/*
 * Fills one row per EFunMatchItem with the date, both team names and logos, the score and the
 * result text.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class EFunMatchAdapter extends FullListViewAdapter<EFunMatchItem> {

    public EFunMatchAdapter(LinearLayout DataListView, List<EFunMatchItem> mDataList) {
        super(DataListView, mDataList, R.layout.item_efunmatch);
    }

    @Override
    public void onBind(BaseViewHolder holder, EFunMatchItem s, int p) {
        holder.setText(R.id.tvTime, s.vsdate);
        holder.setText(R.id.tvHname, StringUtil.stringNotNull_(s.hname));
        holder.setImageUrl(R.id.imh, s.hlogo);
        // The score is built from three styled pieces, comparing both sides through string2Int. A
        // side is dark (0xff333333) only when its score is strictly higher and grey (0xff999999)
        // otherwise. So 2-1 darkens the home score, and a tie such as 1-1 greys both.
        holder.setText(R.id.tvScore, ITextStyle.getTexts(
                ITextStyle.createColorText(s.homescore).setColor(
                        StringUtil.string2Int(s.homescore) <= StringUtil.string2Int(s.awayscore) ? 0xff999999 : 0xff333333),
                ITextStyle.create("  -  "),
                ITextStyle.createColorText(s.awayscore).setColor(
                        StringUtil.string2Int(s.awayscore) <= StringUtil.string2Int(s.homescore) ? 0xff999999 : 0xff333333)
        ));
        holder.setImageUrl(R.id.imw, s.alogo);
        holder.setText(R.id.tvWname, StringUtil.stringNotNull_(s.aname));
        holder.setText(R.id.tvResult, s.result);
    }
}
