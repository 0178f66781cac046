/*
 * Hosts the "my live" pager with its income shortcut in the title bar. Presenters get two
 * MyLiveItemFragment tabs, data type 0 and 1. Other users get only type 0, and the tab strip and
 * the income entry are hidden.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "我的→我的直播")
public class MyLiveFragment extends IBaseViewPagerFragment {
    @Override
    protected String setTitleString() {
        return "我参与的|我发布的";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // This fragment is passed as the click listener for the right text, which onClick handles
        // through R.id.tvRight.
        getTitleBar().setTitleText("我的Live").setRightText("我的收入", this);
        Fragment fragment = new MyLiveItemFragment().setDataType(0);
        // Only presenters get the second tab and keep the income button.
        if (AppSaveData.getUserInfoItem().isPresenter()) {
            return new Fragment[]{fragment, new MyLiveItemFragment().setDataType(1)};
        } else {
            getTitleBar().getTvRight().setVisibility(View.GONE);
            getPstTabStip().setVisibility(View.GONE);
            return new Fragment[]{fragment};
        }
    }

    @Override
    protected void initViewPagerView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            startFragment(LiveIncomeFragment.class);
        }
    }
}
