/*
 * Draws a thumb bitmap and a value label at an x position proportional to progress / max, across a
 * track width set in onSizeChanged. setProgress and setMax trigger redraws.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

public class MyProgressBar extends View
{

	Paint paint = new Paint();// 文字画笔
	int progress = 0;
	int showprogress = 0;
	/**
	 * max must not be zero, since onDraw divides by it.
	 */
	int max = 90;
	/**
	 * The track width is the view width minus a fixed margin; it is set in onSizeChanged and is 0
	 * before the first layout.
	 */
	int width = 0;
    RectF rectF=new RectF();
    Bitmap bitmap;
    Context mcontext;
	public MyProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        mcontext=context;
        init();
	}
    public MyProgressBar(Context context)
    {
        super(context);
        mcontext=context;
        init();
    }

	private void init()
	{
		paint.setColor(mcontext.getResources().getColor(R.color._3E5D86));
		paint.setAntiAlias(true);// 抗锯齿
        paint.setTextSize(Tools.getDimen750Px(getContext(), 23));
        bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.thumb003);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
        // Nothing is drawn before the view has a width.
        if (getWidth()==0){
            return;
        }


        LogUitls.print("fen_onDraw", "showprogress==" + showprogress + "///progress==" + progress);

        // Positions use int arithmetic, multiplying before dividing: width 700, progress 45 and
        // max 90 give x 350. The label sits a fixed offset to the right of that point at mid
        // height, followed by an apostrophe.
        canvas.drawText(showprogress + "'", (width * progress / max + Tools.getDimen750Px(getContext(), 12)), getHeight() / 2, paint);

        rectF.left=width*progress/max;
        // The thumb keeps the bitmap's width and is stretched to the full view height.
        rectF.right=rectF.left+bitmap.getWidth();
        rectF.top=0;
        rectF.bottom=getHeight();
        canvas.drawBitmap(bitmap,null,rectF,null);
	}

	public void setTextSize(int size)
	{
		paint.setTextSize(Tools.getDimen750Px(getContext(), size));
	}

	public void setProgress(int progress)
	{
		if (this.progress != progress)
		{
			this.progress = progress;
		}
		// progress and showprogress always end up equal; showprogress is the number drawn.
		this.showprogress = progress;
		invalidate();
	}

	public int getProgress()
	{
		return this.progress;
	}

	public void setMax(int max)
	{
		if (this.max != max)
		{
			this.max = max;
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		width = w - Tools.getDimen750Px(getContext(), 47);
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
