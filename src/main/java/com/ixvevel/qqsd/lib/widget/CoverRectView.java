/*
 * Masks the view's corners: each draw builds a view-sized bitmap, fills it opaque white and clears
 * a rounded rectangle spanning the whole bounds, so only the corners outside the arcs stay white
 * over whatever lies beneath.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.utils.DensityUtils;

/**
 * @类 名: CoverRectView
 * @描 述: 圆角遮罩
 */

public class CoverRectView extends View {
    /**
     * Read when each instance is constructed, so changing it affects only views created
     * afterwards.
     */
    public static int DEFALUT_RADIUS = 8;
    Paint mPaint;
    int radius = DEFALUT_RADIUS;

    public CoverRectView(Context context) {
        this(context,null);
    }

    public CoverRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        radius = DensityUtils.getDimenPx(radius);
    }

    /**
     * Stored as given, without the DensityUtils conversion that the default receives; the new
     * value is used at the next onDraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until the view
        // has a size.
        if (w !=0 && h !=0){
            Bitmap m_bitPicture = getCroppedBitmap(w,h);
            canvas.drawBitmap(m_bitPicture, 0, 0, null);
        }

    }
    /**
     * 绘制遮罩：白色背景，圆角区域透明
     */
    private Bitmap getCroppedBitmap(int w,int h) {
        //初始化画布，设置白色背景
        Bitmap output = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        mPaint.setXfermode(null);
        RectF rectF1 = new RectF(0, 0, w, h);
        canvas.drawColor(0xffffffff);

        // SRC_IN keeps the source only where the destination has alpha; because the source colour
        // below is fully transparent, each white pixel under the rounded rectangle becomes
        // transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // SRC_IN

        mPaint.setColor(0x00000000);
        //绘制圆角位置图像区域
        canvas.drawRoundRect(rectF1, radius, radius, mPaint);
        return output;
    }
}
