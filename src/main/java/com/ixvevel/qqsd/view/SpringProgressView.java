/*
 * Draws a horizontal bar filled to currentCount over maxCount with a two-color gradient. While
 * progressFlag is set, it also draws a label above the end of the fill, showing either the whole
 * count with an apostrophe or a caller-supplied string. onMeasure stores the size that onDraw
 * uses, and each count update also forwards the count to an optional related view.
 */
package com.ixvevel.qqsd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;

//动画进度弹簧部件
public class SpringProgressView extends View {
    /**
     * Related view that receives every count set here; the float setter forwards the raw count,
     * which that view clamps to its own maximum.
     */
    private SpringProgressView progressView;
    private String currentStr;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float currentCount;
    private float maxCount;
    private final int[] SECTION_COLORS = new int[]{Color.parseColor("#dd4a4a"),
            Color.parseColor("#6f94c5")};

    private final int colorText = Color.parseColor("#FFFFFF");
    private boolean drawTextFlag = false;
    boolean progressFlag = true;

    public SpringProgressView(Context context) {
        super(context);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getResources().getDimension(R.dimen.n18px));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(colorText);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is float division, so while maxCount is still 0 it yields NaN or Infinity rather
        // than throwing.
        float precent = currentCount / maxCount;
        String stringTW = "";
        if (progressFlag) {
            stringTW = (int) currentCount + "'";
            if (drawTextFlag) {
                stringTW = currentStr;
            }

            //文字横向位置
            float fw;
            // Clamps the label's center to 3%..97% of the width so centered text near either end
            // stays mostly inside; precent 0.5 puts it at mWidth / 2.
            if (precent < 0.04f) {
                fw = 0.03F;
            } else if (precent > 0.96f) {
                fw = 0.97F;
            } else {
                fw = precent;
            }
            // Otherwise the gradient set for the bar on an earlier draw would tint the text.
            mPaint.setShader(null);

            canvas.drawText(stringTW, mWidth * fw, getResources().getDimension(R.dimen.n23px), mPaint);
        }


        //进度条
        RectF usedRectF = new RectF(0, getResources().getDimension(R.dimen.n29px), mWidth * precent, mHeight);
        // The gradient spans only the filled length, so both colors appear whatever the fill.
        LinearGradient mLinearGradient = new LinearGradient(0, getResources().getDimension(R.dimen.n29px), mWidth * precent, mHeight,
                SECTION_COLORS, null, Shader.TileMode.MIRROR);
        mPaint.setShader(mLinearGradient);
        // Zero corner radii draw a plain rectangle.
        canvas.drawRoundRect(usedRectF, 0, 0, mPaint);


    }

    public void ifDrawProgress(boolean b) {
        // Redraws only on a real change, and only while the view is visible.
        if (b != progressFlag) {
            progressFlag = b;
            if (getVisibility() == VISIBLE) {
                postInvalidate();

            }
        }
    }

    public void setMaxCount(float count) {
        this.maxCount = count;
    }

    public void setCurrentCount(float count) {
        drawTextFlag = false;
        // The count is clamped to maxCount, and the label goes back to showing the count instead
        // of currentStr.
        this.currentCount = count > maxCount ? maxCount : count;
        invalidate();
        if (progressView != null) {
            progressView.setCurrentCount(count);
        }
    }
    public void setRelateProgressView(SpringProgressView progressViewC) {
        this.progressView = progressViewC;
    }

    /**
     * Shows child as the label and does not clamp count. The related view gets the numeric count
     * through the float setter, so it shows a number, not child.
     */
    public void setCurrentCount(String child, int count) {
        drawTextFlag = true;
        this.currentStr = child;
        this.currentCount = count;
        invalidate();
        if (progressView != null) {
            progressView.setCurrentCount(count);
        }
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width measures as 0; the height falls back to the n32px dimension unless
        // it is EXACTLY.
        if (modeWidth == MeasureSpec.EXACTLY
                || modeWidth == MeasureSpec.AT_MOST) {
            mWidth = sizeWidth;
        } else {
            mWidth = 0;
        }
        if (modeHeight == MeasureSpec.AT_MOST
                || modeHeight == MeasureSpec.UNSPECIFIED) {
            mHeight = (int) getResources().getDimension(R.dimen.n32px);
        } else {
            mHeight = sizeHeight;
        }
        setMeasuredDimension(mWidth, mHeight);

    }
}
