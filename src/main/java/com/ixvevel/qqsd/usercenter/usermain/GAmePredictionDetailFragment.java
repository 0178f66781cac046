/*
 * Shows a three-tab statistics screen for the id passed in the intent extra "id1". Each tab is a
 * PredictionItemFragment with viewpoint type 3 and type 0, 1 or 2, in the same order as the three
 * "|"-separated titles.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionItemFragment;

public class GAmePredictionDetailFragment extends IBaseViewPagerFragment {

    @Override
    protected void initViewPagerView() {
        // Styles the base class's title bar with a close icon, a white background and dark title
        // text.
        getTitleBar()
                .setLeftImageResource(R.drawable.ic_cross_blue)
                .setTitleText("电竞统计详情")
                .setTitleBarBackgroundResource(R.color._FFFFFF)
                .getTvTitle()
                .setTextColor(0xff464646);
        getTitleBar().addBodyView(R.layout.view_line_1_deep);
    }

    @Override
    protected String setTitleString() {
        return "全部|胜负|让分";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // getStringExtra returns null when "id1" is absent, and that null is passed to every tab.
        String id = mContext.getIntent().getStringExtra("id1");
        // The order of this array must match the title order in setTitleString.
        return new PredictionItemFragment[]{
                new PredictionItemFragment().setviewPointType(3).setId(id).setType(0), // 全部
                new PredictionItemFragment().setviewPointType(3).setId(id).setType(1), // 胜负
                new PredictionItemFragment().setviewPointType(3).setId(id).setType(2), // 让分
        };
    }
}
