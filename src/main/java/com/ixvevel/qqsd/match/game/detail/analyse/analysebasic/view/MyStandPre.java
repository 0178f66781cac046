/*
 * Draws one vertical bar whose height is a percentage of the view's height, with the rounded
 * percentage printed just above it. Attributes read once in the constructor set the colors, text
 * size, starting value and bar width; setDatas or setINum change the value later and request a
 * redraw. onDraw recomputes the bar height from the current value on every pass, and one Paint and
 * one Rect are reused for both the bar and the label.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.DensityUtils;

import java.text.DecimalFormat;

/**
 * 竖直柱状百分比
 */

public class MyStandPre extends View {
    // 柱形的颜色
    private int iColor = Color.RED;
    // 显示的数值
    private float iNum = 50.0f;
    // 数值字体的颜色
    private int iTextColor = Color.BLACK;
    // 数值字体的大小
    private int iTextSize = 30;

    private Paint mPaint;
    private String txtiPre;
    //柱形的高度
    private float iPre;
    //柱形的宽度
    private int paintWidth = 20;

    //文字的区域
    private Rect mBound;

    public MyStandPre(Context context) {
        this(context, null);

    }

    public MyStandPre(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStandPre(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getIndex returns a position within the MyStandPre styleable array, so the numeric cases
        // below match positions in that array's declared order, not attribute resource ids.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MyStandPre, defStyleAttr, 0);
        int n = a.getIndexCount();

        // Only attributes present in the TypedArray reach this loop, so any attribute left out
        // keeps its field initializer.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0: // iColor
                    iColor = a.getColor(attr, Color.RED);
                    break;
                case 1: // iNum
                    iNum = a.getFloat(attr, 50.0f);
                    break;

                case 3: // iTextColor
                    iTextColor = a.getColor(attr, Color.RED);
                    break;
                case 4: // iTextSize
                    iTextSize = a.getDimensionPixelSize(attr,
                            DensityUtils.getDimenPx(iTextSize));
                    break;
                case 2: // paintWidth
                    paintWidth = a.getDimensionPixelSize(attr,
                            DensityUtils.getDimenPx(paintWidth));
                    break;
            }
        }
        // The TypedArray is recycled only after every value has been copied into fields, since it
        // must not be read afterwards.
        a.recycle();

        // One Paint serves both the bar and the label; onDraw switches its color and text settings
        // before each use.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5f);

        mBound = new Rect();
    }

    /**
     * Stores the new percentage and calls postInvalidate, which may be called off the UI thread;
     * setINum does exactly the same.
     */
    public void setDatas(float iNum) {
        this.iNum = iNum;
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //android:padding表示本控件的padding值，getPadding开头的方法表示对应的padding值。

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0, height = 0;

        if (widthSpecMode == MeasureSpec.EXACTLY)//match_parent//具体值
        {
            width = widthSpecSize;
        } else//wrap_content
        {
            //取当前宽度加上左右padding
            float textWidth = getWidth();
            // getWidth is the size from the previous layout and is 0 before the first one, so a
            // first wrap_content pass measures only the padding; height below works the same way.
            width = (int) (getPaddingLeft() + textWidth + getPaddingRight());
        }


        if (heightSpecMode == MeasureSpec.EXACTLY)//match_parent//具体值
        {
            height = heightSpecSize;

        } else//wrap_content
        {
            //取当前高度加上上下padding
            float textHeight = getHeight();
            height = (int) (getPaddingTop() + textHeight + getPaddingBottom());
        }
        //根据模式确定View的真实宽高

        setMeasuredDimension(width, height);
    }

    protected void onDraw(Canvas canvas) {


        // A value of 0 is drawn as 2 so a thin bar stays visible, while the label still reads 0%.
        // The bar's height excludes iTextSize to leave room for the label: iNum 50, height 200 and
        // text size 30 give iPre = 0.5 × 170 = 85.
        super.onDraw(canvas);

        //计算数值比例，数值为0时按2显示：
        float rate = (iNum == 0 ? 2.0f : iNum) / 100f;
        //减去文字的字体text_size，留出绘制文字的范围
        iPre = rate * (getHeight()-iTextSize);

        int w = getWidth();
        // Integer math centers a bar half as wide as paintWidth: a width of 100 and paintWidth 20
        // give start 45 and end 55.
        int start = (w - paintWidth/2) / 2;
        int end = (w + paintWidth/2) / 2;
        //从底部向上构造柱形路径
        Path path = new Path();
        // The path runs along the bottom edge and rises to getHeight() - iPre, so the bar grows
        // upward from the bottom.
        path.moveTo(start, getHeight());
        path.lineTo(end, getHeight());
        path.lineTo(end, getHeight() - iPre);
        path.lineTo(start, getHeight() - iPre);
        path.close();
        //绘制柱形
        mPaint.setColor(iColor);
        // The label is drawn after the bar, centered horizontally, with its baseline a quarter of
        // its bound height above the bar's top.
        canvas.drawPath(path, mPaint);
        //获取需要显示的文本

        txtiPre = getProValText(iNum / 100 * 100);
        //设置文字的颜色
        mPaint.setColor(iTextColor);
        //设置字体居中，后面绘制就只用确定X轴的中间位置
        mPaint.setTextAlign(Paint.Align.CENTER);
        //设置文字的大小
        mPaint.setTextSize(iTextSize);
        //得到文字的区域，用于确定文字的显示位置
        mPaint.getTextBounds(txtiPre, 0, txtiPre.length(), mBound);
        //绘制文字
        canvas.drawText(txtiPre, getWidth() / 2f, getHeight() - iPre - mBound.height() / 4f, mPaint);
    }

    /**
     * 根据百分比获取显示的文本
     * @param pro
     * @return "xx%"
     */
    private String getProValText(float pro) {
        // DecimalFormat "#0" prints no fraction digits and rounds half-even by default, so 55.6
        // becomes "56%".
        StringBuilder sb = new StringBuilder();
        DecimalFormat df = new DecimalFormat("#0");
        return sb.append(df.format(pro)).append("%").toString();
    }

    public void setINum(float iNum){
        this.iNum=iNum;
        this.postInvalidate();
    }

}
