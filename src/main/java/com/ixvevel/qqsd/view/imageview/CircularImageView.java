/*
 * Draws the current bitmap as a circle. onDraw takes the bitmap behind a BitmapDrawable, can paint
 * a white disc underneath, and then draws a copy made by getCroppedBitmap, which centre-crops the
 * bitmap to a square and masks it with a filled circle. A non-zero cirecleRoundRadius shrinks the
 * mask, so the white disc shows as a ring of that width. The shared mPaint keeps the masking
 * transfer mode between calls, which is why onDraw resets it before painting the disc.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircularImageView extends AppCompatImageView {

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Paint shared by the disc and the mask; anti-aliasing and filtering smooth the circle edge
     * and the scaled bitmap.
     */
    Paint mPaint;
    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
    }

    int cirecleRoundRadius = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        if(getWidth() == 0 || getHeight()==0) return;
        try {
            Drawable drawable = getDrawable();

            Bitmap bitmap = null;
            // Only BitmapDrawable sources are drawn; any other drawable leaves bitmap null, and
            // the view stays blank, ring included.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }

            if (null != bitmap) {
                int width = getWidth();
                int height = getHeight();
                mPaint.setXfermode(null);
                if(cirecleRoundRadius != 0) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, mPaint);
                }

                // The output is always width by width and drawn at the origin, so in a view taller
                // than it is wide the circle fills the top square.
                Bitmap b = getCroppedBitmap(bitmap, width);
                canvas.drawBitmap(b, 0, 0, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private Bitmap getCroppedBitmap(Bitmap bitmap, int width) {
        Bitmap output = Bitmap.createBitmap(width,
                width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // paint a circle and fill it with a color
        canvas.drawARGB(0, 0, 0, 0);
        mPaint.setColor(0xffbab399);
        // The mask only supplies coverage. Under SRC_IN its fill colour does not reach the result;
        // only the bitmap pixels inside the circle do.
        canvas.drawCircle(width / 2f, width / 2f, width / 2f - cirecleRoundRadius,
                mPaint);

        // set Xfermode to SRC_IN so that only the source bitmap will be drawn
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // draw the source bitmap in the center of the target area
        Rect rect = new Rect();
        RectF rectF = new RectF(0,0,width,width);
        int dWidth = bitmap.getWidth();
        int dHeight = bitmap.getHeight();
        // Takes the largest centred square of the source. A 400x300 bitmap gives left=50 and
        // right=350, so the rect (50,0,350,300) is scaled into the width-sized output.
        if (dWidth>dHeight) {
            int left = (dWidth - dHeight)/2;
            int right = (dWidth + dHeight)/2;
            rect.set(left, 0, right, dHeight);
        } else {
            int top = (dHeight - dWidth)/2;
            int bottom = (dHeight + dWidth)/2;
            rect.set(0, top, dWidth, bottom);
        }
        canvas.drawBitmap(bitmap, rect, rectF, mPaint);

        return output;
    }

    /**
     * The new radius takes effect on the next draw; this setter does not call invalidate.
     */
    public void setCirecleRoundRadius(int cirecleRoundRadius) {
        this.cirecleRoundRadius = cirecleRoundRadius;
    }
}
