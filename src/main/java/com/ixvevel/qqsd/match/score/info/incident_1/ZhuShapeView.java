/*
 * Draws a grouped bar chart on a grid: six horizontal lines labelled from strys, eight slots
 * labelled from strxs, and in each slot a hinColor bar for the home count left of centre and an
 * ainColor bar for the away count right of it. Sizes are scaled once in the constructor, and
 * setListDatas swaps the data and calls invalidate. One grid step spans 5 units, so a bar is count
 * * serHeight / 5 tall.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class ZhuShapeView extends IBaseUserDefineView {


    int textColor = 0xff999999;
    int lineColor = 0xffeaeaea;
    int hinColor = 0xffdd4a4a;
    int ainColor = 0xff4470ab;
    int zhuWidth = 10;//主柱宽度
    int zhuXiWidth = 4;//主客柱间隙

    int serHeight = 60;//刻度高度
    int marginTop = 60;//最上面刻度距离顶部的距离
    int textSize = 20;
    int marginLeft = 80;
    int marginRight = 40;
    int textMarginLeft = 55;
    int bottomTextMarginEndLine = 38;


    Paint paint;

    public ZhuShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * Scales every layout size in place, so it must run only once; it also seeds one empty
     * MyDataItem per x label, so the grid draws with no bars before setListDatas is called.
     */
    private void initViews() {
        marginTop = Tools.getDimen750Px(marginTop);
        textSize = Tools.getDimen750Px(textSize);
        serHeight = Tools.getDimen750Px(serHeight);
        marginLeft = Tools.getDimen750Px(marginLeft);
        marginRight = Tools.getDimen750Px(marginRight);
        textMarginLeft = Tools.getDimen750Px(textMarginLeft);
        bottomTextMarginEndLine = Tools.getDimen750Px(bottomTextMarginEndLine);
        zhuWidth = Tools.getDimen750Px(zhuWidth);
        zhuXiWidth = Tools.getDimen750Px(zhuXiWidth);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        listDatas = new ArrayList<>();
        for (int i = 0; i < strxs.length; i++) {
            listDatas.add(new MyDataItem());

        }


        paint.setTextSize(textSize);
    }


    /**
     * Line i sits at marginTop + i * serHeight, so "25+" is the top line and "0", at i = 5, is the
     * baseline the bars stand on.
     */
    private void paintY(Canvas canvas) {
        paint.setTextAlign(Paint.Align.RIGHT);
        int offesFont = getFontHeight(paint) / 2;
        for (int i = 0; i < strys.length; i++) {
            int startY = marginTop + i * serHeight;
            paint.setColor(lineColor);
            canvas.drawLine(marginLeft, startY, width - marginRight, startY, paint);

            paint.setColor(textColor);
            canvas.drawText(strys[i], textMarginLeft, startY + offesFont, paint);
        }
    }


    private void paintX(Canvas canvas) {

        paint.setStrokeWidth(getDimenSize(1));
        int lineWidth = width - marginRight - marginLeft;
        // Integer division splits the span into eight equal slots; slot i is centred at marginLeft
        // + lineWidth / 2 + i * lineWidth, so with an 800 px span slot 2 sits at marginLeft + 250.
        lineWidth = lineWidth / strxs.length;
        paint.setTextAlign(Paint.Align.CENTER);
        int startY = marginTop + ((strys.length - 1) * serHeight) + bottomTextMarginEndLine;

        for (int i = 0; i < strxs.length; i++) {
            int startX = lineWidth / 2 + i * (lineWidth) + marginLeft;
            canvas.drawText(strxs[i], startX, startY, paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0) {
            return;
        }
        // White unit lines are drawn after the bars so they cut across them, and grid lines and y
        // labels come last so they stay on top.
        paintX(canvas);
        paintValues(canvas);
        paintY(canvas);

    }


    private void paintValues(Canvas canvas) {
        if (listDatas == null || listDatas.size() == 0) {
            return;
        }
        int lineWidth = (width - marginRight - marginLeft);
        lineWidth = lineWidth / strxs.length;
        int startY = marginTop + ((strys.length - 1) * serHeight);

        for (int i = 0; i < strxs.length; i++) {
            // Items past the eighth are ignored.
            if (i >= listDatas.size()) {
                break;
            }
            int startX = lineWidth / 2 + i * (lineWidth) + marginLeft;
            MyDataItem dataItem = listDatas.get(i);
            if (dataItem.getHomeNum() != 0) {
                // With serHeight 60, a count of 7 gives 7 * 60 / 5 = 84 px, and the cap of 25
                // gives 300 px, reaching the top line.
                int valueSize = dataItem.getHomeNum() * serHeight / 5;
                // The home bar ends zhuXiWidth / 2 left of the slot centre and the away bar starts
                // as far right of it, leaving a zhuXiWidth gap.
                int startZhuX = startX - (zhuWidth + zhuXiWidth / 2);
                paint.setColor(hinColor);
                canvas.drawRect(startZhuX, startY - valueSize, startZhuX + zhuWidth, startY, paint);
            }
            if (dataItem.getAwayNum() != 0) {
                int valueSize = dataItem.getAwayNum() * serHeight / 5;
                int startZhuX = startX + zhuXiWidth / 2;
                paint.setColor(ainColor);
                canvas.drawRect(startZhuX, startY - valueSize, startZhuX + zhuWidth, startY, paint);
            }

        }

        // Five gaps of five units give 25 positions from the top line down; multiples of 5 lie on
        // grid lines and are skipped.
        int count = (strys.length - 1) * 5;

        paint.setColor(0xffffffff);

        // 每个刻度间按单位 1 画白色分隔线，刻度线本身跳过
        for (int i = 0; i < count; i++) {
            if (i % 5 == 0) {
            } else {
                int startSericY = marginTop + i * serHeight / 5;
                canvas.drawLine(marginLeft, startSericY, width - marginRight, startSericY, paint);
            }
        }
    }

    final String strys[] = {"25+", "20", "15", "10", "5", "0"};
    final String strxs[] = {"0-15'", "15-30'", "30-45'", "45+", "45-60'", "60-75'", "75-90'", "90+"};
    List<MyDataItem> listDatas;

    /**
     * Keeps the given list itself, not a copy; null draws no bars or unit lines.
     */
    public void setListDatas(List<MyDataItem> listDatas) {
        this.listDatas = listDatas;
        invalidate();
    }

    @Override
    protected int setDimenHeight() {
        return 432;
    }


    public static final class MyDataItem {
        public MyDataItem() {
        }

        public MyDataItem(int homeNum, int awayNum) {
            this.homeNum = homeNum;
            this.awayNum = awayNum;
        }

        public int homeNum;
        public int awayNum;


        /**
         * The getters clamp to this, so a capped bar reaches exactly the "25+" line, while the
         * public fields keep the raw values.
         */
        final static int MAX_BALL_NUM = 25;

        public int getHomeNum() {

            if (homeNum > MAX_BALL_NUM) {

                return MAX_BALL_NUM;
            }
            return homeNum;
        }

        public int getAwayNum() {

            if (awayNum > MAX_BALL_NUM) {

                return MAX_BALL_NUM;
            }
            return awayNum;
        }
    }
}
