/*
 * Draws a six-column table of game rows on a canvas: a title row, then one row per entry with
 * date, league, left team, score, right team and a colored result cell. setDatas stores the rows
 * and the column mode, sets the wanted height and asks for layout and redraw; onMeasure forces
 * that height unless the parent fixes it, and onSizeChanged records the drawable width. onDraw
 * computes the column x positions once from fixed weights and caches them in points and leftX, and
 * onTouchEvent uses leftX to map a tap on a row to BasketDetailActivity with that row's fid.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class AnalyseHistoryView extends View {

    private Context mContext;
    Paint paint;
    int colorNormal;
    /**
     * The x position of each of the six columns, filled on the first draw with data and reused
     * after that; it is null until then.
     */
    int[] points;
    /**
     * Drawable width: the view width minus a 38-unit margin on each side, set in onSizeChanged.
     */
    int width;
    /**
     * The wanted height from setDatas (63 units per row plus one for the title, or 0 when empty),
     * until onSizeChanged overwrites it with the real height.
     */
    int height;
    /**
     * The column boundary before the result column (560 for width 660), not shifted by the margin;
     * taps left of it open a game. It stays 0 before the first draw, so no tap matches then.
     */
    int leftX;

    public AnalyseHistoryView(Context context) {
        super(context);
        init(context);
    }


    public AnalyseHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalyseHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getDimen750Px(mContext, 1));
        paint.setTextAlign(Paint.Align.CENTER);
        colorNormal = getResources().getColor(R.color._333333);
    }


    private List<AnalyseDataView.MyViewData> listDatas;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a height and at least one row.
        if (height == 0) {
            return;
        }
        if (listDatas == null || listDatas.size() == 0) {
            return;
        }
        // The weights become running totals {105,210,330,440,560,660}, so with width 660 the
        // boundaries equal those totals. Centred columns sit midway between boundaries (the score
        // at (330+440)/2 = 385), column 2 ends at 330 and column 4 starts at 440, each shifted
        // right by the 38-unit margin.
        if (points == null) {
            int[] weights = {105, 105, 120, 110, 120, 100};
            int[] newWeights = new int[6];
            handWeightDatas(weights);
            int lstWeight = weights[5];
            LogUitls.print("total" + lstWeight);
            int dataWidth = width;
            int totalWeight = lstWeight;
            for (int i = 0; i < newWeights.length; i++) {
                newWeights[i] = dataWidth * weights[i] / totalWeight;
            }
            leftX = newWeights[newWeights.length - 2];
            points = new int[6];
            int ptX = Tools.getDimen750Px(mContext, 38);
            for (int i = 1; i < 6; i++) {
                points[i] = (newWeights[i] + newWeights[i - 1]) / 2 + ptX;
            }
            points[0] = ptX;
            points[2] = newWeights[2] + ptX;
            points[4] = newWeights[3] + ptX;
        }

        // These alignments match how the x positions were set: date starts at its x, left team
        // ends at its x, right team starts at its x, and the rest are centred.
        Paint.Align[] aligns = new Paint.Align[6];
        for (int i = 0; i < 6; i++) aligns[i] = Paint.Align.CENTER;
        aligns[0] = Paint.Align.LEFT;
        aligns[2] = Paint.Align.RIGHT;
        aligns[4] = Paint.Align.LEFT;


        //draw title
        int y0 = Tools.getDimen750Px(mContext, 18);
        int textSize = Tools.getDimen750Px(mContext, 21);
        paint.setTextSize(textSize);
        paint.setColor(getResources().getColor(R.color._AAAAAA));
        // drawText takes the baseline, so the title baseline sits one text height below the top
        // offset.
        y0 = y0 + textSize;

        // The team-name columns have no title. The last title follows currentDataType (0 result, 1
        // handicap, 2 over/under) and stays as result for any other value.
        String[] titleInfos = {"时间", "联赛", null, "比赛", null, "赛果"}, itemInfos;
        if (currentDataType == 0) {
            titleInfos[5] = "赛果";
        } else if (currentDataType == 1) {
            titleInfos[5] = "盘路";
        } else if (currentDataType == 2) {
            titleInfos[5] = "大小";
        }
        for (int i = 0; i < 6; i++) {
            paint.setTextAlign(aligns[i]);
            if (titleInfos[i] == null) continue;
            int x = points[i];
            if (i == 0) x += Tools.getDimen750Px(mContext, 30);
            canvas.drawText(titleInfos[i], x, y0, paint);
        }

        //draw items
        textSize = Tools.getDimen750Px(mContext, 23);
        // The first row's baseline goes below the title with extra gaps; each later row moves down
        // by dy.
        y0 = y0 + Tools.getDimen750Px(mContext, 18) + textSize + Tools.getDimen750Px(mContext, 20);
        paint.setTextSize(textSize);
        int dy = Tools.getDimen750Px(mContext, 63);
        int bgDy = Tools.getDimen750Px(mContext, 59);
        for (AnalyseDataView.MyViewData data : listDatas) {
            // Score separators ':' are shown as '-'. data.score must be non-null; other null
            // fields draw as empty text.
            itemInfos = new String[]{data.date, data.league, data.leftName, data.score.replace(":", "-"), data.rightName, data.viewStr};
            for (int i = 0; i < 6; i++) {
                paint.setTextAlign(aligns[i]);
                int x = points[i];
                switch (i) {
                    case 2:
                        paint.setColor(data.colorLeft);
                        break;
                    case 4:
                        paint.setColor(data.colorRight);
                        break;
                    case 5:
                        paint.setColor(data.colorBg);
                        // The result cell gets a filled box 2*bgDy wide, centred on its column,
                        // from one text height above the baseline to a third below it. White text
                        // is then drawn on it.
                        canvas.drawRect(x - bgDy, y0 - textSize, x + bgDy, y0 + textSize / 3, paint);
                        paint.setColor(Color.WHITE);
                        // When viewGraty is 5, the text is right-aligned two text heights right of
                        // the column centre instead of centred.
                        if (data.viewGraty == 5) {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            x = x + textSize + textSize;
                        }
                        break;
                    default:
                        paint.setColor(colorNormal);
                        break;
                }
                canvas.drawText(itemInfos[i] == null ? "" : itemInfos[i], x, y0, paint);
            }
            y0 = y0 + dy;
        }
    }


    /**
     * Turns the weights into running sums in place, so the last entry is the total used as the
     * divisor.
     */
    private void handWeightDatas(int[] weights) {
        for (int i = 1; i < weights.length; i++) {
            weights[i] += weights[i - 1];
        }
    }

    int lastSize = 0;

    /**
     * The list and height are replaced only when the size differs from the last call, so a new
     * list of the same size leaves the earlier one drawing. The type is always stored and a redraw
     * requested.
     */
    public void setDatas(List<AnalyseDataView.MyViewData> listDatas, int type) {
        if (lastSize != listDatas.size()) {
            this.listDatas = listDatas;
            lastSize = listDatas.size();
            int size = this.listDatas.size() == 0 ? 0 : this.listDatas.size() + 1;
            height = Tools.getDimen750Px(mContext, 63) * size;
            requestLayout();
        }
        currentDataType = type;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the height from setDatas unless the parent gives an exact height.
        int newSpec = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, newSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w - Tools.getDimen750Px(mContext, 38) * 2;
        height = h;
    }

    int currentDataType = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_UP left of leftX is handled and consumed here; other events go to the
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) if (leftX > event.getX()) {
            if (listDatas == null || listDatas.isEmpty())
                return true;
            // Subtracts a 56-unit header before dividing by the 63-unit row height; a tap at
            // 56+130 units gives 130/63, which truncates to row 2.
            float y0 = event.getY() - Tools.getDimen750Px(mContext, 56);
            if (y0 < 0)
                return true;

            int currPosition = (int) (y0 / Tools.getDimen750Px(mContext, 63));
            if (currPosition < listDatas.size() && currPosition > -1) {
                AnalyseDataView.MyViewData myViewData = listDatas.get(currPosition);
                BasketDetailActivity.launch(mContext, myViewData.fid);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
