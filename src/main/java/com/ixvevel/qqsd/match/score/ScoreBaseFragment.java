/*
 * Gives ScoreNewItem lists a base on IBasePullPHListViewFragment in which the request, title bar
 * setup and item click hooks all do nothing, so subclasses override only what they need.
 */
package com.ixvevel.qqsd.match.score;

import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;

public class ScoreBaseFragment extends
        IBasePullPHListViewFragment<ScoreNewItem> {

    @Override
    protected void setAPIRequest() {

    }

    @Override
    protected void initTitleBarListView() {
    }

    @Override
    protected void onItemClickSafely(ScoreNewItem imageScoreItem, int i) {

    }
}
