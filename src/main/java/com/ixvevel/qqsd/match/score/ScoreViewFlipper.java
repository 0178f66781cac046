/*
 * Shows one score text in a flipper; when the text changes it slides in a new TextView and can
 * tint it with the theme color for 10000 ms before going back to the default color. Normally only
 * one child is kept, because setTextAnim adds the new view, shows it and then removes the old one.
 * A pending revert is tracked by isRuning and cancelled by a color change, by setText and on
 * detach, so an earlier timer cannot reset a later color.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.GabrielleViewFlipper;

/**
 *
 * @category 比分全局动画 高亮10000毫秒后恢复默认颜色
 */
public class ScoreViewFlipper extends GabrielleViewFlipper {

    private static final int DURING_TIME = 10000;
    private static final int TEXT_COLOR_THEME;
    private static final int TEXT_COLOR_GRAY;
    private static final int TEXT_COLOR_DEFAULT;
    private static final int TEXT_COLOR_OVER;

    static {
        Resources res = App.getContext().getResources();
        TEXT_COLOR_THEME = res.getColor(R.color._18BC4E);
        TEXT_COLOR_GRAY = res.getColor(R.color._AAAAAA);
        TEXT_COLOR_DEFAULT = res.getColor(R.color._333333);
        TEXT_COLOR_OVER = res.getColor(R.color._D71B1B);
    }
	
	/**
	 * Applied to views that addTextView creates later, as well as to existing children.
	 */
	private int textColor = TEXT_COLOR_DEFAULT;
	/**是不是还在动画中*/
	private boolean isRuning = false;

	private int gravity = Gravity.LEFT;
	
	public ScoreViewFlipper(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing when the color is unchanged; otherwise recolors every child and cancels a
	 * pending revert. Every child is cast to TextView, so only TextViews may be added.
	 */
	private void setTextColor(int color) {
		if (textColor != color) {
			textColor = color;
			int count = getChildCount();
			for (int a = 0; a < count; a++) {
				TextView view = (TextView) getChildAt(a);
				view.setTextColor(textColor);
			}
			
			//这里和本身设置也要清楚回调
			stop();
		}
	}
	
	/***
	 * 不带动画设置动态
	 */
	public void setText(String text) {
		// Creates the first child on demand, so setText and getText work on an empty flipper; no
		// animation runs, and bold is set only for digit text.
		if (getChildCount() == 0) {
			addTextView(text);
		}
		
		TextView view = (TextView) getChildAt(0);
		view.getPaint().setFakeBoldText(Tools.isDigit(text));
		view.setText(text);

		//这里和本身设置也要清楚回调
		stop();
	}
	
	public String getText() {
		if (getChildCount() == 0) {
			addTextView("");
		}
		
		TextView view = (TextView) getChildAt(0);
		return view.getText().toString();
	}

	private void addTextView(String text) {
		TextView tv = new TextView(getContext());
		// The view is added before its layout params are read, because getLayoutParams returns
		// null until a parent assigns them.
		addView(tv);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setTextColor(textColor);

		TextPaint paint = tv.getPaint();
		tv.setText(text);
		paint.setFakeBoldText(Tools.isDigit(text));
		tv.setIncludeFontPadding(false);
        //占满整个比分flip
        tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        tv.setGravity(gravity);
		// Only plain LEFT gravity gives a wrap-content width; any other value makes the view fill
		// the width, so the gravity has room to act. setGravity affects only views created after
		// it is called.
		if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
			tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * permanent 为true时不自动恢复默认颜色
	 */
	public void setTextAnim(String newText, boolean permanent) {
        // Order matters: the new view becomes child 1, showNext displays it, and removing child 0
        // leaves it as the only child at index 0, where setText and getText find it.
        addTextView(newText);
        setTextColor(TEXT_COLOR_THEME);
		showNext();
		removeViewAt(0);
        //这里和本身设置也要清楚回调
        stop();
		
		// With permanent false the theme color goes back to default after DURING_TIME; with true
		// it stays until another color is set.
		if (!permanent) {
			isRuning = true;
			postDelayed(runnable, DURING_TIME);
		}
	}

    /**
     * Swaps the text without changing the color or touching the revert timer.
     */
    public void setTextAnim(String newText) {
        addTextView(newText);
        showNext();
        removeViewAt(0);
    }


	public void setColorTheme() {
		setTextColor(TEXT_COLOR_THEME);
	}
	public void setColor_() {
		setTextColor(TEXT_COLOR_GRAY);
	}
	public void setColorDefault() {
		setTextColor(TEXT_COLOR_DEFAULT);
	}
	public void setColorOver() {
		setTextColor(TEXT_COLOR_OVER);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels a pending revert so the runnable does not run on a detached view.
		stop();
	}
	
	private void stop() {
		if (isRuning) {
			removeCallbacks(runnable);
			isRuning = false;
		}
	}
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Reverting through setTextColor also calls stop while isRuning is still true, which
			// removes the callback that is already running and clears the flag.
			setTextColor(TEXT_COLOR_DEFAULT);
			isRuning = false;
		}
	};
}
