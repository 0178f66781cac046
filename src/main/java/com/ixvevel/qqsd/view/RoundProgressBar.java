/*
 * Draws a ring whose arc runs clockwise from twelve o'clock, covering progress out of max in one
 * color and the rest in another, with centerString centered inside. Attributes seed the colors,
 * stroke width, text size and range at construction. onSizeChanged fits the ring into the smaller
 * side, and the public methods change progress or text and request a redraw.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;

//备注进度部件
public class RoundProgressBar extends View {
    private int max = 90;
    private int progress = 0;
    private String centerString = "";
    private float radiusWidth = 50;
    private Paint paint;

    private RectF rectF;
    private float progressWidth = 1;
    private float progressNoneWidth = 1;

    private int progressColor;
    private int progressNoneColor = Color.BLACK;

    private float textSize = 20;
    private int textColor;
    private int rex = 2;

    public RoundProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in the RoundProgressBar styleable; the dimension
        // defaults are raw pixels.
        TypedArray attr = getContext().obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        textSize = attr.getDimension(8,
                12);
        progressNoneWidth = progressWidth = attr.getDimension(
                4, 1);
        // Insets the ring by the stroke width plus one pixel, so the stroke, which is centered on
        // the oval edge, is not clipped.
        rex = (int) progressNoneWidth+1;
        progressColor = attr.getColor(3,
                Color.RED);
        textColor = attr.getColor(6,
                Color.GRAY);
        progressNoneColor = attr.getColor(
                2, Color.GRAY);
        max = attr.getInt(0, 90);
        progress = attr.getInt(1, 33);
        attr.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int wh = Math.min(w, h);
        // Uses integer arithmetic, and the oval is anchored at the top-left. For a 100x80 view
        // with rex 3, radiusWidth is (80-6)/2 = 37 and rectF spans 3..77 on both axes.
        radiusWidth = (wh - rex * 2) / 2;
        rectF = new RectF(rex, rex, rex + radiusWidth * 2, rex + radiusWidth
                * 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);
        // progress * 360 / max is integer division, so max must not be zero and the sweep is
        // truncated: progress 33 of 90 gives 11880/90 = 132 degrees.
        float sweep = progress * 360 / max;
        canvas.drawArc(rectF, -90, sweep, false, paint);
        paint.setStrokeWidth(progressNoneWidth);
        paint.setColor(progressNoneColor);
        canvas.drawArc(rectF, -90 + sweep, 360 - sweep, false, paint);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics= paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyphs are vertically centered on the ring's center.
        float  startY = radiusWidth+rex -
                (fontMetrics.ascent + fontMetrics.descent) / 2;
        canvas.drawText(centerString, radiusWidth+rex, startY, paint);
        super.onDraw(canvas);
    }
    /**
     * progress is incremented even at or past max; only the redraw is skipped there.
     */
    public void upProgress(){
        progress=progress+1;
        if(progress<max){
            postInvalidate();
        }
    }
    public void downProgress(){
        progress=progress-1;
        if(progress>=0){
            postInvalidate();
        }
    }
    /**
     * Sets a fixed label with progress 45, which is half the ring under the default max of 90.
     */
    public void drawZhong(){
        centerString="中";
        progress=45;
        postInvalidate();
    }

    public void draw45Plus(){
        centerString="45+";
        progress=45;
        postInvalidate();
    }
    public void draw90Plus(){
        centerString="90+";
        progress=90;
        postInvalidate();
    }
    /**
     * The label shows progress with a percent sign, but the arc still uses the current max, so the
     * two agree only when max is 100.
     */
    public void setCurProgress(int progress){
        this.progress=progress;
        setCenterString(progress+"%");
    }

    public void setCenterString(String cs){
        this.centerString=cs;
        postInvalidate();
    }
    /**
     * The color setters do not redraw; a change shows on the next draw.
     */
    public void setProgressColor(int color){
        this.progressColor=color;
    }
    public void setProgressNoneColor(int color){
        this.progressNoneColor=color;
    }
    public void setTextColor(int color){
        this.textColor=color;
    }
    /**
     * Expects a trailing character such as '%', drops it and truncates the number: "37.8%" gives
     * progress 37 of max 100. A string that is empty, or not numeric before its last character,
     * throws.
     */
    public void drawPercent(String percentString){
        float percent=Float.valueOf(percentString.substring(0,percentString.length()-1));
        int percentInt=(int) percent;
        max=100;
        progress=percentInt;
        centerString=progress+"%";
        postInvalidate();
    }
    public void setInit(){
        int col= Color.argb(255,247,116,96);//#f77460
        setTextColor(col);
        setProgressColor(col);
        centerString="0%";
        // This is a raw pixel size, since setTextSize on the paint takes pixels.
        textSize=18;
        postInvalidate();
    }


}
