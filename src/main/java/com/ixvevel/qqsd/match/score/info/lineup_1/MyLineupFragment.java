/*
 * Scroll-view fragment whose API-request and scroll-view setup hooks are both empty.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;

public class MyLineupFragment extends IBaseScrollViewFragment {

	@Override
	protected void setAPIRequest() {
	}

	@Override
	protected void initScrollView() {

	}
}
