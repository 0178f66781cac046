/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, with one corner
 * radius read from resources at construction; each draw rebuilds the clip path from the current
 * size, so size changes need no extra handling.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixvevel.qqsd.R;

/**
 * 圆角图片：按默认圆角半径裁剪四个角。
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // getDimension returns pixels already scaled for the screen density, so the radius can go
        // straight into the path.
        mRadius = getResources().getDimension(R.dimen.defaultCornerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-size view has nothing to clip or draw.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around super.onDraw keeps the clip from affecting anything drawn
        // later on this canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
