/*
 * Draws a rounded bar split between two colours in proportion to two weights. setVSData stores the
 * weights and triggers a redraw.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

//射门对比
public class ShootCompareView extends IBaseUserDefineView {
    Paint paint;
    RectF rectF;
    int leftWeight;
    int rightWeight;
    int leftColor = 0xffdd4a4a;
    int rightColor = 0xff4470ab;

    public ShootCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected int setDimenHeight() {
        return 12;
    }


    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
    }

    /**
     * @param btn1Num 左侧权重
     * @param btn2Num 右侧权重
     */
    public void setVSData(int btn1Num, int btn2Num) {
        leftWeight = btn1Num;
        rightWeight = btn2Num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ew = getWidth();
        if (ew == 0) {
            return;
        }
        int l = leftWeight;
        int r = rightWeight;
        // With both weights zero, the bar is drawn as two equal halves.
        if (l == 0 && r == 0) {
            l = r = 1;
        }
        // With a width of 300 and weights 2 and 1, the left part is 200.
        int tw = width * l / (l + r);
        int radius = height / 2;
        int i = 2;

        // 两侧都有值时，每段至少保留一个圆角的宽度
        if (l != 0 && r != 0) {
            // Each part keeps at least two radii so its rounded end fits; with a height of 12 that
            // is 12 pixels.
            if (tw < radius * i) {
                tw = radius * i;
            }
            if (width - tw < radius * i) {
                tw = width - radius * i;
            }
        }
        //绘制
        if (l != 0) {
            paint.setColor(leftColor);
            rectF.set(0, 0, tw, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // Squares off the inner end so the two parts meet flush instead of showing a gap
            // between their rounded corners.
            if (r != 0) {
                canvas.drawRect(tw - radius, 0, tw, height, paint);
            }
        }
        if (r != 0) {
            paint.setColor(rightColor);
            rectF.set(tw, 0, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            if (l != 0) {
                canvas.drawRect(tw, 0, tw + radius, height, paint);
            }
        }
    }
}
