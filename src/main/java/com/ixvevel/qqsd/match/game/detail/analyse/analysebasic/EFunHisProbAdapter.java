/*
 * Binds one row per EFunPreItem: the left and right values with a 胜率 suffix, the label, and a
 * MyPre bar split in proportion to the two values.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class EFunHisProbAdapter extends FullListViewAdapter<EFunPreItem> {


    public EFunHisProbAdapter(LinearLayout DataListView) {
        super(DataListView, R.layout.item_efunhisprob);
    }

    @Override
    public void onBind(BaseViewHolder holder, EFunPreItem s, int p) {
        holder.setText(R.id.tvium, StringUtil.stringNotNull_(s.leftdata, "%胜率"));
        holder.setText(R.id.tvoum, StringUtil.stringNotNull_(s.rightdata, "%胜率"));
        holder.setText(R.id.tvcum, s.lable);
        MyPre mpPre = (MyPre) holder.getView(R.id.mpPre);
        String iumnum = StringUtil.checkNullIfOrNot(s.leftdata);
        String oumnum = StringUtil.checkNullIfOrNot(s.rightdata);
        float lValue = StringUtil.string2Float(iumnum);
        float rValue = StringUtil.string2Float(oumnum);
        // Shares are truncated percentages of the sum. 30 and 10 give 75 and 25, while 1 and 2
        // give 33 and 66, so the two can total under 100. A sum of zero or less shows the empty
        // bar.
        float value = lValue + rValue;
        if (value > 0) {
            mpPre.setDatas((int) (lValue * 100 / value), (int) (rValue * 100 / value));
        } else
            mpPre.setDataEmpty();

    }
}
