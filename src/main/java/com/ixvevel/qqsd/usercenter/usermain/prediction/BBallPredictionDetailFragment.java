/*
 * A view-pager screen of one user's basketball prediction statistics with four tabs. The title bar
 * gets a cross icon, a title, a white background and a divider view below it. Every tab is a
 * PredictionItemFragment set to basketball with the same user id, and the tabs differ only in bet
 * type. The tab titles come from a pipe-separated string whose order must match the fragment
 * array.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.UserViewPointGraphView;
import com.ixvevel.qqsd.usercenter.usermain.ViewPointConstants;

/**
 * 描述: 篮球预测详情页面
 */
@NameAnno(name = "篮球用户预测的详情统计")
public class BBallPredictionDetailFragment extends IBaseViewPagerFragment
{
    @Override
    protected void initViewPagerView()
    {
        getTitleBar().setLeftImageResource(R.drawable.ic_cross_blue)
                .setTitleText("篮球统计详情")
                .setTitleBarBackgroundResource(R.color._FFFFFF)
                .getTvTitle().setTextColor(0xff464646);
        getTitleBar().addBodyView(R.layout.view_line_1_deep);
    }

    @Override
    protected Fragment[] setFragmentLists()
    {
        // The user id is the hosting activity's "id1" extra. If that extra is missing it is null,
        // and it is passed on unchanged.
        String id = mContext.getIntent().getStringExtra("id1");
        // The tab bet types are 0, 1, 2 and 4. The first tab uses TYPE_ALL, whose value 0 equals
        // TYPE_PARAMS_ANY.
        return new PredictionItemFragment[]{
                new PredictionItemFragment().
                        setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_BBALL).setId(id).setType(UserViewPointGraphView.TYPE_ALL),
                new PredictionItemFragment().
                        setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_BBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_SF),
                new PredictionItemFragment().
                        setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_BBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_RF),
                new PredictionItemFragment().
                        setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_BBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_DX)
        };
    }

    @Override
    protected String setTitleString()
    {
        // Four titles in the same order as the four fragments above.
        return "全部|胜负|让分胜负|大小分";

    }


}
