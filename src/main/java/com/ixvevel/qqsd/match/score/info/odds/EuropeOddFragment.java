/*
 * A pull-list fragment over EuropeOddItem rows that inflates fragment_odds and, by returning false
 * from isInitHasTitleBar, tells its base class not to build a title bar; its title-bar, click and
 * request hooks have empty bodies.
 */
package com.ixvevel.qqsd.match.score.info.odds;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;

/**
 * description:欧赔
 */

public class EuropeOddFragment extends IBasePullListViewFragment<EuropeOddItem> {

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void initTitleBarListView() {

    }

    @Override
    protected void onItemClickSafely(EuropeOddItem item, int position) {

    }

    @Override
    protected void setAPIRequest() {

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_odds;
    }

}
