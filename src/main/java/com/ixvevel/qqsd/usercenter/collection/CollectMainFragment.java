/*
 * Hosts the collection screen as a view pager with two tabs, collected posts and collected news,
 * under one title bar.
 */
package com.ixvevel.qqsd.usercenter.collection;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "个人→收藏")
public class CollectMainFragment extends IBaseViewPagerFragment {
    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText(getString(R.string.mine_backup_title));
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The array order sets the page order: CollectChatFragment first, then
        // CollectNewsFragment.
        return new Fragment[]{new CollectChatFragment(),new CollectNewsFragment()};
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.mine_backup_menu);
    }

}
