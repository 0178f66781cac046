/*
 * Text span that draws a drawable in place of its characters, at its intrinsic size or as a square
 * of a given size. getSize reports the drawable's width and, when metrics are requested, rewrites
 * the line metrics so the image is centred a quarter of the text height above the baseline. draw
 * then centres the image vertically within the line it is given.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public class EmojiconSpan extends ReplacementSpan {

    /**
     * Held strongly for the span's whole life, so getCachedDrawable always gets back this same
     * object, whether or not the weak reference has been cleared.
     */
    private Drawable mDrawable;
    private WeakReference<Drawable> mDrawableRef;

    public EmojiconSpan(Context context, int resourceId, int size) {
        // Resources.getDrawable throws if the id is unknown, so an id of 0 fails here.
        mDrawable = context.getResources().getDrawable(resourceId);
        // 大小默认是原来的尺寸，想自定义则传入第三个参数size
        if (size == 0) {
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        } else {
            // A non-zero size is in pixels and sets both the width and the height.
            mDrawable.setBounds(0, 0, size, size);

        }
    }

    /**
     * 返回表情的Drawable对象
     */
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int heigth = pfm.bottom - pfm.top;
            int dheigth = rect.bottom - rect.top;
            // Example: text with top -40 and bottom 10 gives a height of 50 and an offset of 12; a
            // 40 px image then gets ascent -32 and descent 8, centred 12 px above the baseline.
            int offset = heigth / 4;
            fm.ascent = -(dheigth / 2 + offset);
            fm.descent = dheigth / 2 - offset;
            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }
        // The bounds start at 0, so right equals the width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        // Centres the image vertically: with top 0, bottom 60 and a 40 px image, it starts 10 px
        // down.
        canvas.translate(x, top + (bottom - top - d.getBounds().bottom) / 2);
        d.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
