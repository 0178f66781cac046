/*
 * Draws one circle per page in a centered row and highlights the circle at the pager's current
 * index modulo the dot count. setDatas moves the page listener from any earlier ViewPager to the
 * new one, stores the count and requests a new layout. After that, each onPageSelected only
 * updates mCurrent and redraws. Dot radius is 3 dp and each gap equals one diameter; onMeasure and
 * onDraw use the same spacing so the row fits its measured size.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.R;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页的点高亮，居中排成一行。
 */
public class IndicatorView extends View {
    private ViewPager mViewPager;
    private int mCount;
    private int mCurrent;
    private float mRadius;
    private float mSpace;
    private Paint mNormalPaint;
    private Paint mSelectedPaint;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mSpace = mRadius * 2;
        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalPaint.setColor(getResources().getColor(R.color._DCDCDC));
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(getResources().getColor(R.color._18BC4E));
    }

    /**
     * 点数取 ViewPager 适配器的页数
     */
    public void setDatas(ViewPager viewPager) {
        // A ViewPager without an adapter yields zero dots, so nothing is drawn.
        setDatas(viewPager, viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
    }

    /**
     * @param count 点数；循环的 ViewPager 页数很多时传真实的条数，当前点为 页码 % count
     */
    public void setDatas(ViewPager viewPager, int count) {
        if (mViewPager != null) {
            // Detaches from the old pager first, so rebinding does not leave two pagers driving
            // the same dots.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mCount = count;
        viewPager.addOnPageChangeListener(mPageListener);
        setCurrent(viewPager.getCurrentItem());
        requestLayout();
    }

    private void setCurrent(int pagerPosition) {
        // A count of 0 would make the modulo divide by zero, so the selection is pinned to 0. For
        // example, page 7 of a looping pager with 3 real items selects dot 1.
        mCurrent = mCount > 0 ? pagerPosition % mCount : 0;
        invalidate();
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrent(position);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 3 dots of radius r: 3·2r for the dots plus 2 gaps of 2r gives 10r, plus horizontal
        // padding. The max keeps zero dots from producing a negative width.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float totalWidth = mCount * mRadius * 2 + (mCount - 1) * mSpace;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Starts at the first dot's center, shifted by half the leftover space so the row stays
        // centered when the view is wider than its measured size.
        float cx = getPaddingLeft() + (contentWidth - totalWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(cx, cy, mRadius, i == mCurrent ? mSelectedPaint : mNormalPaint);
            cx += mRadius * 2 + mSpace;
        }
    }
}
