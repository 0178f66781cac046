/*
 * Draws a six-column list of past matches straight onto a canvas and opens a match's detail screen
 * when a row is tapped. setDatas stores the rows and the data type, sets the wanted height (one
 * row per item plus one for the header) and asks for layout and a redraw. onMeasure forces that
 * height unless the parent gives an exact one, and onSizeChanged records the usable width. onDraw
 * turns fixed column weights into x positions on its first run, then paints the header and each
 * row with one shared Paint. onTouchEvent maps a release to a row index using the same row pitch
 * as the height.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class AnalyseHistoryView extends View {
    private Context mContext;
    /**
     * Rows to draw; null or empty makes onDraw paint nothing and makes taps do nothing.
     */
    private List<AnalyseDataView.MyViewData> listDatas;
    /**
     * One Paint reused for every header and cell, so each cell sets its own alignment, colour and
     * size before drawing.
     */
    Paint paint;
    /**
     * Right edge of the away column without the padding; it is set on the first draw, so until
     * then it is 0 and every tap goes to super.
     */
    int leftX;
    /**
     * Size of the last list accepted by setDatas, which compares against it to decide whether to
     * replace the list.
     */
    int lastSize=0;
    public AnalyseHistoryView(Context context) {
        super(context);
        init(context);
    }

    public AnalyseHistoryView(Context cnt, AttributeSet attrs, int defStyleAttr) {
        super(cnt, attrs, defStyleAttr);
        init(cnt);
    }


    public AnalyseHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getDimen750Px(mContext, 1));
        paint.setTextAlign(Paint.Align.CENTER);
        colorNormal=getResources().getColor(R.color._333333);
    }

    int colorNormal;
    /**
     * X position of each column's text, computed on the first draw with data and then reused.
     */
    int[] points;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(height==0||listDatas==null||listDatas.size()==0){
            return;
        }
        if(points==null) {
            int[] counts = {80, 120, 99, 78, 99, 100};
            int[] widths = new int[6];
            // Turns the weights into running sums in place, so each entry becomes a column's right
            // edge in weight units and counts[5], 576, is the total.
            handWeightDatas(counts);
            int total = counts[5];
            LogUitls.print("total"+total);
            for (int i = 0; i < 6; i++) {
                // Example: with width 576 the edges are 80, 200, 299, 377, 476 and 576 px.
                widths[i] = width * counts[i] / total;
            }
            // Edge 476 in the example; a release with x below it counts as a row tap, and the
            // padding added to points is not added here.
            leftX = widths[widths.length - 2];
            points = new int[6];
            int padding = Tools.getDimen750Px(mContext,38);
            for (int i = 1; i < 6; i++) {
                // Each column is centred between its two edges and shifted by the left padding;
                // with the example edges, point 1 is (200 + 80) / 2 = 140 plus padding.
                points[i] = (widths[i] + widths[i - 1]) / 2 + padding;
            }
            // Column 0 has no edge to its left, so it is centred between 0 and its right edge.
            points[0] = widths[0] / 2 + padding;
            // Home and away names sit next to the score column: home ends at edge 299 and away
            // starts at edge 377, which matches the RIGHT and LEFT alignments set below.
            points[2] = widths[2] + padding;
            points[4] = widths[3] + padding;
        }
        Paint.Align[]aligns=new Paint.Align[6];
        for (int i = 0; i < 6; i++) {
            aligns[i]=Paint.Align.CENTER;
        }
        aligns[2]= Paint.Align.RIGHT;
        aligns[4]= Paint.Align.LEFT;

        int MarginTop_Desc = Tools.getDimen750Px(mContext,18);
        int TextSize_Desc = Tools.getDimen750Px(mContext,21);
        paint.setTextSize(TextSize_Desc);
        paint.setColor(getResources().getColor(R.color._AAAAAA));

        // Columns 2 and 4 get no header. currentDataType 0, 1 or 2 picks the last header, and any
        // other type keeps its first value.
        String[] Topdescs={"时间","联赛",null,"比赛",null,"赛果",};
        if (currentDataType == 0) {
            Topdescs[Topdescs.length - 1] = "赛果";
        } else if (currentDataType == 1) {
            Topdescs[Topdescs.length - 1] = "盘路";
        } else if (currentDataType == 2) {
            Topdescs[Topdescs.length - 1] = "大小";
        }


        int Top_Desc=TextSize_Desc+MarginTop_Desc;
        for (int i = 0; i < 6; i++) {
            paint.setTextAlign(aligns[i]);
            if(Topdescs[i]!=null) {
                canvas.drawText(Topdescs[i], points[i], Top_Desc, paint);
            }
        }

        // draw datas
        int TextSize_Score=Tools.getDimen750Px(mContext,23);
        int TextSize_halfScore=Tools.getDimen750Px(mContext,20);
        paint.setTextSize(TextSize_Score);


        int MarginTop_item=Tools.getDimen750Px(mContext,63);
        int HISTORY_CIRCLE_BG_HEIGHT=Tools.getDimen750Px(mContext,59);

        // The first row's baseline leaves room under the header for a score line and the half-time
        // line drawn below it.
        int top=Top_Desc+MarginTop_Desc+TextSize_Score+TextSize_halfScore;

        for (AnalyseDataView.MyViewData data : listDatas) {
            String[]ss=new String[]{data.date,data.league,data.home,data.score,data.away,data.viewStr};
            for (int i = 0; i < 6; i++) {
                paint.setTextAlign(aligns[i]);
                int left=points[i];
                switch (i) {
                    case 2:
                        paint.setColor(data.colorHome);
                        break;

                    case 3:
                        paint.setColor(0xff999999);
                        paint.setTextSize(TextSize_halfScore);
                        // The half-time score goes one score-text height below the main score in
                        // smaller grey text. Size and colour are restored because the same paint
                        // then draws the main score.
                        canvas.drawText(data.halfscore, left, top + TextSize_Score, paint);
                        paint.setTextSize(TextSize_Score);
                        paint.setColor(colorNormal);
                        break;

                    case 4:
                        paint.setColor(data.colorAway);
                        break;
                    case 5: {
                        paint.setColor(data.colorBg);
                        // A box 2 × HISTORY_CIRCLE_BG_HEIGHT wide, centred on the column, from one
                        // text height above the baseline to a third of it below, filled with
                        // colorBg; the text is then drawn on it in white.
                        canvas.drawRect(left - HISTORY_CIRCLE_BG_HEIGHT, top - TextSize_Score, left + HISTORY_CIRCLE_BG_HEIGHT, top + TextSize_Score / 3, paint);
                        paint.setColor(0xffffffff);
                        // For viewGraty 5 the text is right-aligned at a point two score-text
                        // sizes right of the column centre instead of centred.
                        if (data.viewGraty == 5) {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            left+=TextSize_Score+TextSize_Score;
                        }
                        break;
                    }
                    default:
                        paint.setColor(colorNormal);
                        break;
                }
                canvas.drawText(ss[i], left, top, paint);

            }
            // Rows are MarginTop_item apart, the same pitch that setDatas and onTouchEvent use.
            top+=MarginTop_item;
        }
    }



    //累加各列宽度权重
    private void handWeightDatas(int[] counts) {

        for (int i = 1; i < counts.length; i++) {
            counts[i] += counts[i - 1];
        }
    }
    /**
     * Wanted height from setDatas, then the real height from onSizeChanged; 0 makes onDraw skip.
     */
    int height;
    int currentDataType=0;
    public void setDatas(List<AnalyseDataView.MyViewData> listDatas,int currentDataType){
        // The list, lastSize and height are replaced only when the size differs from lastSize,
        // while the data type and the redraw apply on every call.
        if(lastSize!=listDatas.size()) {
            this.listDatas = listDatas;
            lastSize=listDatas.size();
            // One 63-unit row per item plus one for the header, or 0 for an empty list; for
            // example, 4 items give 5 rows.
            height = Tools.getDimen750Px(mContext, 63) * (this.listDatas.size() == 0 ? 0 : (this.listDatas.size() + 1));
            requestLayout();
        }
        this.currentDataType=currentDataType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact parent height is kept; for any other mode the height from setDatas is used,
        // while the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec)==MeasureSpec.EXACTLY?heightMeasureSpec:
                MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
    }
    int width;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 38-unit padding on both sides is taken off, matching the padding added to points.
        width=w- Tools.getDimen750Px(mContext,38)*2;
        height=h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a release left of the away column's edge is handled; taps on the result column
            // go to super.
            if(leftX>event.getX()){
                if(listDatas==null||listDatas.isEmpty()){
                    return true;
                }
                // Skips the header band. For example, an offset y of 150 with a 63-unit row gives
                // index 2.
                float y= event.getY()-Tools.getDimen750Px(mContext,56);
                if(y<0){//header area
                    return true;
                }
                int ind=(int)(y/Tools.getDimen750Px(mContext,63));
                // An index past the last row is ignored, but the event is still consumed.
                if(ind<listDatas.size()&&ind>-1){
                    ScoreDeatilActivity.launch(mContext,listDatas.get(ind).fid);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
