/*
 * A TextView that paints a filled circle behind its text, such as an unread count. onMeasure
 * forces a square size and onDraw paints the circle before letting TextView draw the text on top.
 * init fixes small, centred, single-line white text with 3dp padding.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 红色圆形背景上显示文字（如未读消息数）。
 */
public class CircleView extends TextView {
    private Paint mCirclePaint;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(getResources().getColor(R.color._F12F2F));
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color._FFFFFF));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽高取较大的一边，画成正圆
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        if (getMeasuredWidth() != size || getMeasuredHeight() != size) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side in case the final layout bounds are not square, so the circle
        // always fits inside.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
        // The text is drawn after the circle so it sits on top of it.
        super.onDraw(canvas);
    }
}
