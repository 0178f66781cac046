/*
 * Binds one row per EFunPreItem with its label and two MyStandPre bars, one per side. Each bar
 * gets its own value with % removed, so "62%" becomes 62. Unlike the MyPre-based adapters, the two
 * sides are not scaled against their sum.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyStandPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class EFunStandAdapter extends SuperAdapter<EFunPreItem> {


    public EFunStandAdapter(Context context, List<EFunPreItem> mDataList) {
        super(context, mDataList, R.layout.item_efunstand);
    }

    @Override
    public void onBind(BaseViewHolder holder, EFunPreItem s, int p) {
        holder.setText(R.id.tvLable, s.lable);
        MyStandPre prLeft = (MyStandPre) holder.getView(R.id.prLeft);
        MyStandPre prRight = (MyStandPre) holder.getView(R.id.prRight);
        prLeft.setDatas(StringUtil.string2Float(StringUtil.checkNullIfOrNot(s.leftdata).replace("%", "")));
        prRight.setDatas(StringUtil.string2Float(StringUtil.checkNullIfOrNot(s.rightdata).replace("%", "")));
    }
}
