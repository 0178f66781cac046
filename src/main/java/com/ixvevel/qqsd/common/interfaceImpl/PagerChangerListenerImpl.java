/*
 * A no-op page change listener, so subclasses override only the page callbacks they actually use.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.support.v4.view.ViewPager;

public abstract class PagerChangerListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  }
