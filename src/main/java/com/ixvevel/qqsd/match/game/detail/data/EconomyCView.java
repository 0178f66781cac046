/*
 * Draws a multi-series line chart on a custom view. Callers pass series and x labels to
 * setDataAutoCalcMaxMin, which pads the value range, derives the grid step and the grid line
 * nearest zero, then requests a redraw. onSizeChanged fixes the plot area from the margins. onDraw
 * paints, in order, a background split at the zero line with dashed grid lines and magnitude
 * labels, the vertical axis with x labels, each series with dots, and the two names. The x
 * positions computed while drawing the axis are stored in xList and read back when plotting
 * points, so that order matters.
 */
package com.ixvevel.qqsd.match.game.detail.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EconomyCView extends IBaseUserDefineView {

    private static final String TAG = "EconomyCView";

    /**
     * 图表正文高度
     */
    int canvasHeight;
    /**
     * 图表正文宽度
     */
    int canvasWidth;
    /**
     * 图表logo位图
     */
    Bitmap bitmapLogo;

    Paint paint;

    int textSize = 26;

    /**
     * Margins between the view edges and the plot area; initViews converts them to pixels before
     * onSizeChanged subtracts them.
     */
    int marginLeft = 60;
    int marginRight = 30;
    int marginTop = 50;
    int marginBottom = 80;


    /**
     * mPaint is shared by background, grid, axis, series and dots, so each drawing step sets its
     * own color, width and style before use.
     */
    private Paint mPaint,//线笔
            mPaintText;//文字笔
    private Resources res;
    private int colorLine,
            colorText;
    private Context mContext;
    //y轴的文字距离左边的距离
    private int yTextMerginLeft = 55;
    private Paint.Align yTextAlign = Paint.Align.RIGHT;
    private float defalutXLineWidth = 1;
    private Linestyle mStyle = Linestyle.Line;
    /**
     * How far the vertical axis and the upper background band reach above the plot top.
     */
    float overYHeight = 10;
    /**
     * Value range mapped onto the plot height; these defaults apply until setDataAutoCalcMaxMin
     * replaces them with the padded data extremes.
     */
    private double maxValue = 100;
    private double minValue = 0;
    /**
     * Value step between neighbouring horizontal grid lines, (maxValue - minValue) / yLines.
     */
    private double averageValue = 25;
    /**
     * Pixel x of each label column, rebuilt by drawAllYLine on every draw and indexed by value
     * position in getPoints.
     */
    private ArrayList<Integer> xList = new ArrayList<>();
    /**
     * Number of grid intervals; spacingHeight + 1 horizontal lines are considered.
     */
    private double spacingHeight = 4;

    private String hName = "tEST";
    private String aName = "aaaaa";

    /**
     * Index of the grid line whose value is nearest zero; it is skipped because the exact zero
     * line replaces it. -1 until computed.
     */
    private int minValueIndex = -1;

    List<MyData> listDatas;
    private String[] xRawDatas;
    /**
     * When non-null, per-label x positions as fractions of canvasWidth instead of even spacing.
     */
    private double[] xOffsets;

    public EconomyCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Turns the design-size defaults into pixels and loads the axis and text colors; the paints
     * are created once here and reused by every draw.
     */
    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        marginLeft = getDimenSize(marginLeft);
        marginRight = getDimenSize(marginRight);
        marginTop = getDimenSize(marginTop);
        marginBottom = getDimenSize(marginBottom);
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorLine = res.getColor(R.color._999999);
        colorText = res.getColor(R.color._444444);
        marginTop = dip2px(marginTop);
        marginBottom = dip2px(marginBottom);
        defalutXLineWidth = dip2px(defalutXLineWidth);
        overYHeight = dip2px(overYHeight);
        yTextMerginLeft = dip2px(yTextMerginLeft);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a width.
        if (getWidth() == 0) return;
        mPaint.setStrokeWidth(dip2px(1));
        mPaint.setColor(colorLine);
        // With no series, only a centered placeholder message is drawn.
        if (listDatas == null || listDatas.size() == 0) {
            drawText("暂无数据", getWidth() / 2, getHeight() / 2, canvas, Paint.Align.CENTER);
            return;
        }
        // drawAllYLine must run before drawPoint because it fills xList, which getPoints reads.
        drawAllXLine(canvas);
        drawAllYLine(canvas);
        drawPoint(canvas);
        drawVSName(canvas);
    }

    /**
     * Writes the first name in a red tone near the plot top and the second in a green tone at the
     * plot bottom, both inset 20 units from the axis; a null or empty name is skipped.
     */
    private void drawVSName(Canvas canvas) {
        int hintLeftSpace = dip2px(20);//到边界的
        int Y = dip2px(20);
        int leftX = marginLeft;
        if (this.hName != null)
            drawTextWithColor(this.hName, leftX + hintLeftSpace, marginTop + Y, canvas, Paint.Align.LEFT, 0xFFDD4A4A);
        if (this.aName != null)
            drawTextWithColor(this.aName, leftX + hintLeftSpace, marginTop + canvasHeight, canvas, Paint.Align.LEFT, 0xFF18BC4E);
    }

    /**
     * x comes from xList at the same index; y is canvasHeight scaled by how far the value sits
     * above minValue, flipped so larger values are higher. With min -105, max 210 and canvasHeight
     * 630, value 0 lands at 630 - 630 * 105 / 315 = 420 below marginTop.
     */
    private Point[] getPoints(double[] doubleArr) {
        Point[] points = new Point[doubleArr.length];
        for (int i = 0; i < doubleArr.length; i++) {
            points[i] = new Point(xList.get(i), (int) ((canvasHeight - (canvasHeight * ((doubleArr[i] - minValue) / (maxValue - minValue))) + marginTop)));
        }
        return points;
    }

    /**
     * 绘制点
     */
    private void drawPoint(Canvas canvas) {
        // Each series sets its color and width on the shared paint, strokes its line, then
        // switches to fill and draws a dot whose diameter equals the line width at each value.
        for (MyData ad : listDatas) {
            Point[] points = getPoints(ad.doubles);
            mPaint.setColor(ad.color);
            mPaint.setStrokeWidth(dip2px(ad.lineWidth));
            mPaint.setStyle(Paint.Style.STROKE);
            if (mStyle == Linestyle.Curve)
                drawScrollLine(canvas, points);
            else
                drawLine(canvas, points);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.length; i++) {//画点
                canvas.drawCircle(points[i].x, points[i].y, dip2px(ad.lineWidth) / 2f, mPaint);
            }
        }
    }

    /**
     * float startX 线开始的X坐标
     * float startY 线开始的Y坐标
     * float stopX 线结束的X坐标
     * float stopY 线结束的Y坐标
     */
    private void drawDashEffect(Canvas canvas, float startX, float startY, float stopX, float stopY, float lineWidth) {
        /****渲染虚线**/
        DashPathEffect dashPathEffect;
        // Equal 5-unit dashes and gaps; a separate paint copies mPaint's current color so the dash
        // effect never stays on the shared paint.
        int px = dip2px(5);
        dashPathEffect = new DashPathEffect(new float[]{px, px, px, px}, 1);
        Paint lastPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lastPaint.setColor(mPaint.getColor());
        lastPaint.setStrokeWidth(lineWidth);
        lastPaint.setPathEffect(dashPathEffect);
        lastPaint.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, lastPaint);
    }

    /**
     * 直线连接
     */
    private void drawLine(Canvas canvas, Point[] points) {
        // n points give n - 1 segments.
        for (int i = 0; i < points.length - 1; ++i) {
            canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, mPaint);
        }
    }

    /**
     * dip转换成px
     */
    private int dip2px(float dipValue) {
        // The value is truncated to int before conversion, so a line width of 1.5 is treated as 1.
        return Tools.getDimen750Px((int) dipValue);
    }

    /**
     * 绘制曲线
     */
    private void drawScrollLine(Canvas canvas, Point[] points) {
        Point centralityPoint, centrality2Point;
        Path path = null;
        // Each segment is a cubic Bezier whose two control points share the segment's horizontal
        // midpoint, the first at the start's height and the second at the end's, so the curve
        // leaves and enters every point horizontally. From (0,100) to (100,40) the controls are
        // (50,100) and (50,40).
        for (int i = 0; i < points.length - 1; ++i) {
            int px = (points[i].x + points[i + 1].x) / 2;
            centrality2Point = new Point();
            centrality2Point.y = points[i].y;
            centrality2Point.x = px;
            centralityPoint = new Point();
            centralityPoint.y = points[i + 1].y;
            centralityPoint.x = px;
            //依次画曲线
            if (path == null) {
                path = new Path();
                path.moveTo(points[i].x, points[i].y);
            }
            path.cubicTo(centrality2Point.x, centrality2Point.y, centralityPoint.x, centralityPoint.y, points[i + 1].x, points[i + 1].y);
        }
        // changeDataFormat doubles one-value series, so such a series still yields one segment
        // here.
        canvas.drawPath(path, mPaint);
    }

    /**
     * 画Y轴
     */
    private void drawAllYLine(Canvas canvas) {
        // Without labels there are no columns, and xList keeps its previous contents.
        if (xRawDatas == null || xRawDatas.length == 0) {
            LogUitls.print(TAG, "xRawDatas为空");
            return;
        }
        LogUitls.print(TAG, "xRawDatas不为空" + xRawDatas.length);
        // Even column step: canvasWidth 600 and 7 labels give 600 / 6 = 100 px; one label divides
        // by 1 so the divisor is never zero.
        int xAverageValue = canvasWidth / (xRawDatas.length == 1 ? 1 : xRawDatas.length - 1);
        xList.clear();
        int px = marginLeft, py = marginTop;
        // Vertical axis, extended overYHeight above the plot top.
        canvas.drawLine(px, py - overYHeight, px, py + canvasHeight, mPaint);
        int x;
        for (int i = 0; i < xRawDatas.length; i++) {
            // An offset of 0.5 puts that column at the plot's horizontal center.
            if (xOffsets != null) {
                x = px + (int) (xOffsets[i] * canvasWidth);
            } else
                x = px + (xAverageValue * i);
            xList.add(x);
            // Labels sit 35 units below the plot bottom; null or empty labels are skipped by
            // drawText.
            drawText(xRawDatas[i], x, marginTop + canvasHeight + dip2px(35), canvas, Paint.Align.CENTER);
        }
    }

    /**
     * 画文字
     */
    private void drawText(String str, int x, int y, Canvas canvas, Paint.Align align) {
        // The baseline is pushed down by a quarter of getFontHeight so text sits roughly centered
        // on y; size, color and alignment are reset on each call because mPaintText is shared with
        // drawTextWithColor.
        if (!TextUtils.isEmpty(str)) {
            float textSize = dip2px(18);
            mPaintText.setTextSize(textSize);
            mPaintText.setColor(colorText);
            mPaintText.setTextAlign(align);//Align.CENTER
            canvas.drawText(str, x, y + getFontHeight(mPaintText) / 4f, mPaintText);
        }
    }

    /**
     * Same placement as drawText, with a larger size and the caller's color.
     */
    private void drawTextWithColor(String str, int x, int y, Canvas canvas, Paint.Align align, int color) {
        if (!TextUtils.isEmpty(str)) {
            float textSize = dip2px(22);
            mPaintText.setTextSize(textSize);
            mPaintText.setColor(color);
            mPaintText.setTextAlign(align);//Align.CENTER
            canvas.drawText(str, x, y + getFontHeight(mPaintText) / 4f, mPaintText);
        }
    }

    /**
     * 画X轴
     */
    private void drawAllXLine(Canvas canvas) {
        //获取0轴的y坐标
        float yLeatest = (float) (canvasHeight * ((maxValue - 0) / (maxValue - minValue))) + marginTop;
        mPaint.setStyle(Paint.Style.STROKE);
        // yLeatest is the pixel y of value zero, using the same mapping as getPoints; the areas
        // above and below it get different fills.
        int px = marginLeft, py = marginTop;
        float endx = px + canvasWidth, endy = py + canvasHeight;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFF8FDF9);
        // Upper band runs from overYHeight above the plot to the zero line, lower band from the
        // zero line to the plot bottom.
        canvas.drawRect(px, py - overYHeight, endx, yLeatest, mPaint);
        mPaint.setColor(0xFFFEF8F8);
        canvas.drawRect(px, yLeatest, endx, endy, mPaint);
        mPaint.setColor(colorLine);
        for (int i = 0; i < spacingHeight + 1; i++) {
            if (i == minValueIndex) continue;
            int heightLength = (int) (spacingHeight >= 1 ? canvasHeight - (double) canvasHeight / spacingHeight * i + marginTop : canvasHeight - (double) canvasHeight * spacingHeight * i + marginTop);
            drawDashEffect(canvas, px, heightLength, endx, heightLength, defalutXLineWidth);
            int left = yTextMerginLeft;
            // getYNumString drops the sign, so -105 is labelled 105.
            String str = getYNumString(averageValue * i + minValue);
            drawText(str, left, (int) (canvasHeight - (double) canvasHeight / spacingHeight * i + marginTop), canvas, yTextAlign);
        }
        // The exact zero line is drawn instead, labelled 0 and three times as thick as the grid
        // lines.
        String str = getYNumString(0);
        drawText(str, yTextMerginLeft, (int) (yLeatest), canvas, yTextAlign);
        drawDashEffect(canvas, px, yLeatest, endx, yLeatest, defalutXLineWidth * 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 自动计算最大值 ，从最大值 取平均
     */
    public void setDataAutoCalcMaxMin(List<MyData> listDatas, final String[] xRawDatas, int yLines) {
        // The list is kept by reference, and changeDataFormat rewrites one-value arrays inside the
        // caller's MyData objects.
        this.listDatas = listDatas;
        // A null list leaves range and labels as they were and only redraws, which shows the
        // placeholder.
        if (listDatas != null) {
            //自动计算 最大值最小值
            if (listDatas.size() > 0) {
                double[] maxMinVar = getMinMaxVar(listDatas);
                // Both ends are moved outward by 5% of their size so the extreme points don't touch
                // the chart edges. A negative minimum moves further down. For example, max 200 and min -100
                // become 210 and -105. With yLines 5, averageValue = 315 / 5 = 63.
                maxValue = maxMinVar[0] + Math.abs(maxMinVar[0]) * 0.05;
                minValue = maxMinVar[1] - Math.abs(maxMinVar[1]) * 0.05;
                // When every value is zero the range would be empty, so give it a span around zero.
                if (maxValue == minValue) {
                    maxValue += 1;
                    minValue -= 1;
                }
                averageValue = (maxValue - minValue) / yLines;
            }
            //X轴文字
            LogUitls.print(TAG, (xRawDatas == null ? 0 : xRawDatas.length) + "  xRawData_FIRST" + JSON.toJSONString(xRawDatas));
            // Gives xRawDatas at least one slot per value of the longest series, so xList has an
            // entry for every value index.
            String[] newStrings = changeDataFormat(listDatas, xRawDatas);
            LogUitls.print(TAG, newStrings.length + "  xRawData_END" + JSON.toJSONString(newStrings));
            spacingHeight = yLines;
            this.xRawDatas = newStrings;
            // Must run after spacingHeight and averageValue are set, since it scans the grid
            // values.
            calcYMinAbsIndex();
        }
        invalidate();
    }

    public void setVSName(String hName, String aName) {
        this.hName = hName;
        this.aName = aName;
        invalidate();
    }

    /**
     * 计算最接近零点的Y的位置
     */
    private void calcYMinAbsIndex() {
        // Scans the grid values minValue + i * averageValue for the smallest magnitude; the strict
        // comparison keeps the lower index on a tie.
        double curAbs = Double.MAX_VALUE;
        for (int i = 0; i < spacingHeight + 1; i++) {
            double tempNum = Math.abs(averageValue * i + minValue);
            if (tempNum < curAbs) {
                curAbs = tempNum;
                this.minValueIndex = i;
                LogUitls.print(TAG, "最小的是" + minValueIndex);
            }
        }

    }


    /**
     * Returns {max, min}. The first value seen seeds both extremes so the result isn't pulled
     * toward zero; if every array is empty it returns {0, 0}, which the caller widens to -1..1.
     */
    private double[] getMinMaxVar(List<MyData> listDatas) {
        double minVar = 0, maxVar = 0;
        boolean isInited = true;
        for (MyData ad : listDatas)
            for (double var : ad.doubles) {
                if (isInited) {
                    maxVar = minVar = var;
                    isInited = false;
                }
                minVar = Math.min(minVar, var);
                maxVar = Math.max(maxVar, var);
            }
        return new double[]{maxVar, minVar};
    }

    /**
     * A one-value series is repeated so it draws as a flat segment across two columns. The label
     * array is replaced by an all-null one of the longest series' length only when missing or too
     * short; a longer array is kept.
     */
    private String[] changeDataFormat(List<MyData> listDatas, String[] xRawData) {
        int size = 0;
        for (MyData ad : listDatas) {
            if (ad.doubles.length == 1)
                ad.doubles = new double[]{ad.doubles[0], ad.doubles[0]};
            size = Math.max(ad.doubles.length, size);
        }
        if (xRawData == null)
            xRawData = new String[size];
        else if (xRawData.length < size) {
            xRawData = new String[size];
            LogUitls.print(TAG, "重置X轴字符串的长度");
        }
        return xRawData;
    }

    /**
     * Lets onSizeChanged compute the plot area only on the first size change; later resizes keep
     * the first dimensions.
     */
    boolean isMeasure = true;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isMeasure) {
            canvasHeight = getHeight() - marginTop - marginBottom;
            canvasWidth = getWidth() - marginLeft - marginRight;
            isMeasure = false;
        }
    }

    /**
     * @param param 待转变参数
     * @param tempK 临时的K 数字为1000的倍数
     * @return 保留一位小数 格式
     */
    private String getForVar(double param, String tempK) {
        // The caller has divided one step too far, so multiplying by 1000 brings the number back
        // into the suffix's range, e.g. 0.0035 with M gives 3.5.
        param = param * 1000;
        DecimalFormat decimalFormat;
        // Values of 100 or more show no decimal, smaller ones one decimal; FLOOR truncates, so
        // 1.29 shows as 1.2K.
        if (param >= 100) {
            decimalFormat = new DecimalFormat("##0" + tempK);
        } else {
            decimalFormat = new DecimalFormat("##0.0" + tempK);//构造方法的字符格式这里如果小数不足1位,会以0补足.
        }
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(param);//format 返回的是字符串
    }

    /**
     * Labels the magnitude with a thousands suffix: below 1000 the integer part, so 999.9 gives
     * 999; 1234 gives 1.2K and 250000 gives 250K. Each step divides by 1000 once more and hands
     * the first quotient below 1 to getForVar.
     */
    public String getYNumString(double var) {
        var = Math.abs(var);
        double var1000 = var / 1000;
        if (var1000 < 1) {
            return "" + (int) var;
        }
        double var1000000 = var1000 / 1000;
        if (var1000000 < 1) {
            return getForVar(var1000000, "K");
        }
        double var1000000000 = var1000000 / 1000;
        if (var1000000000 < 1) {
            return getForVar(var1000000000, "M");
        }
        double var1000000000000 = var1000000000 / 1000;
        if (var1000000000000 < 1) {
            return getForVar(var1000000000000, "G");
        }
        double var1000000000000000 = var1000000000000 / 1000;
        if (var1000000000000000 < 1) {
            return getForVar(var1000000000000000, "T");
        }
        return getForVar(var1000000000000000, "P");
    }

    /**
     * Chooses straight segments or Bezier curves in drawPoint.
     */
    public enum Linestyle {
        Line, Curve
    }


    /**
     * 每项数据数据
     */
    public static class MyData {
        /**
         * One value per x column, read in order by getPoints.
         */
        public double[] doubles;
        /**
         * ARGB color for both the line and its dots.
         */
        public int color = Color.BLUE;
        /**
         * Width in design units, converted by dip2px; also the dot diameter.
         */
        public float lineWidth = 1;

        public double[] getDoubles() {
            return doubles;
        }

        public void setDoubles(double[] doubles) {
            this.doubles = doubles;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public void setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
        }
    }
}
