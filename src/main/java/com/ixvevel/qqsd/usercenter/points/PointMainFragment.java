/*
 * Points screen with the score in the header, a two-tab pager holding PointTaskFrament then
 * PointDetailFragment, and buttons for a points rules page and a points lottery page. The score
 * comes from the cached user info in AppSaveData when the view is set up, not from a request.
 */
package com.ixvevel.qqsd.usercenter.points;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 积分
 */
@NameAnno(name = "积分")
public class PointMainFragment extends IBaseViewPagerFragment {

    @Override
    protected String setTitleString() {
        return getString(R.string.mine_points_menu);
    }

    @Override
    public int[] setClickIDs() {
        return new int[] { R.id.tvRight, R.id.tv_buycoin };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // This page is opened by a relative path, while the lottery below is given a full
                // URL.
                WebViewManager.launch(mContext, "积分说明", "/acommon/helprule/");// 积分说明
                break;

            case R.id.tv_buycoin:
                // The lottery URL is built from the configured H5 event host plus a fixed path.
                String h5zpUrl = AppConfigFactory.getConfig().getH5EventUrl();
                WebViewManager.launchWithAbsoluteUrl(mContext, "积分抽奖", h5zpUrl + "/acommon/jflucky/");// 积分抽奖
                break;
        }
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The tab order here is tasks first, then history.
        return new Fragment[] { new PointTaskFrament(), new PointDetailFragment() };
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("积分").setRightImageResource(R.drawable.ic_info_blue);

        // 初始积分
        setText(R.id.tv_score, StringUtil.numberWithDelimiter(AppSaveData.getUserInfoItem().points));
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_mine_point;
    }

}
