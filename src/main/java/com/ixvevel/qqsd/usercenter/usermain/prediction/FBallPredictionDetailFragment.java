/*
 * A view-pager screen of one user's football prediction statistics with five tabs. The title bar
 * gets a cross icon, a title, a white background and a divider view below it. Every tab is a
 * PredictionItemFragment set to football with the user id from the activity's "id1" extra, and the
 * tabs differ only in bet type. The tab titles in setTitleString must stay in the same order as
 * the fragment array.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.UserViewPointGraphView;
import com.ixvevel.qqsd.usercenter.usermain.ViewPointConstants;

/**
 * 描述: 足球预测详情页面
 */
@NameAnno(name = "足球用户预测的详情统计")
public class FBallPredictionDetailFragment extends IBaseViewPagerFragment
{
    @Override
    protected void initViewPagerView()
    {
        getTitleBar().setLeftImageResource(R.drawable.ic_cross_blue)
                .setTitleText("足球统计详情")
                .setTitleBarBackgroundResource(R.color._FFFFFF)
                .getTvTitle().setTextColor(0xff464646);
        getTitleBar().addBodyView(R.layout.view_line_1_deep);
    }

    @Override
    protected Fragment[] setFragmentLists()
    {
        String id = mContext.getIntent().getStringExtra("id1");
        // The bet types in tab order are 0, 1, 4, 2 and 3, matching the titles 全部, 胜平负, 让球, 亚盘 and
        // 大小.
        return new Fragment[]{
                new PredictionItemFragment().setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_FBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_ALL),
                new PredictionItemFragment().setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_FBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_SPF),
                new PredictionItemFragment().setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_FBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_RANGQIU),
                new PredictionItemFragment().setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_FBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_YAPAN),
                new PredictionItemFragment().setviewPointType(ViewPointConstants.VIEW_POINT_TYPE_FBALL).
                        setId(id).setType(UserViewPointGraphView.TYPE_PARAMS_DAXIAO)};

    }

    @Override
    protected String setTitleString()
    {
        // Five titles, one per fragment above, in the same order.
        return "全部|胜平负|让球|亚盘|大小";

    }


}
