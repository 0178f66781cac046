/*
 * Title-bar fragment whose only override, initTitleBarView, has an empty body.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

/**
 * description:单家公司明细
 */

public class OddDetailFragment extends IBaseTitleBarFragment {

    @Override
    protected void initTitleBarView() {

    }

}
