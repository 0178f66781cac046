/*
 * Hosts the three cold/hot tabs in a view pager, one ColdHotItemFragment each for indexes 0, 1 and
 * 2. It sets the title, registers the page with DCPageUtils on init and removes it in onFinish.
 */
package com.ixvevel.qqsd.bye.coldhot;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(code = "P00007", name = "发现→冷热指数")
public class ColdHotMainFragment extends IBaseViewPagerFragment {

    @Override
    protected void initViewPagerView() {
        this.getTitleBar().setTitleText("冷热指数");
        DCPageUtils.add(this);
    }
    @Override
    protected String setTitleString() {
        return getString(R.string.bye_cold_hot_menu);
    }

    @Override
    protected Fragment[] setFragmentLists() {

        // Indexes must stay within ColdHotItemFragment.strIDs, which has three entries.
        return new Fragment[]{new ColdHotItemFragment().setIndex(0),new ColdHotItemFragment().setIndex(1),new ColdHotItemFragment().setIndex(2)};
    }

    @Override
    public void onFinish() {
        DCPageUtils.remove();
    }
}
