/*
 * Draws a fixed table on a canvas: a coloured title band with four column headers, three labelled
 * rows beneath it, and a three-by-three block of caller values to the right of the label column.
 * setDatas stores the nine values and requests a redraw. onDraw recomputes every cell size from
 * the current width and height on each pass, so the table follows the view's measured size.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

public class AsianBoxView extends IBaseUserDefineView {
    /**
     * One paint serves every drawing step; onDraw switches its style, colour and stroke between
     * steps, so each step sets what it needs before it draws.
     */
    Paint paint;
    private String[] strings;
    int textSize = 26;

    @Override
    protected int setDimenHeight() {
        return 282;
    }

    public AsianBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The starting 26 goes through getDimenSize, and the result replaces the field before it
        // reaches the paint.
        textSize = getDimenSize(textSize);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the width is zero, and every column and row size below would be zero too.
        if (getWidth() == 0) return;
        final int width = getWidth();
        final int height = getHeight();
        final int heightTitle = getDimenSize(57);
        final int heightCount = height - heightTitle;
        // Integer division: a width of 401 gives columns of 100 and leaves one pixel unused at the
        // right. A body of 243 below the title likewise gives rows of 81.
        final int width_item = width / 4;
        final int height_item = heightCount / 3;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getColor(R.color._4779B6));
        canvas.drawRect(0, 0, width, heightTitle, paint);

        paint.setColor(getColor(R.color._EBF0F5));
        canvas.drawRect(0, heightTitle, width_item, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getColor(R.color._BDBDBD));
        paint.setStrokeWidth(2 / 2);
        // Insetting the outline by one keeps the right and bottom edges of the one-pixel stroke
        // inside the view; 2 / 2 is integer 1.
        int padinLeft = width - 1;
        int paddingTop = height - 1;
        canvas.drawRect(0, 0, padinLeft, paddingTop, paint);

        paint.setStyle(Paint.Style.FILL);
        int top1 = heightTitle + height_item;
        canvas.drawLine(0, top1, width, top1, paint);
        canvas.drawLine(0, top1 + height_item, width, top1 + height_item, paint);

        // Half the font height is added to each cell's centre y and used as the text baseline,
        // which places the centred text about the middle of the cell.
        int dyViewBottom = getFontHeight(paint) / 2;

        paint.setColor(getColor(R.color._FFFFFF));
        String[] strings1 = new String[]{"盘面", "上水", "盘口", "下水"};
        for (int i = 0; i < strings1.length; i++) {
            canvas.drawText(strings1[i], width_item * i + width_item / 2, heightTitle / 2 + dyViewBottom, paint);//盘面
        }

        paint.setColor(getColor(R.color._666666));
        String[] strings2 = new String[]{"理论盘", "即时盘", "即时偏差"};
        for (int i = 0; i < strings2.length; i++) {
            canvas.drawText(strings2[i], width_item / 2, height_item * i + height_item / 2 + heightTitle + dyViewBottom, paint);
        }

        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                if (strings[i] == null) continue;
                // Values run row by row, three per row, starting in the second column. Index 5
                // gives scX 2 and scY 1, so it is drawn in the fourth column of the second row.
                // Null entries leave their cell blank.
                int scX = i % 3;
                int scY = i / 3;
                canvas.drawText(strings[i], width_item + scX * width_item + width_item / 2, scY * (height_item) + height_item / 2 + heightTitle + dyViewBottom, paint);
            }

        }
    }

    /**
     * Requires exactly nine entries. Any other length throws IllegalArgumentException before the
     * redraw, and a null array throws NullPointerException at the length check.
     */
    public void setDatas(String[] strings) {
        this.strings = strings;
        if (strings.length == 9) {
        } else {
            throw new IllegalArgumentException("数据长度必为9");
        }
        invalidate();
    }
}
