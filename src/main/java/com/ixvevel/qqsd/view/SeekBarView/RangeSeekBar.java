/*
 * A two-thumb range slider that turns each thumb's pixel position into a value from 0 to
 * countpoint and reports both values to an OnSeekBarChangeListener. Touch handling in onTouchEvent
 * picks a target with getAreaFlag, moves mOffsetLow or mOffsetHigh and calls invalidate. onDraw
 * then paints the track and thumbs from those offsets, derives progressLow and progressHigh, and
 * calls onProgressChanged. Values set through setProgressLow or setProgressHigh become offsets in
 * onMeasure, so they hold even when set before the view has a width. Two optional popups follow
 * the thumbs while one is dragged and show text given through setLow and setHigh.
 */
package com.ixvevel.qqsd.view.SeekBarView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.math.BigDecimal;

/**
 * 双节滚动条
 * 
 * 
 */
public class RangeSeekBar extends View {
	private Context context;
	private static final String TAG = "SeekBarPressure";

	// 无效点击
	private static final int CLICK_INVAILD = 0;

	// 点击左按钮
	private static final int CLICK_ON_LOW = 1;

	// 点击右按钮
	private static final int CLICK_ON_HIGH = 2;

	// 点击左进度条
	private static final int CLICK_IN_LOW_AREA = 3;

	// 点击右进度条
	private static final int CLICK_IN_HIGH_AREA = 4;
	// 点击除滚动条之外区域
	private static final int CLICK_OUT_AREA = 5;

	// 图片按下的状态
	private static final int[] STATE_PRESSED = new int[] {
			android.R.attr.state_pressed, android.R.attr.state_window_focused, };
	// 默认状态
	private static final int[] STATE_NORMAL = new int[] {};
	// 背景图片
	private Drawable notScrollBarBg;
	private Drawable hasScrollBarBg;

	// 左右X轴偏移位置
	private double mOffsetLow = 0;
	/**
	 * Both offsets are thumb centers in view pixels, kept between mThumbWidth / 2 and mThumbWidth
	 * / 2 + mDistance, and every drawing and hit test is measured from them.
	 */
	private double mOffsetHigh = 0;

	// 滚动条左右的图片
	private Drawable mThumbLow;
	private Drawable mThumbHigh;

	// 图片的宽高
	private int mThumbWidth;
	private int mThumbHeight;

	// 滚动条的宽高
	private int mScollBarHeight;
	private int mScollBarWidth;

	// 滚动条左右的移动距离
	private int mDistance = 0;

	// 滚动条默认上边界距离
	private int mThumbMarginTop = 30;

	/******** 监听 ********/
	private OnSeekBarChangeListener mBarChangeListener;

	// 判断左按钮还是右按钮
	private int mFlag = CLICK_INVAILD;

	/**** PopWindow ****/
	private LayoutInflater mInflater;
	private TextView mPlow;
	private PopupWindow mPWLow;
	private TextView mPHigh;
	private PopupWindow mPWHigh;
	/**
	 * Reused buffer for getLocationOnScreen; index 0 is the screen x and index 1 the screen y.
	 */
	private int[] mPosition;

	public RangeSeekBar(Context context) {
		super(context);
		init(context);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		init(context);
	}

