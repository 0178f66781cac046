/*
 * Scrollable fragment that binds no views, ignores clicks and reports no scrollable view, since
 * getScrollableView returns null.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.view.View;

import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;

public class IncidentMainFragment extends ScrollAbleFragment {

    @Override
    protected void findView() {

    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
