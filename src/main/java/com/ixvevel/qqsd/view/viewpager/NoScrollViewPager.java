/*
 * A ViewPager whose swiping can be switched off by one flag; while it is false, touch events are
 * neither intercepted nor handled, so child views still receive them, and page changes jump
 * without animation.
 */
package com.ixvevel.qqsd.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
	private boolean isScrollAble = true;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void setScrollAble(boolean isClick){
		isScrollAble = isClick;
	}
	public void setScrollAbleFalse(){
		setScrollAble(false);
		// Also removes any page transformer, so page changes show no transition effect.
		setPageTransformer(true, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isScrollAble){
			return super.onTouchEvent(ev);
		}
		// Returning false leaves the event unconsumed, so it goes back up to the parent.
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		if (isScrollAble){
			super.setCurrentItem(item);
		}else {
			super.setCurrentItem(item,false);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScrollAble){
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
}
