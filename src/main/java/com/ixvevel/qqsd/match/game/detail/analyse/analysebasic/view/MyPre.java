/*
 * Draws a horizontal two-colour bar split by the ratio left:right, with a gap between the two
 * parts. When there is no data, the bar is drawn entirely in grey. Both setters only store values
 * and request a redraw; the geometry is worked out in onDraw from the current size and padding.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.utils.DensityUtils;

/**
 * 水平双色百分比条：左边占 left%，右边占 right%，无数据时整条显示灰色
 */
public class MyPre extends View {
    private static final int colorLeft = 0xffe94e4e;
    private static final int colorRight = 0xff4a90e2;
    private static final int colorEmpty = 0xffdddddd;
    //左右两段之间的间隔
    private static final int gap = 2;
    //wrap_content 时的高度
    private static final int defaultHeight = 12;

    /**
     * One paint is shared by all three colours; onDraw sets the colour before each rectangle.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int left;
    private int right;
    private boolean isEmpty = true;

    public MyPre(Context context) {
        this(context, null);
    }

    public MyPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 左右两边的百分比
     */
    public void setDatas(int left, int right) {
        // The values need not add up to 100, because only their ratio is used.
        this.left = left;
        this.right = right;
        isEmpty = false;
        // postInvalidate lets these setters be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 没有数据，显示空条
     */
    public void setDataEmpty() {
        left = 0;
        right = 0;
        isEmpty = true;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // An exact height is honoured. Otherwise the default height is converted by
        // DensityUtils.getDimenPx and padding is added.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : DensityUtils.getDimenPx(defaultHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = getPaddingLeft();
        float end = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Negative values count as 0, so left -5 with right 10 draws only the right colour.
        int total = Math.max(0, left) + Math.max(0, right);
        // Also falls back to grey when both values are 0 or when padding leaves no width.
        if (isEmpty || total <= 0 || end <= start) {
            mPaint.setColor(colorEmpty);
            canvas.drawRect(start, top, end, bottom, mPaint);
            return;
        }
        // Example: content from 0 to 200 with left 30 and right 70 puts the split at 60. The left
        // part runs from 0 to 59 and the right part from 61 to 200, with gap/2f = 1 on each side.
        float split = start + (end - start) * Math.max(0, left) / total;
        mPaint.setColor(colorLeft);
        // The clamps stop a value of 0 on one side from giving a rectangle that runs backwards
        // past the edge.
        canvas.drawRect(start, top, Math.max(start, split - gap / 2f), bottom, mPaint);
        mPaint.setColor(colorRight);
        canvas.drawRect(Math.min(end, split + gap / 2f), top, end, bottom, mPaint);
    }
}
