/*
 * Tabbed page whose title string lists four tab names separated by "|", in the same order as the
 * four fragments from setFragmentLists: the home feed, then thread lists for groups 24, 20 and 27.
 */
package com.ixvevel.qqsd.mainjob.shcheat.find;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;

public class HomeNewFragment extends IBaseViewPagerFragment {


    @Override
    public int setLayoutID() {
        return R.layout.fragment_homenewfragment;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void initViewPagerView() {

    }

    @Override
    protected String setTitleString() {
        return "头条|英超|国际足球|NBA";
    }

    /**
     * Filled by setFragmentLists, with a new array on each call.
     */
    IBaseFragment[] fragments;

    @Override
    protected Fragment[] setFragmentLists() {
        fragments = new IBaseFragment[4];
        fragments[0] = new HomeFragment();
        fragments[1] = new ChatListFragment().setCircleID("24");
        fragments[2] = new ChatListFragment().setCircleID("20");
        fragments[3] = new ChatListFragment().setCircleID("27");
        return fragments;
    }


}
