/*
 * Draws a three-row, nine-column table: a header of interval labels, then home and away rows with
 * each interval's goal count above its rate. Sizes are converted once in the constructor through
 * getDimenSize. onDraw uses the base class's width and height. Data arrives through setters and
 * shows only after the caller invalidates. A team flagged empty gets a dash in each interval
 * column in place of its numbers.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

//进球时间分布表格
public class GoalinTabView extends IBaseUserDefineView {
	/**
	 * The first entry labels the left column and the other eight head the data columns, so data
	 * arrays should hold eight entries.
	 */
	final String[] strxs = {
			"时间", "0-15'", "15-30'","30-45'","45+","45-60'","60-75'","75-90'","90+"
	};

	Paint paint;
	/**
	 * Design-unit sizes that initViews turns into pixels; textPosi01 and textPosi02 are the count
	 * and rate baselines, measured from the top of a data row.
	 */
	int titleHeight = 57, textSizeTitle = 22, textSize01 = 24, textSize02 = 18, textPosi01 = 45, textPosi02 = 90;
	int textColorTitle = 0xffffffff, textColor01 = 0xff666666, textColor02 = 0xff999999
			, colorTitle = 0xff4779B6 ,colorTitle2 = 0xffebf0f5,colorLine = 0xffbdbdbd;

	public GoalinTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		// Each field is overwritten with its scaled value, so converting twice would scale twice.
		titleHeight = getDimenSize(titleHeight);
		textSizeTitle = getDimenSize(textSizeTitle);
		textSize01 = getDimenSize(textSize01);
		textSize02 = getDimenSize(textSize02);
		textPosi01 = getDimenSize(textPosi01);
		textPosi02 = getDimenSize(textPosi02);
		paint.setStrokeWidth(1);
	}

	@Override
	protected int setDimenHeight() {
		// Height handed to the base class in the same design units as the fields above.
		return 285;
	}
	
	int[] intHNums,intANums;
	String[] strHRates,strARates;
	public boolean isHomeEmpty,isAwayEmpty;
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until layout has given the view a width.
		int editWidth = getWidth();
		if (editWidth == 0) {
			return;
		}
		// Integer division: a width of 905 gives cells of 100, leaving 5 pixels at the right edge.
		int itemWidth = width / strxs.length;////9个格子
		// The two data rows split the space under the header; 285 minus 57 unscaled would give 114
		// each.
		int itemHeight = (height - titleHeight) / 2;//每行的高度
		
		paint.setColor(colorTitle);//标题栏
		canvas.drawRect(0, 0,  width,  titleHeight, paint);
		
		paint.setColor(colorTitle2);//左侧边栏
		canvas.drawRect(0, titleHeight, itemWidth, height, paint);

		paint.setColor(colorLine);//线条
		canvas.drawLine(0, titleHeight+itemHeight-1, width, titleHeight+itemHeight-1, paint);
		canvas.drawLine(0, titleHeight+itemHeight*2, width, titleHeight+itemHeight*2, paint);

		//竖线的绘制
		for (int j = 0; j < strxs.length; j++) {
			float x = itemWidth * j;
			canvas.drawLine(x,  0, x, height, paint);
		}
		canvas.drawLine(width,  0, width, height, paint);

		paint.setTextSize(textSizeTitle);//标题
		paint.setColor(textColorTitle);
		// Baseline that roughly centres the title text in the header band.
		int titleTextHeight = titleHeight / 2 + getFontHeight(paint) / 2; //居中显示
		for (int k = 0; k < strxs.length; k++) {
			float x = itemWidth * k + itemWidth / 2;
			canvas.drawText(strxs[k], x, titleTextHeight, paint);
		}
		
		String[] teams = {
				"主队", "客队"
		};//左侧文字

		paint.setColor(textColor01); //左侧文字的颜色
		int temp2 = itemHeight /2  + getFontHeight(paint) / 2;
		for (int j = 0; j < teams.length; j++) {
			canvas.drawText(teams[j],  itemWidth / 2, titleHeight + temp2 + itemHeight * j, paint);//居中显示
		}

		// Only the home counts are checked, so the away counts and both rate arrays must be set
		// along with them.
		if(intHNums == null){
			return;
		}

		int tempHeight,k;
if(isHomeEmpty){
	paint.setColor(textColor01);
	paint.setTextSize(textSize02);
	tempHeight = titleHeight + itemHeight / 2 + getFontHeight(paint) / 2;
	for (k = 0; k<strxs.length-1; k++) {
		// Offset by one and a half cells to centre text in column k+1, past the label column; with
		// itemWidth 100, k=0 gives x=150.
		float x = itemWidth * k + itemWidth * 3 / 2;
		canvas.drawText("-"
				 , x, tempHeight, paint);
	}
}else {
	paint.setColor(textColor01);
	paint.setTextSize(textSize01);
	// Count baseline inside the home row; the rate line below it uses textPosi02.
	tempHeight = titleHeight + textPosi01;
	for (k=0; k<intHNums.length; k++) {
		float x = itemWidth * k + itemWidth * 3 / 2;
		canvas.drawText(intHNums[k] + "", x, tempHeight, paint);
	}

	paint.setColor(textColor02);
	paint.setTextSize(textSize02);
	tempHeight = titleHeight + textPosi02;
	for (k = 0; k<strHRates.length; k++) {
		float x = itemWidth * k + itemWidth * 3 / 2;
		// Rates arrive as text and get a percent sign appended.
		canvas.drawText((strHRates[k])+"%", x, tempHeight, paint);
	}
}
		if(isAwayEmpty){
			// Same centred dash line as the home row, moved down one row height.
			int tempHeight11 = titleHeight + itemHeight / 2 + getFontHeight(paint) / 2;
			paint.setColor(textColor01);
			paint.setTextSize(textSize02);
			tempHeight  = tempHeight11 + itemHeight;
			paint.setColor(textColor01);
			paint.setTextSize(textSize02);
				for ( k = 0; k<strxs.length-1; k++) {
					float x = itemWidth * k + itemWidth * 3 / 2;
					canvas.drawText("-"
							, x, tempHeight, paint);
			}
		}else {
			paint.setColor(textColor01);
			paint.setTextSize(textSize01);
			// Away text uses the home baselines shifted down by one row.
			tempHeight = titleHeight + textPosi01 + itemHeight;
			for ( k = 0; k<intANums.length; k++) {
				float x = itemWidth * k + itemWidth * 3 / 2;
				canvas.drawText(intANums[k] + "", x, tempHeight, paint);
			}

			paint.setColor(textColor02);
			paint.setTextSize(textSize02);
			tempHeight = titleHeight + textPosi02 + itemHeight;
			for ( k = 0; k<strARates.length; k++) {
				float x = itemWidth * k + itemWidth * 3 / 2;
				canvas.drawText((strARates[k])+"%", x, tempHeight, paint);
			}
		}

	}

	/**
	 * The setters only store their values; they do not repaint the view.
	 */
	public void setHomeEmpty(boolean isHomeEmpty) {
		this.isHomeEmpty = isHomeEmpty;
	}

	public void setAwayEmpty(boolean isAwayEmpty) {
		this.isAwayEmpty = isAwayEmpty;
	}

	public void setIntANums(int[] intANums) {
		this.intANums = intANums;
	}

	public void setIntHNums(int[] intHNums) {
		this.intHNums = intHNums;
	}

	public void setStrARates(String[] strARates) {
		this.strARates = strARates;
	}

	public void setStrHRates(String[] strHRates) {
		this.strHRates = strHRates;
	}

}
