/*
 * Draws a horizontal bar chart with one row per item, built from three parallel lists passed to
 * setData. onMeasure makes the height a fixed row height per row plus padding. onDraw first scans
 * every row for the widest label, the widest "win/total" text and the largest total. It then lays
 * out a label column on the left and a bar area scaled to that largest total, and draws the value
 * text just past each grey bar. Only as many rows as the shortest list holds are drawn.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.R;

import java.util.ArrayList;

/**
 * 横向条形图：每行一个项目，灰色长条是总场数，主题色长条是其中的命中数，右边显示"命中/总数"。
 * 长条长度按所有项目里最大的总数折算。
 */
public class BarChars extends View {
    /**
     * Parallel lists indexed by row: name, total and win count.
     */
    private ArrayList<String> mItems = new ArrayList<>();
    private ArrayList<Integer> mNumbers = new ArrayList<>();
    private ArrayList<Integer> mWinNumbers = new ArrayList<>();

    private Paint mTextPaint;
    private Paint mTotalPaint;
    private Paint mWinPaint;
    private float mRowHeight;
    private float mBarHeight;
    private float mGap;
    private final RectF mRect = new RectF();

    public BarChars(Context context) {
        super(context);
        init();
    }

    public BarChars(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp sizes to pixels once, when the view is built.
        mRowHeight = dp(32);
        mBarHeight = dp(12);
        mGap = dp(8);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getResources().getColor(R.color._666666));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTotalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTotalPaint.setColor(getResources().getColor(R.color._DCDCDC));
        mWinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWinPaint.setColor(getResources().getColor(R.color._18BC4E));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param items      项目名称
     * @param numbers    各项目的总数
     * @param winNumbers 各项目的命中数
     */
    public void setData(ArrayList<String> items, ArrayList<Integer> numbers, ArrayList<Integer> winNumbers) {
        // The caller's lists are stored as given, and null becomes an empty list, so a null
        // argument simply draws no rows.
        mItems = items == null ? new ArrayList<String>() : items;
        mNumbers = numbers == null ? new ArrayList<Integer>() : numbers;
        mWinNumbers = winNumbers == null ? new ArrayList<Integer>() : winNumbers;
        // The row count sets the height, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private int getRowCount() {
        // The shortest list decides the row count; sizes 5, 5 and 3 give 3 rows.
        return Math.min(mItems.size(), Math.min(mNumbers.size(), mWinNumbers.size()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's offered width unless the parent leaves it unspecified.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // For example, 4 rows of 32dp at density 2 give 256px plus padding; resolveSize then
        // applies the parent's limit.
        int height = (int) (getRowCount() * mRowHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = getRowCount();
        if (rows == 0) {
            return;
        }
        float labelWidth = 0;
        float valueWidth = 0;
        int max = 0;
        // The first pass sizes the label and value columns so that every row's bars start and end
        // at the same x positions.
        for (int i = 0; i < rows; i++) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(mItems.get(i)));
            valueWidth = Math.max(valueWidth, mTextPaint.measureText(getValueText(i)));
            max = Math.max(max, mNumbers.get(i));
        }
        float barLeft = getPaddingLeft() + labelWidth + mGap;
        // The bar area is what remains between the label column and the value column, each
        // separated by one gap; it can come out zero or negative on a narrow view.
        float barMaxWidth = getWidth() - getPaddingRight() - valueWidth - mGap - barLeft;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < rows; i++) {
            float centerY = getPaddingTop() + mRowHeight * i + mRowHeight / 2;
            // ascent is negative, so this shifts the baseline down enough to centre the text on
            // centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mItems.get(i), getPaddingLeft(), baseline, mTextPaint);
            float top = centerY - mBarHeight / 2;
            float bottom = centerY + mBarHeight / 2;
            // Bars scale against the largest total; with barMaxWidth 200 and max 10, a total of 4
            // gives 80px. The guard avoids dividing by zero and drawing negative widths.
            float totalWidth = max <= 0 || barMaxWidth <= 0 ? 0 : barMaxWidth * mNumbers.get(i) / max;
            // Wins are capped at the total, so the green bar never outgrows the grey one; 6 wins
            // of 4 still draws 80px.
            float winWidth = max <= 0 || barMaxWidth <= 0 ? 0 : barMaxWidth * Math.min(mWinNumbers.get(i), mNumbers.get(i)) / max;
            mRect.set(barLeft, top, barLeft + totalWidth, bottom);
            canvas.drawRect(mRect, mTotalPaint);
            mRect.set(barLeft, top, barLeft + winWidth, bottom);
            canvas.drawRect(mRect, mWinPaint);
            // The value text starts one gap past the end of the grey bar, so it follows each bar's
            // length.
            canvas.drawText(getValueText(i), barLeft + Math.max(totalWidth, 0) + mGap, baseline, mTextPaint);
        }
    }

    private String getValueText(int index) {
        return mWinNumbers.get(index) + "/" + mNumbers.get(index);
    }
}
