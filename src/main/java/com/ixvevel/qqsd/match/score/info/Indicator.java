/*
 * Hands a PagerSlidingTabStrip to whatever implements this single method.
 */
package com.ixvevel.qqsd.match.score.info;

import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

public interface Indicator {
    void setIndicator(PagerSlidingTabStrip pagerSlidingTabStrip);
}
