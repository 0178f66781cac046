/*
 * Draws a fixed pressure scale: the labels "100", "50" and "0" run down the left edge, with a line
 * for each of the first two and a bitmap bar for the last across the rest of the width. The text
 * and line spacing come from the size passed to onSizeChanged, and the bitmap and left inset are
 * loaded once in init.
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
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 压力表线
 * 
 */
public class YaPlateline extends View {

	Bitmap bitmapFlag;
	Context context;
	int interval;// p点距离左边的距离
	int lineH;// 线的初始高
	int width;// 线宽度
	int textH;// 文字距离顶部的距离。

	/**
	 * init is called here too, so bitmapFlag and interval are set before onDraw.
	 */
	public YaPlateline(Context context) {
		super(context);
		init(context, null);
	}

	public YaPlateline(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		bitmapFlag = BitmapFactory.decodeResource(getResources(),
				R.drawable.line_yap);
		// Left inset where the lines start, leaving room for the labels.
		interval = Tools.getDimen750Px(getContext(), 59);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paintText = new Paint();
		paintText.setTextSize(Tools.getDimen750Px(getContext(), 21));
		paintText.setColor(context.getResources().getColor(R.color._5B7DA9));
		Paint paintLine = new Paint();
		paintLine.setColor(context.getResources().getColor(R.color._324258));
		paintLine.setStrokeWidth(Tools.getDimen750Px(getContext(), 2));
		String[] strNum = { "100", "50", "0" };
		int temLineH;
		int temtextH;
		// Row i sits at half the usable height times i, so the three rows land at the top, the
		// middle and the bottom. Labels are pushed down by the text size so that a baseline never
		// sits at the very top.
		for (int i = 0; i < 3; i++) {
			temtextH = (textH / 2) * i;
			canvas.drawText(strNum[i], 0,
					temtextH + Tools.getDimen750Px(getContext(), 21), paintText);
			temLineH = Tools.getDimen750Px(getContext(), 12) + (lineH / 2) * i;
			if (i < 2) {
				canvas.drawLine(interval, temLineH, width, temLineH, paintLine);
			} else {
				// The last row is a bitmap stretched over a thin rectangle around the line
				// position instead of a stroked line.
				RectF rectF = new RectF(interval, temLineH
						- Tools.getDimen750Px(getContext(), 2), width,
						temLineH + Tools.getDimen750Px(getContext(), 4));
				canvas.drawBitmap(bitmapFlag, null, rectF, null);
			}
		}
	}

	/**
	 * 当控件确定大小时回调
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Both heights leave out one text size so that the bottom label still fits, and the width
		// keeps a small right margin for the stroke.
		textH = h - Tools.getDimen750Px(getContext(), 21);
		lineH = h - Tools.getDimen750Px(getContext(), 21);
		width = w - Tools.getDimen750Px(getContext(), 2);
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
