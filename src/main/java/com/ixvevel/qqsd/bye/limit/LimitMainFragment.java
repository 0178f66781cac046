/*
 * Hosts the three limit-tip pages in the base view pager under the 极限提点 title, creating one
 * LimitItemFragment for each pager index 0, 1 and 2 so that each page requests its own type; the
 * menu title comes from the limit_title_menu string resource.
 */
package com.ixvevel.qqsd.bye.limit;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(code = "P00010", name = "发现→极限提点")
public class LimitMainFragment extends IBaseViewPagerFragment {
    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("极限提点");
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.limit_title_menu);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new LimitItemFragment().setPagerIndex(0),
                new LimitItemFragment().setPagerIndex(1),
                new LimitItemFragment().setPagerIndex(2),
        };

    }

}
