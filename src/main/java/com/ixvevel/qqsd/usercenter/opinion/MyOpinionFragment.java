/*
 * Hosts the signed-in user's own viewpoint lists in a pager: two tabs when isRev() is true, three
 * otherwise, each a MyOpinionItemFragment set to viewpoint type 1, 2 or 3. The title bar's right
 * button opens a posting screen chosen by the current tab, and a successful activity result
 * reloads that tab's list.
 */
package com.ixvevel.qqsd.usercenter.opinion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdListFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListFragment;

/**
 * 用户-我的赛事观点
 *
 */
public class MyOpinionFragment extends IBaseViewPagerFragment {
    /**
     * Kept so that the tab index mType can reach its page for a reload.
     */
    MyOpinionItemFragment iBaseFragments[];

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("我的观点")
                .setRightTextAndImageResource("发观点", R.drawable.ic_chat_send_viewpoint, 0)
                .setVisibility(View.VISIBLE);
    }

    @Override
    protected String setTitleString() {
        return AppSaveData.getAppConst().isRev() ? "足球|篮球": "足球|篮球|电竞";
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            // Index 2 only exists when isRev() is false; tabs 0 and 1 share one launcher, which is
            // told whether tab 1 is active.
            if (mType == 2) {
                GVPointRListFragment.launch(mContext, 1451);
            } else {
                RecdListFragment.launchViewPoint(mContext, mType == 1);
            }

        }
    }

    @Override
    protected Fragment[] setFragmentLists() {
        if (!AppSaveData.getAppConst().isRev()) {
            // Built with the same isRev() test as setTitleString, so pages and titles stay in
            // step.
            iBaseFragments = new MyOpinionItemFragment[]{new MyOpinionItemFragment().setViewPointType2(1), new MyOpinionItemFragment().setViewPointType2(2),
                    new MyOpinionItemFragment().setViewPointType2(3)};
        } else {
            iBaseFragments = new MyOpinionItemFragment[]{new MyOpinionItemFragment().setViewPointType2(1), new MyOpinionItemFragment().setViewPointType2(2)};
        }

        return iBaseFragments;
    }


    @Override
    public void onGetActivityResult(boolean isSuc, int requestCode, Intent data) {
        if (isSuc) {
            iBaseFragments[mType].doGetData();
        }
    }
}
