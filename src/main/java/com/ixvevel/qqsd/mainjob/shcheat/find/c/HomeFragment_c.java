/*
 * Hosts a view-pager screen whose only page is the HomeRFragment_c feed, with the title bar's left
 * and right buttons and bottom line hidden. A click on the tvRight id opens SearchRenFragment, and
 * initPager lets a caller choose the starting page index.
 */
package com.ixvevel.qqsd.mainjob.shcheat.find.c;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.search.SearchRenFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;

public class HomeFragment_c extends IBaseViewPagerFragment implements OnPageCheckedListener, IterInitPager {

    @Override
    public void onPageChecked() {
    }

    @Override
    public void onPageUnChecked() {

    }

    @Override
    protected void initViewPagerView() {
        // Views are bound before the title bar is changed, so every later step in this method runs
        // on an injected fragment.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setLeftVisibility(View.GONE);
        getTitleBar().setRightVisibility(View.GONE);
        getTitleBar().getBottomLine().setVisibility(View.GONE);
        onPageChecked();
    }

    @Override
    protected String setTitleString() {
        return "精选";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new HomeRFragment_c()
        };
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_community_holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                break;
            case R.id.tvRight:
                startFragment(SearchRenFragment.class);
                break;
        }
    }

    @Override
    public void initPager(int[] positions) {
        // Only the first entry is read: an empty array throws ArrayIndexOutOfBoundsException, and
        // a null one throws NullPointerException.
        setInitPagerIndex(positions[0]);
    }
}
