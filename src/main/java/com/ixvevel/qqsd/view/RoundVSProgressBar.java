/*
 * Draws a ring split between two colors in proportion to a pair of weights on a fixed 90-unit
 * scale, with short white ticks marking both boundaries. setLeftRightWeight turns the weights into
 * progress, onSizeChanged sizes the ring, and onDraw paints it.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

public class RoundVSProgressBar extends View {
    private int progress = 45;

    private float radiusWidth = 50;
    private Paint paint;

    private RectF rectF;
    private float progressWidth = 1;

    private int progressColor;
    private int progressBColor = Color.BLACK;

    private int textColor;

    public RoundVSProgressBar(Context context) {
        super(context);
        init(context, null);
    }
    public RoundVSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundVSProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        progressColor = getResources().getColor(R.color._4470AB);
        progressBColor = getResources().getColor(
                R.color._DD4A4A);
        progressWidth = Tools.getDimen750Px(context, 11);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Half the stroke width is the inset that keeps the stroke inside the view.
        int rex=(int) (progressWidth/2);
        int wh = Math.min(w, h);
        radiusWidth = (wh - rex * 2) / 2;
        rectF = new RectF(rex, rex, rex + radiusWidth * 2, rex + radiusWidth
                * 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout, rectF is still null, so nothing is drawn.
        if(getWidth()==0){
            return;
        }
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);
        // Integer math on a 90-unit scale makes each unit 4 degrees: progress 45 gives 180.
        float sweep = progress * 360 / 90;
        canvas.drawArc(rectF, -90, sweep, false, paint);
        paint.setColor(progressBColor);
        canvas.drawArc(rectF, -90 + sweep , 360 - sweep, false, paint);
        //划线
        paint.setColor(Color.WHITE);
        // Two-degree white arcs are centered on the start and on the boundary between the colors.
        canvas.drawArc(rectF, -90 -1, 2, false, paint);
        canvas.drawArc(rectF, -90 + sweep-1 , 2, false, paint);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
    }
    public void setLeftRightWeight(float left,float right){
        // Two zero weights give an even split of 45 instead of dividing 0 by 0.
        if(left==0&&right==0){
            progress = 45;
        }else {
            // Takes the right weight's share, truncated: left 3 and right 1 give 0.25 * 90 = 22.5,
            // so 22, which is a sweep of 88 degrees.
            progress = (int) (right/(left+right)*90);
        }
        this.invalidate();
    }

    /**
     * These setters do not redraw by themselves.
     */
    public void setProgressColor(int color){
        this.progressColor=color;
    }
    public void setProgressBColor(int color){
        this.progressBColor=color;
    }
    public void setTextColor(int color){
        this.textColor=color;
    }
}
