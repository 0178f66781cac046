/*
 * Hosts the three post tabs in a view pager under the mine_post_title title bar, with tab text
 * taken from mine_post_menu.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "用户帖子")
public class UserPostFragment extends IBaseViewPagerFragment {


    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText(getString(R.string.mine_post_title));
    }

    @Override
    protected String setTitleString() {

        return getString(R.string.mine_post_menu);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The order of this array sets the page order: posts, replies, votes.
        return new Fragment[]{
                new FatieFragment(),
                new GentieFragment(),
                new ToupiaoFragment()
        };
    }
}
