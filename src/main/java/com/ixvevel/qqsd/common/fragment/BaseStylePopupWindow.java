/*
 * A full-screen popup that wraps a subclass's layout in a vertical LinearLayout with a translucent
 * background color and closes when a press lands on that backdrop outside the content. The
 * constructor builds the wrapper, routes clicks on the ids from setClickIDs to the subclass's
 * onClick, and installs the backdrop touch test. isDownMenu picks the mode. When it is false (the
 * default), content sits at the bottom, slides in on showWindow, and the real dismissal waits for
 * the slide-out animation to end. When it is true, gravity is left as is and dismiss closes at
 * once.
 */
package com.ixvevel.qqsd.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvevel.qqsd.R;

public abstract class BaseStylePopupWindow extends PopupWindow implements View.OnClickListener {
	protected View view;
	protected Activity context;
	protected LinearLayout linearLayout;
	private OnDismissListener onDissListener;

	public BaseStylePopupWindow(Context context) {
		super(context);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The cast means the constructor only accepts an Activity; any other Context throws
		// ClassCastException here.
		this.context = (Activity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// A return of 0 means no layout, so view becomes the wrapper itself, and click ids,
		// lookups and the touch test all use the wrapper's bounds.
		if (setView() != 0)
			view = inflater.inflate(setView(), null);
		if (view != null)
			linearLayout.addView(view);
		else
			view = linearLayout;
		linearLayout.setBackgroundColor(context.getResources().getColor(
				R.color._77000000));
		setContentView(linearLayout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		if (!isDownMenu())
			linearLayout.setGravity(Gravity.BOTTOM);
		setBackgroundDrawable(new ColorDrawable(0));
		// The platform dismiss slot is taken here, so outside callers register through
		// addOnDismissListener; a second registration replaces the first.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (onDissListener != null)
					onDissListener.onDismiss();
			}
		});
		setFocusable(true);
		setOutsideTouchable(true);
		// Every id must exist inside view, or findViewById returns null and setting the listener
		// throws.
		int[] clickIDs = setClickIDs();
		if (clickIDs != null)
			for (int id : clickIDs) {
				view.findViewById(id).setOnClickListener(this);
			}
		// Touching the dimmed area outside the content closes the window
		linearLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// For example, in bottom mode with content whose top is at y=800, a press at y=500
				// is on the backdrop, so the window closes and the event is consumed.
				if (isDownMenu()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& event.getY() > view.getBottom()) {
						dismiss();
						return true;
					}
				} else {
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& event.getY() < view.getTop()) {
						dismiss();
						return true;
					}
				}
				return false;
			}
		});
	}

	protected View findViewById(int id) {
		return view.findViewById(id);
	}

	public void addOnDismissListener(OnDismissListener onDismissListener) {
		this.onDissListener = onDismissListener;
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
	 * the caller.
	 */
	protected <T extends View> T findViewByID(int id) {
		return (T) view.findViewById(id);
	}

	@Override
	public void dismiss() {
		// super.dismiss runs from the animation's end callback, which keeps it from re-entering
		// this override.
		if (!isDownMenu())
			animotionOut();
		else
			super.dismiss();
	}

	public void showWindow(View anchor) {
		animotionIn();
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void showWindowcen(View anchor) {
		// The gravity change persists into later showWindow calls, and no entry animation runs,
		// although dismiss still slides out in bottom mode.
		linearLayout.setGravity(Gravity.CENTER);
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	@Override

	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	protected void animotionIn() {
		Animation backgroundAnimotion = AnimationUtils.loadAnimation(context,
				R.anim.umeng_socialize_fade_in);
		Animation contentAnimotion = AnimationUtils.loadAnimation(context,
				R.anim.umeng_socialize_slide_in_from_bottom);
		linearLayout.clearAnimation();
		view.clearAnimation();
		linearLayout.startAnimation(backgroundAnimotion);
		view.startAnimation(contentAnimotion);
	}

	protected void animotionOut() {
		Animation backgroundAnimotion = AnimationUtils.loadAnimation(context,
				R.anim.umeng_socialize_fade_out);
		Animation contentAnimotion = AnimationUtils.loadAnimation(context,
				R.anim.umeng_socialize_slide_out_from_bottom);
		linearLayout.clearAnimation();
		view.clearAnimation();
		linearLayout.startAnimation(backgroundAnimotion);
		view.startAnimation(contentAnimotion);
		contentAnimotion.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				BaseStylePopupWindow.super.dismiss();
			}
		});
	}

	protected boolean isDownMenu() {
		return false;
	}

	protected int[] setClickIDs() {
		return null;
	}

	/**
	 * Return 0 to show no inflated layout.
	 */
	protected abstract int setView();
}