	public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs = attrs;
		init(context);
	}

	/**
	 * These are in progress units (0 to countpoint), not pixels; onMeasure and the setProgress
	 * methods turn them into offsets.
	 */
	private double defaultScreenLow = 0;
	private double defaultScreenHigh = 100;

	/**
	 * While true, onDraw does not call onProgressChanged, so values set in code are not echoed
	 * back to the listener; only an ACTION_DOWN with a listener attached sets it to false again.
	 */
	private boolean isEdit = false;
	/**
	 * Sets only the low popup's text; the view never writes its own progress into the popups.
	 */
	public void setLow(String low) {
		mPlow.setText("" + low);
	}
	/**
	 * Returns the value last passed to setProgressLow (0 if it was never called), not the dragged
	 * position, which callers get only through onProgressChanged.
	 */
	public double getLow(){
		return defaultScreenLow;
	}
	public double getHigh(){
		return defaultScreenHigh;
	}

	public void setHigh(String hight) {
		mPHigh.setText("" + hight);
	}

	/**
	 * 测量尺寸
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is whatever the parent offers, and mDistance is the travel of a thumb center.
		// Example: width 440 and thumb width 40 give mDistance 400, and a high value of 100 out of
		// 100 puts mOffsetHigh at 400 + 20 = 420.
		mScollBarWidth = measureWidth(widthMeasureSpec);
		mOffsetHigh = mScollBarWidth - mThumbWidth / 2;
		mOffsetLow = mThumbWidth / 2;
		mDistance = mScollBarWidth - mThumbWidth;

		double pro = (defaultScreenLow / countpoint) * mDistance;
		pro = formatDouble(pro);
		mOffsetLow = pro + mThumbWidth / 2;

		pro = (defaultScreenHigh / countpoint) * mDistance;
		pro = formatDouble(pro);
		mOffsetHigh = pro + mThumbWidth / 2;

		int height = mThumbHeight + mThumbMarginTop + 2;// 比图片下边界多留 2 像素

		setMeasuredDimension(mScollBarWidth, height);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {

		this.context = context;
		setBackgroundColor(Color.WHITE);

		// Attributes are read by index: 0 is countpoint (default 100), 1 the unselected track, 2
		// the bar height, 3 the selected track and 4 whether popups show (default true).
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RangeSeek);
		Resources r = getResources();
		countpoint = localTypedArray.getInt(0, 100);
		// The high thumb starts at the maximum, so the initial range covers the whole scale.
		defaultScreenHigh = countpoint;
		isShowPop = localTypedArray.getBoolean(4, true);

		hasScrollBarBg = localTypedArray.getDrawable(3);
		notScrollBarBg = localTypedArray.getDrawable(1);
		int temScollBarHeight = localTypedArray.getInt(2, 0);
		localTypedArray.recycle();
		// 左图片
		mThumbLow = r.getDrawable(R.drawable.dot_001);
		// 右图片
		mThumbHigh = r.getDrawable(R.drawable.dot_001);
		/** 滚动条高度 */
		if (temScollBarHeight < 1) {
			// Without a bar height attribute the track is a quarter of the thumb's height;
			// otherwise the value is scaled by Tools.getDimen750Px.
			mScollBarHeight = mThumbLow.getIntrinsicHeight() / 4;
		} else {
			mScollBarHeight = Tools.getDimen750Px(temScollBarHeight);
		}
		if (notScrollBarBg == null) {
			notScrollBarBg = r.getDrawable(R.drawable.frame_roundinggray_006);
		}
		if (hasScrollBarBg == null) {
			hasScrollBarBg = r.getDrawable(R.color._829CC0);
		}

		// 按压壮体
		mThumbLow.setState(STATE_NORMAL);
		mThumbHigh.setState(STATE_NORMAL);

		/** 获取滚动条长宽 */
		mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
		mThumbWidth = mThumbLow.getIntrinsicWidth();
		mThumbHeight = mThumbLow.getIntrinsicHeight();
		/***** PopupWindow ******/
		mInflater = (LayoutInflater) LayoutInflater.from(context);
		mVLow = mInflater.inflate(R.layout.view_pw_sblow, null);
		mPlow = (TextView) mVLow.findViewById(R.id.tv_low);
		// The popups are built from views that are not laid out yet; onDraw later gives them an
		// explicit size through update.
		mPWLow = new PopupWindow(mVLow, mVLow.getWidth(), mVLow.getHeight(),
				true);

		mVHigh = mInflater.inflate(R.layout.view_pw_sbhight, null);
		mPHigh = (TextView) mVHigh.findViewById(R.id.tv_high);
		mPWHigh = new PopupWindow(mVHigh, mVHigh.getWidth(), mVHigh.getHeight(),
				true);
		mPosition = new int[2];
	}

	private View mVLow;
	private View mVHigh;
	/**
	 * Full-scale progress value; every offset-to-progress conversion divides by mDistance and
	 * multiplies by this, or the reverse.
	 */
	int countpoint = 100;

	/**
	 * The spec size is used for every mode, so wrap_content still takes the full width the parent
	 * offers.
	 */
	private int measureWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int width = MeasureSpec.getSize(measureSpec);
		return width;
	}

	// 中间可以规定高度
	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int height = MeasureSpec.getSize(measureSpec);

		if (mode == MeasureSpec.AT_MOST) {

		} else if (mode == MeasureSpec.EXACTLY) {
			return height;
		} else {
		}
		return 100;
	}

	/**
	 * 当控件确定大小时回调
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	double progressLow;
	double progressHigh;
	boolean isShowPop = false;
	boolean isLow = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The track is centered on the thumb's vertical middle; the grey track runs between the
		// two extreme thumb centers and the colored part between the current ones.
		int top = mThumbMarginTop + mThumbHeight / 2;

		int scolleTop = (int) (top - mScollBarHeight / 2);
		int scolleBottom = (int) (scolleTop + mScollBarHeight);
		/***** 刻度不移动 ****/
		notScrollBarBg.setBounds(mThumbWidth / 2, scolleTop, mScollBarWidth
				- mThumbWidth / 2, scolleBottom);
		notScrollBarBg.draw(canvas);
		/** 刻度移动 */
		hasScrollBarBg.setBounds((int) mOffsetLow, scolleTop, (int) mOffsetHigh,
				scolleBottom);
		hasScrollBarBg.draw(canvas);
		/** 左图片 */
		mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2),
				mThumbMarginTop, (int) (mOffsetLow + mThumbWidth / 2),
				mThumbMarginTop + mThumbHeight);
		mThumbLow.draw(canvas);
		/** 右图片 */
		mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2),
				mThumbMarginTop, (int) (mOffsetHigh + mThumbWidth / 2),
				mThumbMarginTop + mThumbHeight);
		mThumbHigh.draw(canvas);

		// Inverse of the onMeasure conversion. Example: mOffsetHigh 220, thumb width 40, mDistance
		// 400 and countpoint 100 give (220 - 20) * 100 / 400 = 50.
		progressLow = (mOffsetLow - mThumbWidth / 2) * countpoint
				/ mDistance;
		progressLow = formatDouble(progressLow);
		progressHigh = (mOffsetHigh - mThumbWidth / 2) * countpoint
				/ mDistance;
		progressHigh = formatDouble(progressHigh);
		// When both values share an integer part, a gap of one unit is forced. At 0 the high value
		// becomes 1, at countpoint the low value becomes countpoint - 1, and otherwise the thumb
		// being dragged (isLow) yields. Example: both 57.3 while dragging low gives low 56.3.
		if ((int) progressLow == (int) progressHigh) {
			if (progressLow == 0) {
				progressHigh = progressLow + 1;
			} else if (progressHigh == countpoint) {
				progressLow = progressHigh - 1;
			} else if (isLow) {
				progressLow = progressHigh - 1;
			} else {
				progressHigh = progressLow + 1;
			}
			LogUitls.print("fen_more", isLow + "progressLow=" + progressLow
					+ "///" + "progressHigh=" + progressHigh);
		}
		// Progress is reported from onDraw, so the listener hears about a change once per redraw,
		// not once per touch event.
		if (mBarChangeListener != null && !isEdit) {
			mBarChangeListener.onProgressChanged(this, progressLow,
					progressHigh);
		}
		/**** PopWindow ****/
		int height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 66.6f, context.getResources()
						.getDisplayMetrics());

		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45.07f, context.getResources()
						.getDisplayMetrics());

		getLocationOnScreen(mPosition);

		if (isShowPop) {
			if (null != mPWLow) {
				try {
					// Each popup is placed 14 pixels left of its thumb center and a full popup
					// height above the thumbs' top edge; exceptions from update are ignored.
					mPWLow.update(mPosition[0] + (int) mOffsetLow - 2 - 2 - 10,
							mPosition[1] + mThumbMarginTop - height, width, height);
				} catch (Exception e) {
				}
			}
			if (null != mPWHigh) {
				try {
					mPWHigh.update(mPosition[0] + (int) mOffsetHigh - 2 - 2 - 10,
							mPosition[1] + mThumbMarginTop - height, width, height);
				} catch (Exception e) {
				}
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The thumb offsets at press time are kept so that ACTION_MOVE can tell whether a thumb
		// has moved yet.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			firstlow = mOffsetLow;
			firsthigh = mOffsetHigh;
			if (mBarChangeListener != null) {
				mBarChangeListener.onProgressBefore();
				isEdit = false;
			}
			/** 判断点击位置 */
			mFlag = getAreaFlag(event);
			// A press on the track away from a thumb moves the thumb on that half straight to the
			// touch point, clamped to the travel range. ACTION_MOVE ignores those two flags, so
			// that gesture does not go on to drag.
			if (mFlag == CLICK_ON_LOW) {
				/** 点击左按钮 */
				mThumbLow.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_ON_HIGH) {
				/** 点击右按钮 */
				mThumbHigh.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_IN_LOW_AREA) {
				/** 点击滚动条区域 */
				mThumbLow.setState(STATE_PRESSED);
				/***** 超出左或右边界处理 ***/
				if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
					// Touches left of the first center pin the low thumb at the left end.
					mOffsetLow = mThumbWidth / 2;
				} else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
					mOffsetLow = mThumbWidth / 2 + mDistance;
				} else {
					/** 否则获取左按钮实际下标 */
					mOffsetLow = event.getX();
					mOffsetLow = formatDouble(mOffsetLow);
				}
			} else if (mFlag == CLICK_IN_HIGH_AREA) {
				/** 点击滚动条区域 */
				mThumbHigh.setState(STATE_PRESSED);
				/** 超出左或右边界处理 */
				if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
					mOffsetHigh = mThumbWidth / 2 + mDistance;
				} else {
					/** 否则获取右按钮实际下标 */
					mOffsetHigh = event.getX();
					mOffsetHigh = formatDouble(mOffsetHigh);
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A popup is shown only for a thumb that has moved since ACTION_DOWN. The check uses
			// the offsets from before this event is applied, so a popup appears one move event
			// after its thumb starts moving.
			if (isShowPop) {
				if (firstlow == mOffsetLow) {
					mPWLow.dismiss();
				} else {
					getLocationOnScreen(mPosition);
					mPWLow.showAsDropDown(this, (int) event.getX(),
							mPosition[1] - 30);
				}
				if (firsthigh == mOffsetHigh) {
					mPWHigh.dismiss();
				} else {
					getLocationOnScreen(mPosition);
					mPWHigh.showAsDropDown(this, (int) event.getX(),
							mPosition[1] - 30);
				}
			}
			// Dragging the low thumb past the high thumb pushes the high thumb along, so
			// mOffsetLow never ends above mOffsetHigh; at the right end both thumbs sit at the
			// maximum.
			if (mFlag == CLICK_ON_LOW) {
				isLow = true;
				if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
					mOffsetLow = mThumbWidth / 2;
				} else if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
					mOffsetLow = mThumbWidth / 2 + mDistance;
					mOffsetHigh = mOffsetLow;
				} else {
					mOffsetLow = event.getX();
					mOffsetLow = formatDouble(mOffsetLow);
					if (mOffsetHigh - mOffsetLow <= 0) {
						if (mOffsetLow <= mDistance + mThumbWidth / 2) {
							mOffsetHigh = mOffsetLow;
						} else {
							mOffsetHigh = mDistance + mThumbWidth / 2;
						}
					}
				}
			} else if (mFlag == CLICK_ON_HIGH) {
				isLow = false;
				// The mirror case: dragging the high thumb below the low one pulls the low thumb
				// with it, and left of the first center both go to the minimum.
				if (event.getX() < mThumbWidth / 2) {
					mOffsetHigh = mThumbWidth / 2;
					mOffsetLow = mThumbWidth / 2;
				} else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
					mOffsetHigh = mDistance + mThumbWidth / 2;
				} else {
					mOffsetHigh = event.getX();
					mOffsetHigh = formatDouble(mOffsetHigh);
					if (mOffsetHigh - mOffsetLow <= 0) {
						if (mOffsetHigh >= mThumbWidth / 2) {
							mOffsetLow = mOffsetHigh;
						} else {
							mOffsetLow = mThumbWidth / 2;
						}
					}
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Ending the gesture hides the popups, clears the pressed look and calls
			// onProgressAfter, even for a press that moved nothing.
			if (isShowPop) {
				mPWLow.dismiss();
				mPWHigh.dismiss();
			}
			mThumbLow.setState(STATE_NORMAL);
			mThumbHigh.setState(STATE_NORMAL);
			if (null != mBarChangeListener) {
				mBarChangeListener.onProgressAfter();
			}
		}

		// Every event is consumed, so the view receives the whole gesture whatever getAreaFlag
		// returned.
		return true;
	}

	// 按下时左右按钮的位置
	double firstlow;
	double firsthigh;

	/**
	 * 判断点击的位置
	 */
	public int getAreaFlag(MotionEvent event) {
		// Only touches inside the thumb band, from mThumbMarginTop to its bottom, can hit
		// something. The low thumb is tested first, so it wins when the thumbs overlap.
		int top = mThumbMarginTop;
		int buttom = mThumbHeight + mThumbMarginTop;
		if (top <= event.getY() && buttom >= event.getY()) {
			if (event.getX() >= (mOffsetLow - mThumbWidth / 2)
					&& event.getX() <= (mOffsetLow + mThumbWidth / 2)) {
				return CLICK_ON_LOW;
			}
		}
		if (top <= event.getY() && buttom >= event.getY()) {
			if (event.getX() >= (mOffsetHigh - mThumbWidth / 2)
					&& event.getX() <= (mOffsetHigh + mThumbWidth / 2)) {
				return CLICK_ON_HIGH;
			}
		}
		// The track is split at the midpoint between the two centers; a press at the midpoint
		// itself goes to the low thumb.
		if (top <= event.getY() && buttom >= event.getY()) {
			if (event.getX() >= 0
					&& event.getX() < (mOffsetLow - mThumbWidth / 2)) {
				return CLICK_IN_LOW_AREA;
			} else if (event.getX() > (mOffsetLow + mThumbWidth / 2)
					&& event.getX() <= ((mOffsetHigh + mOffsetLow) / 2)) {
				return CLICK_IN_LOW_AREA;
			}
		}
		if (top <= event.getY() && buttom >= event.getY()) {
			if (event.getX() > ((mOffsetHigh + mOffsetLow) / 2)
					&& event.getX() < (mOffsetHigh - mThumbWidth / 2)) {
				return CLICK_IN_HIGH_AREA;
			} else if (event.getX() > (mOffsetHigh + mThumbWidth / 2)
					&& event.getX() <= mScollBarWidth) {
				return CLICK_IN_HIGH_AREA;
			}
		}
		// Points in the band that no test above matched count as invalid; anything outside the
		// band or the width counts as outside.
		if (event.getX() >= 0 && event.getX() <= mScollBarWidth
				&& event.getY() >= top && event.getY() <= buttom) {
			return CLICK_INVAILD;
		}
		return CLICK_OUT_AREA;
	}

	/** 更新刷新控件 */
	private void refresh() {
		invalidate();
	}

	/**
	 * Before the first measure mDistance is 0, so the offset falls to the left end; the stored
	 * value is converted again in onMeasure. Setting isEdit keeps this change from being reported.
	 */
	public void setProgressLow(double defaultScreenLow) {
		this.defaultScreenLow = defaultScreenLow;
		double pro = (defaultScreenLow / countpoint) * mDistance;
		pro = formatDouble(pro);
		mOffsetLow = pro + mThumbWidth / 2;
		isEdit = true;
		refresh();
	}

	public void setProgressHigh(double defaultScreenHigh) {
		this.defaultScreenHigh = defaultScreenHigh;
		double pro = (defaultScreenHigh / countpoint) * mDistance;
		pro = formatDouble(pro);
		mOffsetHigh = pro + mThumbWidth / 2;
		isEdit = true;
		refresh();
	}

	/**
	 * bg becomes both the grey and the colored track, select the low thumb and scroer the high
	 * thumb. Nothing is redrawn here, and the thumb sizes read in init stay as they are.
	 */
	public void setPrpgressbg(Drawable bg, Drawable unselect, Drawable select,
			Drawable scroer) {
		this.notScrollBarBg = bg;
		this.hasScrollBarBg = bg;
		this.mThumbLow = select;
		this.mThumbHigh = scroer;
		isEdit = true;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
		mBarChangeListener = mListener;
	}

	public interface OnSeekBarChangeListener {
		public void onProgressChanged(RangeSeekBar seekBar,
				double progressLow, double progressHigh);

		public void onProgressBefore();

		public void onProgressAfter();
	}

	/**
	 * Empty defaults, so a listener overrides only the callbacks it needs.
	 */
	public abstract static class OnSeekBarChangeListenerImpl implements
			OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(RangeSeekBar seekBar,
				double progressLow, double progressHigh) {
		}

		@Override
		public void onProgressBefore() {
		}

		@Override
		public void onProgressAfter() {
		}
	}

	/**
	 * Rounds half-up to two decimals from the exact binary value of d. Example: 33.3333 becomes
	 * 33.33.
	 */
	public static double formatDouble(double d) {
		BigDecimal bg = new BigDecimal(d);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Set by the two constructors that take an AttributeSet before init reads it; it stays null
	 * with the one-argument constructor.
	 */
	AttributeSet attrs;
}
