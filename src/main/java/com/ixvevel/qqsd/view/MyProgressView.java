/*
 * Draws a bar split into two colored segments, the left one taking leftWeight / (leftWeight +
 * rightWeight) of the width. The two AttributeSet constructors read both colors from styled
 * attributes. onSizeChanged caches the size that onDraw fills, and setWeight changes the split and
 * redraws.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;

/**
 * 明显对比度的进度条
 */
public class MyProgressView extends View {
    Paint paint = new Paint();
    int width;
    int height;
    int leftColor;
    int rightColor;
    float leftWeight = 2, rightWeight = 1;

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressView);
        leftColor = typedArray.getColor(0, Color.BLUE);
        rightColor = typedArray.getColor(1, Color.GRAY);
        typedArray.recycle();
    }

    public MyProgressView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(rightColor);
        // The right color fills the whole area first and the left rectangle is drawn over it, so
        // the right color shows only past the split.
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(leftColor);
        // With the default 2:1 weights and a width of 300, the left segment ends at 300 * 2 / 3 =
        // 200.
        canvas.drawRect(0, 0, width * leftWeight / (leftWeight + rightWeight), height, paint);
        super.onDraw(canvas);
    }

    /**
     * set weight, falls back to 1:1 when the sum truncates to 0
     *
     * @param leftWeight
     * @param rightWeight
     */
    public void setWeight(float leftWeight, float rightWeight) {
        this.leftWeight = leftWeight;
        this.rightWeight = rightWeight;
        // The sum is cast to int, so a pair such as 0.3 and 0.4 resets to 1:1, and onDraw never
        // divides by zero.
        if ((int) (this.leftWeight + this.rightWeight) == 0) {
            this.leftWeight = 1;
            this.rightWeight = 1;
        }
        invalidate();
    }
}
