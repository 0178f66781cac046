/*
 * A scrollable fragment with empty hooks: it handles no page selection, reports scrollable head ID
 * 0, sets up no views and gives a null title.
 */
package com.ixvevel.qqsd.match.detail;

import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;

public class ScoreDetailFragment extends IBaseScrollableFragment {

    @Override
    protected void onPagerSelected(int pos) {

    }

    @Override
    protected int setScrollableHeadID() {
        return 0;
    }

    @Override
    protected void initScrollAbleView() {

    }

    @Override
    protected String setTitleString() {
        return null;
    }
}
