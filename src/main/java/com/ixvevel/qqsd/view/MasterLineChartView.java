/*
 * Draws one or more numeric series as a line chart over a row of x labels and highlights the
 * series at currentPosition. setType sets the style: text paint, colours and main series index.
 * setList stores the data, computes the y range and schedules a redraw. setType should run before
 * setList, because the range depends on lineType. onDraw maps each value to a pixel y above a
 * bottom baseline, then draws labels, a grid, the series lines and a filled area under the main
 * series; in the default type it also draws a tip bubble at the main series' last point.
 */
package com.ixvevel.qqsd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MasterLineChartView extends View {

	private String tipString = null;
	private Paint paint = null;
	private Paint paintText = new Paint();
	/**
	 * Each array is one series, with value i plotted at the i-th x label.
	 */
	private ArrayList<double[]> list; 
	private float maxY = 0;
	private float minY = 100;
	/**
	 * The x step is width / (xStr.length - 1), so these labels set how many points fit across the
	 * plot.
	 */
	private String[] xStr = { "初", "5h", "4h", "3h", "2.5h", "2h", "1.5h", "1h", "0.5h","终" };
	/**
	 * Colours by index: 0 other lines, 1 main line, 2 axis text, 3 grid, 4 background, 5 fill
	 * under the main line.
	 */
	private int[] cidColorArr = new int[6];

	private int textSize = 12;
	private int textWidth;
	private int textHeight;
	/**
	 * Index in list of the series drawn as the thick main line.
	 */
	private int currentPosition = 0;
	private float widthMainLine = 0;

	private int[] lineColor = null;
	private int lineType = TYPE_DEFAULT;
	public static final int TYPE_DEFAULT = 0; 
	public static final int TYPE_TREND = 1; 
	public static final int TYPE_RECENT = 2;

	public int getCurrentPosition() {
		return currentPosition;
	}

	public MasterLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public MasterLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MasterLineChartView(Context context) {
		super(context);
		init(context);
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Only the text paint and type-specific state change here. For TREND, each series other than
	 * the main one takes its colour from lineColor[j], which has three entries, so that type
	 * expects at most three series; the main series becomes index 2.
	 */
	public void setType(int type) {
		lineType = type;

		paintText.setAntiAlias(true);
		paintText.setTextAlign(Paint.Align.CENTER);

		switch (lineType) {
		case TYPE_DEFAULT:
			paintText.setColor(Color.WHITE);
			paintText.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.14f, getResources().getDisplayMetrics()));
			break;
		case TYPE_TREND:
			lineColor = new int[] { getResources().getColor(R.color._4E8AEE), getResources().getColor(R.color._91CA54), getResources().getColor(R.color._DD4A4A) };
			currentPosition = 2;
			break;
		case TYPE_RECENT:
			currentPosition = 0;

			paintText.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.39f, getResources().getDisplayMetrics()));
			paintText.setColor(getResources().getColor(R.color._DD4A4A));
			break;
		}
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		// textWidth and textHeight come from measuring "2.5h" at this size. They offset the x
		// labels and reserve room for them below the plot.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.89f, context.getResources().getDisplayMetrics());
		paint.setTextSize(textSize);
		textWidth = (int) paint.measureText("2.5h");
		Rect rect = new Rect();
		paint.getTextBounds("2.5h", 0, 4, rect);
		textHeight = rect.bottom - rect.top;

		widthMainLine = Tools.dip2px(context, 1.5f);
		setType(TYPE_DEFAULT);

		cidColorArr[0] = getResources().getColor(R.color._CD9987);
		cidColorArr[1] = getResources().getColor(R.color._DD4A4A);
		cidColorArr[2] = getResources().getColor(R.color._AAAAAA);
		cidColorArr[3] = getResources().getColor(R.color._DDDDDD);
		cidColorArr[4] = getResources().getColor(R.color._F3F3F3);
		cidColorArr[5] = getResources().getColor(R.color._55DD4A4A);
	}

	class VarData {
		float x;
		float y;

		public VarData(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		List<VarData> points = new ArrayList<MasterLineChartView.VarData>();
		float xInterval = 0;
		float yInterval = 0;
		int width, height = 0;
		float maxYStr;
		float minYStr;

		paint.setStrokeWidth(1);
		width = getWidth() - getPaddingLeft() - getPaddingRight();
		// height is the plot height. textHeight is taken off so the x labels fit under the
		// baseline at getHeight() - paddingBottom - textHeight.
		height = getHeight() - getPaddingBottom() - getPaddingTop() - textHeight;

		paint.setColor(cidColorArr[4]);
		canvas.drawRect(0, 0, getWidth(), getHeight() - getPaddingBottom(), paint);

		paint.setTextSize(textSize);
		if (list != null && list.size() != 0) {
			paint.setColor(cidColorArr[2]);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < xStr.length; i++) {
				// The step uses integer division: width 900 with 10 labels gives 100 px, so label
				// i sits near paddingLeft + 100 * i, shifted left by half of textWidth.
				canvas.drawText(xStr[i], getPaddingLeft() - textWidth / 2 + width / (xStr.length - 1) * i, getHeight() - getPaddingBottom() + 5 * widthMainLine, paint);
			}
			paint.setColor(cidColorArr[2]);
			// The three y labels sit at one, two and three thirds of the range; for TYPE_RECENT, i
			// jumps to 2 so only the top label is drawn. With range 0 to 100, i = 0 gives
			// 33.333332, which is cut to "33.3" and shown as "33%".
			for (int i = 0; i < 3; i++) {
				if (lineType == TYPE_RECENT) {
					i = 2;
				}

				String strY = new String(minY + (maxY - minY) / 3 * (i + 1) + "");
				if (strY.length() > 4) {
					strY = strY.substring(0, 4);
				}
				if(lineType != TYPE_DEFAULT){
					strY =   (int)Float.parseFloat(strY)+"%";
				}
				canvas.drawText(strY, getPaddingLeft() - textWidth, getHeight() - getPaddingBottom() - textHeight - height / 3 * (i + 1), paint);
			}

			paint.setColor(cidColorArr[3]);
			// Four grid lines, at the baseline and at each third of height, where height / 3 is an
			// int division.
			for (int i = 0; i < 4; i++) {
				canvas.drawLine(getPaddingLeft(), getHeight() - getPaddingBottom() - textHeight - height / 3 * i, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textHeight
						- height / 3 * i, paint);
			}

			String selData = "";
			float selx = 0f;
			float sely = 0f;
			boolean isRect = false;

			for (int j = 0; j < list.size(); j++) {
				String tempString = "";
				for (int m = 0; m < list.get(j).length; m++) {
					tempString += list.get(j)[m] + "   ";
				}
				paint.setColor(cidColorArr[0]);
				paint.setStrokeWidth(1);
				paint.setStyle(Paint.Style.STROKE);

				if (j == currentPosition) {
					// 主线
					paint.setColor(cidColorArr[1]);
					paint.setStrokeWidth(widthMainLine);
				}

				if (lineType == TYPE_TREND && j != currentPosition) {
					paint.setColor(lineColor[j]);
					paint.setStrokeWidth(widthMainLine);
				}

				for (int i = 0; i < list.get(j).length - 1; i++) {
					if (lineType == TYPE_DEFAULT) {
						// In the default type a zero value ends the series at that point, which
						// matches setList leaving zeros out of minY.
						if (list.get(j)[i] == 0 || list.get(j)[i + 1] == 0) {
							break;
						}
					}
					// 线段起点与终点的 x、y
					xInterval = getPaddingLeft() + width / (xStr.length - 1) * (i + 0);
					// A value v maps to baseline - (v - minY) / (maxY - minY) * height; with range
					// 0 to 100 and height 300, v = 50 lies 150 px above the baseline. minYStr
					// holds the segment's end x and maxYStr its end y.
					yInterval = getHeight() - getPaddingBottom() - textHeight - ((float) list.get(j)[i] - minY) / (maxY - minY) * height;
					maxYStr = getHeight() - getPaddingBottom() - textHeight - ((float) list.get(j)[i + 1] - minY) / (maxY - minY) * height;
					minYStr = getPaddingLeft() + width / (xStr.length - 1) * (i + 1);
					canvas.drawLine(xInterval, yInterval, minYStr, maxYStr, paint);

					// The recent type labels every point with its value as an integer percent and
					// keeps the points for the circles drawn last.
					if (lineType == TYPE_RECENT) {
						if (i == 0) {
							canvas.drawText(((int) list.get(j)[0]) + "%", xInterval, yInterval - 3 * widthMainLine, paintText);
							points.add(new VarData(xInterval, yInterval));
						}

						canvas.drawText(((int) list.get(j)[i + 1]) + "%", minYStr, maxYStr - 3 * widthMainLine, paintText);
						points.add(new VarData(minYStr, maxYStr));
					}

					if (lineType == TYPE_DEFAULT) {
						if (j == currentPosition) {
							// This is overwritten on each segment of the main series, so the tip
							// ends up at the last drawn point and shows its value.
							selData = list.get(j)[i + 1] + "";
							selx = minYStr;
							sely = maxYStr;
							isRect = true;
						}
					}
				}
			}

			if (lineType != TYPE_TREND) {
				// 主线下方的填充区域
				Path path = new Path();
				// The path follows the segment starts of the main series, then its last end point,
				// drops to the baseline and runs back to the left padding before closing.
				for (int j = 0; j < list.size(); j++) {
					if (j == currentPosition) {
						float sx = 0;
						float sy = 0;
						for (int i = 0; i < list.get(j).length - 1; i++) {
							if (lineType == TYPE_DEFAULT) {
								if (list.get(j)[i] == 0 || list.get(j)[i + 1] == 0) {
									break;
								}
							}
							// 线段起点与终点的 x、y
							xInterval = getPaddingLeft() + width / (xStr.length - 1) * (i + 0);
							yInterval = getHeight() - getPaddingBottom() - textHeight - ((float) list.get(j)[i] - minY) / (maxY - minY) * height;
							maxYStr = getHeight() - getPaddingBottom() - textHeight - ((float) list.get(j)[i + 1] - minY) / (maxY - minY) * height;
							minYStr = getPaddingLeft() + width / (xStr.length - 1) * (i + 1);
							sx = minYStr;
							sy = maxYStr;
							if (i == 0) {
								path.moveTo(xInterval, yInterval);
							} else {
								path.lineTo(xInterval, yInterval);
							}
						}
						path.lineTo(sx, sy);
						path.lineTo(sx, getHeight() - getPaddingBottom() - textHeight);
						path.lineTo(getPaddingLeft(), getHeight() - getPaddingBottom() - textHeight);
						path.close();

						paint.setStyle(Paint.Style.FILL);
						paint.setColor(cidColorArr[5]);
						canvas.drawPath(path, paint);
						break;
					}
				}
			}

			if (isRect && lineType == TYPE_DEFAULT) {
				if (!TextUtils.isEmpty(tipString)) {
					int index = selData.indexOf(".");
					// A value with one decimal digit is padded to two: "3.5" (length 3, dot at 1)
					// becomes "3.50", while "3.25" stays as it is.
					if (index != -1 && (selData.length() - 3) < index) {
						selData = selData + "0";
					}
					selData += "(" + tipString + ")";
                }
				int sizeWidth = 0;
				int sizeHeight = 0;
				int top = 0;
				int rectWidth = 0;

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_view_tips_left);
				Paint.FontMetrics fm = paintText.getFontMetrics();

                float textDis = fm.ascent + fm.descent;
                // The bubble is the text width plus 10 dp wide and as tall as the bitmap. top (an
                // eighth of the height) and rectWidth (a tenth of the width) are the arrow parts
                // left out of the body.
                sizeWidth = (int) (paintText.measureText(selData) + Tools.dip2px(getContext(), 10));

				sizeHeight = bitmap.getHeight();
				top = sizeHeight / 8;
				rectWidth = sizeWidth / 10;
				// 提示框主体的宽高（去掉箭头部分）
				int bodyWidth = sizeWidth - rectWidth;
				int bodyHeight = sizeHeight - top;
				float textX;
				float textY;
				float rectTop;
				// If the bubble fits to the right of the point within the screen width, the other
				// tip drawable is decoded and the bubble starts at the point. Otherwise the bubble
				// is placed so that its right edge ends at the point.
				if (bodyWidth + rectWidth + selx <= AppDeviceInfo.mScreenWidth) {
					bitmap.recycle();
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_view_tips_right);
					sely = sely - top;
					textX = selx + rectWidth + bodyWidth / 2;
					// Subtracting half of ascent + descent centres the text vertically in the
					// bubble body.
					textY = sely - bodyHeight / 2 - textDis / 2;
					rectTop = sely - bodyHeight;
				} else {
					float arrowX = selx - rectWidth;
					selx = arrowX - bodyWidth;
					sely = sely - top;
					rectTop = sely - bodyHeight;
					textX = arrowX - bodyWidth / 2;
					textY = sely - bodyHeight / 2 - textDis / 2;
				}
				int rectLeft = (int) selx;
				int rectTopInt = (int) rectTop;
				canvas.drawBitmap(bitmap, null, new Rect(rectLeft, rectTopInt, bodyWidth + rectLeft + rectWidth, bodyHeight + rectTopInt + top), null);
				// The bitmaps are decoded on every draw and recycled right after use.
				bitmap.recycle();
				canvas.drawText(selData, textX, textY, paintText);
			}

			if (lineType == TYPE_RECENT) {
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				paintText.setStyle(Paint.Style.FILL);
				for (VarData point : points) {
					// Each point becomes a ring: a circle of radius 2 * widthMainLine in the text
					// colour, covered by a white circle of radius widthMainLine.
					canvas.drawCircle(point.x, point.y, 2 * widthMainLine, paintText);
					canvas.drawCircle(point.x, point.y, 1 * widthMainLine, paint);
				}

				// Both paints go back to STROKE, so the next draw starts from the same paint
				// state.
				paint.setStyle(Paint.Style.STROKE);
				paintText.setStyle(Paint.Style.STROKE);
			}

			super.onDraw(canvas);
		} else {
			// Without data, only a centred placeholder message is drawn.
			int savedColor = paintText.getColor();
			float savedSize = paintText.getTextSize();
			paintText.setColor(getResources().getColor(R.color._AAAAAA));

			int tempSize = Tools.getDimen750Px(getContext(), 32);
			paintText.setTextSize(tempSize);
			Paint.FontMetrics fm = paintText.getFontMetrics();
			float textDis = fm.ascent + fm.descent;
			// The text paint is restored to its previous colour and size afterwards, so the
			// next draw with data is not affected by this message.
			canvas.drawText("暂无数据", getWidth() / 2, (getHeight() - getPaddingBottom() - textDis) / 2, paintText);

			paintText.setColor(savedColor);
			paintText.setTextSize(savedSize);
		}
	}

	/**
	 * list must not be null. In the default type, maxY is the largest value and minY the smallest
	 * positive value, each padded by 5%: values 2 to 4 give maxY 4.2 and minY about 1.905. Other
	 * types use a fixed range of 0 to 100.
	 */
	public void setList(ArrayList<double[]> list) {
		this.list = list;

		if (lineType == TYPE_DEFAULT) {
			maxY = 0;
			minY = 1000000;
			for (int j = 0; j < list.size(); j++) {
				for (int i = 0; i < list.get(j).length; i++) {
					if (list.get(j)[i] > maxY) {
						maxY = (float) list.get(j)[i];
					}
					if (list.get(j)[i] > 0) {
						if (list.get(j)[i] < minY) {
							minY = (float) list.get(j)[i];
						}
					}
				}
			}

			maxY = maxY * 1.05f;
			minY = minY / 1.05f;

			LogUitls.print("siyehua-最终大小", maxY + "   " + minY);
		} else {
			maxY = 100;
			minY = 0;
		}

		// The redraw is posted with a 100 ms delay instead of being requested at once.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		}, 100);

	}

	/**
	 * Points are placed one step apart, so each series should have one value per label.
	 */
	public void setXStr(String[] xStr) {
		this.xStr = xStr;
	}

	public void setTipsString(String string) {
		tipString = string;
	}
}
