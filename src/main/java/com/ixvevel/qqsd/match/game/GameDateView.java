/*
 * Draws a month calendar as a custom view: a header row of seven weekday labels starting Monday,
 * then a grid of day cells placed from the month's first weekday, with an optional count line
 * under each number. year and month pick the month shown, and buildItems turns them into ItemInfo
 * cells with grid x/y positions. onDraw rebuilds those cells on every draw except right after a
 * touch that changed the selection. Column width comes from the view width in onSizeChanged, and
 * the grid height is fixed at five column widths, so a six-row month gets shorter rows. A touch
 * maps to a cell, marks it selected in curSelInfo and reports it to onSelCallBack.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GameDateView extends IBaseUserDefineView {
    private static final String TAG = "CalendarView";
    /**
     * Total measured height; zero until the first onSizeChanged, which also gates the one-time
     * setup there.
     */
    float height;
    /**
     * Width of one day column in pixels: (view width minus both side paddings) / 7.
     */
    float onePiece;
    /**
     * These sizes and selWidth are replaced by DensityUtils conversions in the constructor;
     * titleHeight and paddingLeftRight are converted later in onSizeChanged.
     */
    float textSizeTitle = 18;
    float textSizeContent = 24;
    float textSizeContentSub = 16;
    int paddingLeftRight = 10;
    float titleHeight = 46;
    public static final int colorTitleBg = 0xfff8f8f8;
    static final int colorGray = 0xff999999;
    static final int colorNormal = 0xff333333;
    static final int colorSel = 0xff1a2646;
    /**
     * Used as the radius of the selection circle.
     */
    float selWidth = 32;
    /**
     * Per-day counts keyed by the day number as text, matching ItemInfo.title; null until the
     * dialog supplies it.
     */
    JSONObject subObject;

    /**
     * Monday-first order, matching the firstY shift in buildItems.
     */
    String[] titles = new String[]{
            "一", "二", "三", "四", "五", "六", "日"
    };
    public int year;
    public int month;
    public int toDay;
    public int toMonth;
    public int toYear;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 工作区高度，月份
     */
    float workHeight;
    /**
     * 工作区平均高度
     */
    float workHeightOnePiece;
    /**
     * Cells from the last build, reused for touch hit-testing and for draws that skip the rebuild.
     */
    List<ItemInfo> infoLists;
    /**
     * Column and row of the last touch, -1 before any touch.
     */
    int selX = -1, selY = -1;
    private ItemInfo curSelInfo;
    private IComCallBacks<ItemInfo> onSelCallBack;
    /**
     * Cleared only by a touch that changed the selection; drawBoard sets it back to true after
     * each use.
     */
    private boolean isNeedRebuild = true;

    public GameDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        textSizeTitle = DensityUtils.getDimenPxFloat(textSizeTitle);
        textSizeContent = DensityUtils.getDimenPxFloat(textSizeContent);
        textSizeContentSub = DensityUtils.getDimenPxFloat(textSizeContentSub);
        selWidth = DensityUtils.getDimenPxFloat(selWidth);
        // Sets year, month and the initial selection before the first draw.
        today();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width == 0)
            return;
        LogUitls.print(TAG, "DRAW__----");
        drawTitle(canvas);
        drawBoard(canvas);
    }

    private void drawTitle(Canvas canvas) {
        mPaint.setTextSize(textSizeTitle);
        float fontHeight = getFontHeight(mPaint);
        mPaint.setFakeBoldText(false);
        mPaint.setColor(colorTitleBg);
        canvas.drawRect(0, 0, width, titleHeight, mPaint);
        // Header baseline: for example, titleHeight 46 and a font height of 20 give (46 + 10) / 2
        // = 28.
        float yStart = (titleHeight + fontHeight / 2) / 2;
        mPaint.setColor(colorGray);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            // Centre of column i: side padding plus i whole columns plus half a column.
            canvas.drawText(title, onePiece * i+paddingLeftRight + onePiece / 2, yStart, mPaint);
        }
    }


    public void setData(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    /**
     * 设置选项
     */
    public void setCurSelInfo(int year, int month, int day) {
        // Only year, month and day matter here, since equals compares just those; buildItems marks
        // the cell with the same date.
        curSelInfo = new ItemInfo();
        curSelInfo.year = year;
        curSelInfo.month = month;
        curSelInfo.day = day;
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setSubObject(JSONObject subObject) {
        this.subObject = subObject;
        invalidate();
    }

    private List<ItemInfo> buildItems() {
        LogUitls.print(TAG, "重新构建");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so start is 0 for Sunday and 6 for
        // Saturday.
        int start = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        int monthDay = CalendarUtils.getMonthDay(year, month);

        // firstY shifts to a Monday-first column: a Sunday start (0) gives (0 + 6) % 7 = 6, the
        // last column, and a Monday start (1) gives 0.
        int x = 0, y = 0, firstY = (start + 7 - 1) % 7;
        List<ItemInfo> infoLists = new ArrayList<>();
        for (int i = 0; i < monthDay; i++) {
            ItemInfo info = new ItemInfo();
            info.setDay(i + 1);
            info.setDate(year, month, i + 1);
            // week keeps the Sunday-based 0..6 numbering, unlike x.
            info.week = (start + i) % 7;
            // Example: first day on a Wednesday (start 3, firstY 2); day 10 is i = 9, so x = 11 %
            // 7 = 4 (Friday) and y = 11 / 7 = 1.
            x = (firstY + i) % 7;
            y = (firstY + i) / 7;
            info.x = x;
            info.y = y;
            infoLists.add(info);
            // The selection survives rebuilds and month changes because it is matched by date, not
            // by cell position.
            if (curSelInfo != null && curSelInfo.equals(info)) {
                info.isSelect = true;
            }
        }
        if (subObject != null) {
            for (ItemInfo infoList : infoLists) {
                // Keys are unpadded day numbers such as "5", since title is day + ""; only
                // non-empty values get a subtitle.
                String obj = subObject.getString(infoList.title);
                if (!TextUtils.isEmpty(obj)) {
                    infoList.subTitle = obj + "场";
                }
            }
        }
        return infoLists;
    }

    private void drawRectSel(Canvas canvas, float x, float y, float workHeightOnePiece) {
        float selWidth = this.selWidth;
        // The circle is centred at the middle of the cell's row, while the number sits about a
        // third of the way down the row.
        canvas.drawCircle(onePiece * x + onePiece / 2+paddingLeftRight, titleHeight + y * workHeightOnePiece + workHeightOnePiece / 2, selWidth, mPaint);
    }

    private void drawBoard(Canvas canvas) {
        int ys;
        float centerX;
        float centerY;
        List<ItemInfo> itemInfos = infoLists;
        // A rebuild picks up any new year, month, selection or subObject; a draw triggered by a
        // touch reuses the cells whose isSelect flags it already set.
        if (isNeedRebuild)
            infoLists = itemInfos = buildItems();
        isNeedRebuild = true;
        // The last day's row gives the row count; a 31-day month starting on a Sunday has firstY 6
        // and i = 30, so y = 36 / 7 = 5 and there are 6 rows, each workHeight / 6 high.
        ItemInfo itemInfo = itemInfos.get(itemInfos.size() - 1);
        ys = itemInfo.y + 1;
        workHeightOnePiece = workHeight / ys;
        for (ItemInfo info : itemInfos) {
            centerX = onePiece * (info.x) + onePiece / 2+paddingLeftRight;
            // Day number baseline sits one third of the way down the row plus half the text size;
            // the subtitle sits at two thirds.
            centerY = titleHeight + workHeightOnePiece * info.y + workHeightOnePiece / 3;
            centerY += textSizeContent / 2;
            int selectColor = info.getSelectColor();
            if (selectColor != 0) {
                mPaint.setColor(selectColor);
                drawRectSel(canvas, info.x, info.y, workHeightOnePiece);
            }
            mPaint.setColor(info.getTitleTextColor());
            mPaint.setTextSize(textSizeContent);
            mPaint.setFakeBoldText(true);
            canvas.drawText(info.title, centerX, centerY, mPaint);
            if (info.getSubTitle() != null) {
                mPaint.setFakeBoldText(false);
                mPaint.setTextSize(textSizeContentSub);
                mPaint.setColor(info.getTitleSubTextColor());
                centerY = titleHeight + workHeightOnePiece * info.y + workHeightOnePiece * 2 / 3;
                centerY += textSizeContentSub / 2;
                canvas.drawText(info.getSubTitle(), centerX, centerY, mPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once; later size changes keep the first column width. paddingLeftRight is converted
        // in place here, so a second run would convert it twice.
        if (height == 0) {
            paddingLeftRight=DensityUtils.getDimenPx(paddingLeftRight);
            onePiece = (w-paddingLeftRight*2) / 7f;
            titleHeight = DensityUtils.getDimenPxFloat(titleHeight);
            workHeight = onePiece * 5;
            height = workHeight + titleHeight;
            // Posted so that onMeasure runs again with the computed height outside the current
            // layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes default measurement until a height is computed, then fixes the view to width and
        // the computed height.
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, (int) height);
        }
    }

    public void lastYear() {
        // lastYear and nextYear keep year within 1900..2099.
        if (year - 1 < 1900)
            year = 1900;
        else
            year -= 1;
        setYear(year);
        invalidate();
    }

    public void nextYear() {
        if (year + 1 >= 2099)
            year = 2099;
        else
            year += 1;
        setYear(year);
        invalidate();
    }

    public void lastMonth() {
        // January wraps to December of the previous year; there is no lower bound on the year
        // here.
        if (month - 1 <= 0) {
            month = 12;
            setYear(year - 1);
        } else
            month -= 1;
        invalidate();
    }

    public void nextMonth() {
        if (month + 1 > 12) {
            month = 1;
            setYear(year + 1);
        } else
            month += 1;
        invalidate();
    }


    public void today() {
        Calendar calendar = Calendar.getInstance();
        toYear = calendar.get(Calendar.YEAR);
        // Assigns toYear through setYear before the month is read.
        setYear(toYear);
        toMonth = month = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DAY_OF_MONTH);

        curSelInfo = new ItemInfo();
        curSelInfo.year = toYear;
        curSelInfo.month = toMonth;
        curSelInfo.day = toDay;

        invalidate();
    }

    public void setYear(int year) {
        if (year != this.year) {
            this.year = year;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Converts to grid coordinates; taps in the header or the left padding are ignored but
            // still consumed.
            y -= titleHeight;
            x -= paddingLeftRight;
            if (y < 0 || x < 0)
                return true;
            int selX = (int) (x / onePiece);
            // workHeightOnePiece comes from the last draw; an index that matches no cell selects
            // nothing, and calcSelectInfo returns false.
            int selY = (int) (y / workHeightOnePiece);
            this.selX = selX;
            this.selY = selY;
            if (calcSelectInfo()) {
                // selection changed: redraw with the existing items instead of rebuilding them
                isNeedRebuild = false;
                invalidate();
            }
        }
        return true;
    }

    /**
     * Marks only the cell at selX/selY as selected and reports it to onSelCallBack even if it was
     * already selected; it returns true only when that cell's date differs from curSelInfo.
     */
    private boolean calcSelectInfo() {
        boolean isNeedReturn = false;
        for (ItemInfo info : infoLists) {
            info.isSelect = selX == info.x && selY == info.y;
            if (info.isSelect) {
                if (onSelCallBack != null)
                    onSelCallBack.call(info);
                isNeedReturn = !info.equals(curSelInfo);
                curSelInfo = info;
            }
        }
        return isNeedReturn;
    }


    /**
     * One day cell: date fields for equality, grid x/y for placement, and the title and subTitle
     * text; a selected cell draws white text over a colorSel circle.
     */
    static class ItemInfo {
        public boolean isSelect;
        public String title;
        public int week;
        public int x, y;
        public int year;
        public int month;
        public int day;
        public String subTitle = null;

        public String getSubTitle() {
            return subTitle;
        }

        /**
         * 获得文本颜色
         */
        public int getTitleTextColor() {
            if (isSelect)
                return Color.WHITE;
            return GameDateView.colorNormal;
        }

        public int getTitleSubTextColor() {
            if (isSelect)
                return Color.WHITE;
            return GameDateView.colorGray;
        }

        public int getSelectColor() {
            if (isSelect)
                return GameDateView.colorSel;
            // Zero means no circle is drawn for this cell.
            return 0;
        }

        public void setDay(int day) {
            this.day = day;
            title = day + "";
        }

        public void setDate(int y, int m, int d) {
            year = y;
            month = m;
            day = d;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) obj;
                return info.year == year && info.month == month && info.day == day;
            }

            return false;
        }
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOnSelCallBack(IComCallBacks<ItemInfo> onSelCallBack) {
        this.onSelCallBack = onSelCallBack;
    }

    public ItemInfo getCurSelInfo() {
        return curSelInfo;
    }
}
