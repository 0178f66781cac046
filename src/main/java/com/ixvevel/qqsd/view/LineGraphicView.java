/*
 * Draws one or more numeric series as a polyline or smoothed curve over a horizontal grid, with y
 * labels on the left, x labels below, optional filled areas, highlighted points, a dashed
 * reference level and a bottom caption. One of the setData methods stores the series, fixes the y
 * range, the grid step and the x label array, then invalidates. onDraw draws the grid first, then
 * drawAllYLine, which refills xList with each column's pixel x; only after that are values turned
 * into points, because getPoints reads xList. Vertical placement shares marginTop, bheight and the
 * y range through yValue2Ypoint, and horizontal placement shares paddingLeft, blwidh and
 * canvasWidth. The chart size is captured once, on the first onSizeChanged call.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义折线图
 */
public class LineGraphicView extends View {

    /**
     * Picks the grid drawn in onDraw: LINE_MODE_YAPAN_OUTER gets the dashed grid with one label,
     * and any other value gets the full labelled grid; LINE_MODE_YAPAN_SCORE_INNER also enables
     * the reference line and marker when realLevel is a number.
     */
    public static final int LINE_MODE_DEFAULT = 0;
    public static final int LINE_MODE_YAPAN_OUTER = 1;
    public static final int LINE_MODE_YAPAN_SCORE_INNER = 2;


    public enum Linestyle {Line, Curve}//折线  曲线

    public enum YNumStyle {IntegerPercent, Integer, Decimal, Wan, Pan}//y轴数字显示样式

    private Context mContext;
    private Paint mPaint, mPaintText;

    private YNumStyle yNumStyle = YNumStyle.IntegerPercent;
    private Linestyle mStyle = Linestyle.Curve;//折线  曲线

    private int bheight = 0;//图表区域的高度
    private boolean isMeasure = true;//判断是否是第一次测量
    private double maxValue = 100;//在Y轴上面的最大的一个刻度
    private double minValue = 0;//在y轴上面的最小一个刻度
    private double averageValue = 25;//每一格对应的数值
    private int canvasHeight;//画布的高度
    private int canvasWidth;//画布的宽度

    private int marginTop = 50;//离距上
    private int marginBottom = 70;//离距下

    private int lineMode = LINE_MODE_DEFAULT;

    private String bottomString = null;

    double realLevel = Double.NaN;//参考线对应的值, NaN时不画

    /**
     * Fractions of the inner width (canvasWidth minus both blwidh margins), one per x label index;
     * when null the columns are spaced evenly.
     */
    private double xOffsets[];

    private String[] xRawDatas;//x轴上面对应的值 如果是时间的话 就有 ： 三秒 四秒 五秒....
    /**
     * The same blank width is kept on both the left and the right of the chart area.
     */
    private int blwidh;//左右两侧留白的宽度
    /**
     * Rebuilt on every draw by drawAllYLine; getPoints takes point i's x from entry i, so it must
     * hold at least as many entries as the longest series.
     */
    private ArrayList<Integer> xList = new ArrayList<Integer>();//x轴的集合

    private int colorLine;//线的颜色
    private int colorText;//文本的颜色
    private Resources res;

    /**
     * A null or empty list makes onDraw draw only the placeholder text.
     */
    public List<MyData> listDatas;//折点的集合

    /**
     * The grid loops draw spacingHeight + 1 lines, so 4 gives five lines from bottom to top; a
     * value below 1 takes a branch that multiplies by it instead of dividing.
     */
    private double spacingHeight = 4;//y轴的分隔数

    public LineGraphicView(Context context) {
        this(context, null);
    }

    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // 初始化资源文件
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 设置颜色
        colorLine = res.getColor(R.color._DCDCDC);
        colorText = res.getColor(R.color._999999);

        // The margins go through dip2px here, before initSize, which may replace them with raw
        // padding pixels that are not converted.
        marginTop = dip2px(marginTop);
        marginBottom = dip2px(marginBottom);
        initSize();
    }

    private int paddingLeft = 0;

    /**
     * Nonzero top and bottom padding replace the default margins, and right padding sets the side
     * blank width, which otherwise defaults to dip2px(40).
     */
    private void initSize() {
        paddingLeft = getPaddingLeft();
        if (getPaddingTop() != 0) {
            marginTop = getPaddingTop();
        }
        if (getPaddingBottom() != 0) {
            marginBottom = getPaddingBottom();
        }
        if (getPaddingRight() != 0) {
            blwidh = getPaddingRight();
        } else {
            blwidh = dip2px(40f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size is kept; later size changes do not update canvasWidth or bheight.
        if (isMeasure) {
            canvasHeight = getHeight();
            canvasWidth = getWidth() - paddingLeft;
            bheight = canvasHeight - marginBottom - marginTop;//图表区域的高度
            isMeasure = false;
        }
    }


    private void drawForYapanInnerMode(Canvas canvas) {
        // Runs only when a reference level is set and the inner mode is chosen; it needs xList
        // filled, so onDraw calls it after drawAllYLine.
        if (!Double.isNaN(realLevel) && LINE_MODE_YAPAN_SCORE_INNER == lineMode) {
            int y = yValue2Ypoint(realLevel);
            mPaint.setColor(getResources().getColor(R.color._4779B6));
            // The dashed reference line is twice the current stroke width and spans the same width
            // as the grid lines; mPaint's colour is restored afterwards so the series drawing
            // starts from the grid colour.
            drawDashEffect(canvas, blwidh + paddingLeft, y, canvasWidth - blwidh + paddingLeft, y, mPaint.getStrokeWidth() * 2);
            mPaint.setColor(colorLine);

            // The marker hangs off the last point of the last series in the list.
            Point[] points = getPoints(listDatas.get(listDatas.size() - 1).doubles);
            Point lastPoint = points[points.length - 1];
            int linelen = Tools.getDimen750Px(18);
            int txlen = Tools.getDimen750Px(37);

            // Goes straight up from that point to y = linelen, then left by txlen, forming an
            // elbow near the top of the view.
            canvas.drawLine(lastPoint.x, lastPoint.y, lastPoint.x, linelen, mPaint);
            canvas.drawLine(lastPoint.x, linelen, lastPoint.x - txlen, linelen, mPaint);
        }

    }

    private int yValue2Ypoint(double yValue) {
        // Maps a value linearly into the chart area: minValue lands on the bottom edge and
        // maxValue on marginTop. Equal max and min put the value on the bottom edge.
        double diff = maxValue == minValue ? 0 : (yValue - minValue) / (maxValue - minValue);
        double ny = marginTop + bheight * (1 - diff);
        return (int) ny;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStrokeWidth(dip2px(1));
        mPaint.setColor(colorLine);

        if (listDatas != null && listDatas.size() != 0) {
            if (lineMode != LINE_MODE_DEFAULT) {
                switch (lineMode) {
                    case LINE_MODE_YAPAN_OUTER:
                        drawAllXLineForYapanMode(canvas);
                        break;
                    default:
                        drawAllXLine(canvas);
                        break;
                }
            } else {
                drawAllXLine(canvas);
            }
            // drawAllYLine must run before drawForYapanInnerMode and before the series loop,
            // because both map values through xList.
            drawAllYLine(canvas);
            drawForYapanInnerMode(canvas);
            drawBottomString(canvas);
            for (MyData data : listDatas) {
                Point points[] = getPoints(data.doubles);
                // A fill is drawn only when isShandow is set and shandowColor is nonzero, and it
                // goes first so the line is drawn over it.
                if (data.isShandow && data.shandowColor != 0) {
                    mPaint.setColor(data.shandowColor);//对阴影部分设置填充的颜色
                    mPaint.setStyle(Paint.Style.FILL);
                    if (mStyle == Linestyle.Curve) {
                        drawScrollLineShandow(canvas, points); // 画平滑曲线阴影图
                    } else {
                        drawLineShandow(canvas, points); // 画折线阴影图
                    }
                }
                mPaint.setColor(data.color);//对折线的填充
                mPaint.setStrokeWidth(dip2px(data.lineWidth));
                mPaint.setStyle(Paint.Style.STROKE);
                if (mStyle == Linestyle.Curve) {
                    drawScrollLine(canvas, points); // 画平滑曲线
                } else {
                    drawLine(canvas, points); // 画折线
                }
                mPaint.setStyle(Paint.Style.FILL);

                for (int i = 0; i < points.length; i++) {
                    canvas.drawCircle(points[i].x, points[i].y, dip2px(data.lineWidth) / 2, mPaint);//绘制圆点,因为是对数据线的大小进行控制的,所以这个地方用dip2px(data.lineWidth)/2,这个是除了2的,因为要是用dip2px(data.lineWidth)的话那么这个数据点在折线图上就比较大
                    // indexBigPoint is -1 by default, which matches no index; a colorBigPoint of 0
                    // keeps the line colour for the larger dot.
                    if (data.indexBigPoint == i) {
                        if (data.colorBigPoint != 0)
                            mPaint.setColor(data.colorBigPoint);
                        // The larger dot uses a radius of dip2px(lineWidth * 2); for lineWidth 2.5
                        // that is dip2px(5), against dip2px(2) / 2 for the normal dot.
                        canvas.drawCircle(points[i].x, points[i].y, dip2px(data.lineWidth * 2), mPaint);
                        mPaint.setColor(data.color);
                    }
                }
            }
        } else {
//            就是当数据为空的时候,那么就是在图表中间显示的是“暂无数据”
            drawText("暂无数据", getWidth() / 2, getHeight() / 2, canvas, true);
        }
    }

    private void drawBottomString(Canvas canvas) {
        if (!TextUtils.isEmpty(bottomString)) {
            mPaintText.setTextSize(Tools.getDimen750Px(22));
            mPaintText.setColor(colorText);
            mPaintText.setTextAlign(Paint.Align.CENTER);
            int x = getWidth() / 2;
            // Placed 45 units below the chart's bottom edge, 10 units below the x labels, which
            // sit at 35.
            int y = marginTop + bheight + dip2px(45);
            canvas.drawText(bottomString, x, y, mPaintText);
        }
    }

    /**
     * 画横线, 第二条线画成带刻度文字的虚线
     */
    private void drawAllXLineForYapanMode(Canvas canvas) {
        // Only the second line from the bottom (i == 1) carries a label; all other lines are solid
        // and unlabelled.
        for (int i = 0; i < spacingHeight + 1; i++) {
            double sh = spacingHeight >= 1.0 ? bheight - (bheight / spacingHeight) * i : bheight - bheight * spacingHeight * i;
            int y = (int) (sh + marginTop);

            float startX = 0;
            if (1 == i) {
                String yNum = getYNumString(minValue + i * averageValue);
                drawText(yNum, (blwidh + paddingLeft) / 2, y, canvas, false);
                // The dashed part starts after the label's measured width plus a 3-unit gap, so
                // the text does not overlap the dashes; mPaintText already has its size from
                // drawText.
                startX = (mPaintText.measureText(yNum) + dip2px(3));
                drawDashEffect(canvas, blwidh + paddingLeft + startX, y, canvasWidth - blwidh + paddingLeft, y, mPaint.getStrokeWidth());
            } else {
                canvas.drawLine(blwidh + paddingLeft, y, canvasWidth - blwidh + paddingLeft, y, mPaint);
            }

        }
    }

    /**
     * Uses its own Paint so the dash effect never stays on mPaint; it copies mPaint's current
     * colour, so callers set the colour first.
     */
    private void drawDashEffect(Canvas canvas, float startX, float startY, float endX, float endY, float lineWidth) {
        int wh = dip2px(5);
        // Equal on and off lengths of dip2px(5) give evenly spaced dashes, with a phase of 1.
        DashPathEffect effects = new DashPathEffect(new float[]{wh, wh, wh, wh}, 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mPaint.getColor());
        paint.setStrokeWidth(lineWidth);
        //将pathEffect保存在画笔中
        paint.setPathEffect(effects);
        paint.setStyle(Paint.Style.STROKE);
        //创建了一条路径
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, paint);
    }

    /**
     * With bheight 400, spacingHeight 4 and marginTop 50, the lines fall at y = 450, 350, 250,
     * 150, 50, labelled minValue, minValue + averageValue and so on upward.
     */
    private void drawAllXLine(Canvas canvas) {
        for (int i = 0; i < spacingHeight + 1; i++) {
            int y = (int) (marginTop + (spacingHeight >= 1.0 ? bheight - (bheight / spacingHeight) * i : bheight - bheight * spacingHeight * i));
            canvas.drawLine(blwidh + paddingLeft, y, canvasWidth - blwidh + paddingLeft, y, mPaint);
            String yNum = getYNumString(minValue + i * averageValue);
            int x = (blwidh + paddingLeft) / 2;
            // The label y always uses the division form, so it matches the line only on the
            // spacingHeight >= 1 branch.
            int lablsTurly = (int) (marginTop + (bheight - ((bheight / spacingHeight) * i)));
            drawText(yNum, x, lablsTurly, canvas, false);
        }
    }

    /**
     * Bottom-left corner of the chart area; the fill paths close through it.
     */
    private Point getStartXYPoint() {
        Point startPoint = new Point();
        startPoint.y = bheight + marginTop;
        startPoint.x = blwidh + paddingLeft;
        return startPoint;
    }

    /**
     * Bottom-right corner of the chart area, with the same y as getStartXYPoint.
     */
    private Point getStartYEndXPoint() {
        Point startPoint = new Point();
        startPoint.y = bheight + marginTop;
        startPoint.x = canvasWidth - blwidh + paddingLeft;
        return startPoint;
    }

    private void drawAllYLine(Canvas canvas) {
        if (xRawDatas != null && xRawDatas.length != 0) {
            // With one label the divisor is 1, so that single column sits on the left edge instead
            // of dividing by zero.
            int dWid = xRawDatas.length == 1 ? 1 : xRawDatas.length - 1;
            xList.clear();

            for (int i = 0; i < xRawDatas.length; i++) {
                int startXPoint;
                if (xOffsets != null) {
                    // Each offset scales the inner width; offsets {0, 0.5, 1} with inner width 600
                    // and left edge 50 give x = 50, 350, 650.
                    startXPoint = paddingLeft + blwidh + (int) (xOffsets[i] * (canvasWidth - blwidh * 2));
                } else {
                    // Integer division of the inner width: width 600 and 5 labels give steps of
                    // 150, so x = 50, 200, 350, 500, 650 when paddingLeft is 0 and blwidh is 50.
                    startXPoint = paddingLeft + blwidh + ((canvasWidth - blwidh * 2) / dWid) * i;
                }

                xList.add(startXPoint);
                // Null labels still add a column to xList but draw no text; changeDataFormat
                // creates such all-null arrays.
                if (xRawDatas[i] != null) {
                    drawText(xRawDatas[i], startXPoint, marginTop + bheight + dip2px(35), canvas, true);
                }
            }

        }
    }

    /**
     * Both control points sit at the horizontal midpoint, one at each end's height, so the curve
     * leaves and enters every point flat; the path is built only inside the loop, so the series
     * needs at least two points.
     */
    private void drawScrollLine(Canvas canvas, Point[] points) {//画点与点之间的路径
        Path path = null;
        for (int i = 0; i < points.length - 1; i++) {
            final Point p1 = points[i];
            final Point p2 = points[i + 1];
            Point p3 = new Point();
            Point p4 = new Point();
            final int wt = (p1.x + p2.x) / 2;
            p3.y = p1.y;
            p3.x = wt;
            p4.y = p2.y;
            p4.x = wt;
            if (path == null) {
                path = new Path();
                path.moveTo(p1.x, p1.y);
            }

            path.cubicTo(p3.x, p3.y, p4.x, p4.y, p2.x, p2.y);
        }
        canvas.drawPath(path, mPaint);
    }

    private void drawScrollLineShandow(Canvas canvas, Point[] points) {
        Path path = null;
        for (int i = 0; i < points.length - 1; i++) {
            final Point p1 = points[i];
            final Point p2 = points[i + 1];
            Point p3 = new Point();
            Point p4 = new Point();
            final int wt = (p1.x + p2.x) / 2;
            p3.y = p1.y;
            p3.x = wt;
            p4.y = p2.y;
            p4.x = wt;
            if (path == null) {
                path = new Path();
                path.moveTo(p1.x, p1.y);
            }
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, p2.x, p2.y);
        }
        // Closes the area along the chart's bottom edge between its two corners, not below the
        // first and last data points.
        Point endXY = getStartYEndXPoint();
        path.lineTo(endXY.x, endXY.y);
        Point startXY = getStartXYPoint();
        path.lineTo(startXY.x, startXY.y);
        // 使这些点构成封闭的多边形
        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * Separate drawLine calls per segment, so no path is built and a single point draws nothing.
     */
    private void drawLine(Canvas canvas, Point[] points) {
        for (int i = 0; i < points.length - 1; i++) {
            final Point p1 = points[i];
            final Point p2 = points[i + 1];
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, mPaint);
        }
    }

    private void drawLineShandow(Canvas canvas, Point[] points) {
        Path path = null;
        for (int i = 0; i < points.length - 1; i++) {
            final Point p1 = points[i];
            final Point p2 = points[i + 1];
            if (path == null) {
                path = new Path();
                path.moveTo(p1.x, p1.y);
            }
            path.lineTo(p2.x, p2.y);
        }

        Point endXY = getStartYEndXPoint();
        path.lineTo(endXY.x, endXY.y);
        Point startXY = getStartXYPoint();
        path.lineTo(startXY.x, startXY.y);
        // 使这些点构成封闭的多边形
        path.close();
        canvas.drawPath(path, mPaint);
    }

    private void drawText(String text, int cx, int cy, Canvas canvas, boolean isCenter) {
        if (!TextUtils.isEmpty(text)) {
            mPaintText.setTextSize(dip2px(22f));
            mPaintText.setColor(colorText);
            if (isCenter) {
                mPaintText.setTextAlign(Paint.Align.CENTER);
            } else {
                mPaintText.setTextAlign(Paint.Align.LEFT);
            }
            // Shifting the baseline down by a quarter of the font height places the text roughly
            // level with cy, such as a grid line's y.
            canvas.drawText(text, cx, cy + getFontHeight(mPaintText) / 4.0f, mPaintText);
        }
    }


    private Point[] getPoints(double[] yRawDatas) {
        Point[] resultPoints = new Point[yRawDatas.length];
        for (int i = 0; i < yRawDatas.length; i++) {

            // For min 0, max 100, bheight 380, marginTop 50, a value of 25 gives 380 - 95 + 50 = 335.
            int y = yValue2Ypoint(yRawDatas[i]); // 得到y轴值
            // A series longer than xList would fail here; changeDataFormat keeps the label array,
            // and so xList, at least as long as every series.
            resultPoints[i] = new Point(xList.get(i), y);
        }
        return resultPoints;
    }

    public void setXOffSet(double[] xOffsets) {
        if (xOffsets.length == 1) {
            // A single offset becomes {0, 1}, matching the two-value series that changeDataFormat
            // makes from one value.
            this.xOffsets = new double[]{0, 1};
        } else {
            this.xOffsets = xOffsets;
        }
        LogUitls.print("aa xoffset", this.xOffsets);
    }

    /**
     * 设置数据
     *
     * @param _listDatas  //折点的集合
     * @param _mmRawDatas //x轴上面的显示值
     * @param _maxValue   //y轴上面的最大值
     * @param _divider    //y轴每一格对应的数值
     */
    public void setData(List<MyData> _listDatas, String[] _mmRawDatas, int _maxValue, int _divider) {

        listDatas = _listDatas;
        if (listDatas != null) {
            String[] value = changeDataFormat(_listDatas, _mmRawDatas);

            maxValue = _maxValue;
            minValue = 0;
            averageValue = _divider;
            xRawDatas = value;
            // The range is fixed from 0 to _maxValue; _maxValue 100 with _divider 25 gives 4 steps
            // and labels 0, 25, 50, 75, 100.
            spacingHeight = (maxValue - minValue) / _divider;
        }
        invalidate();

    }

    public void setDataAutoCalcMaxMin(List<MyData> _listDatas, String[] _mmRawDatas, int divider) {

        listDatas = _listDatas;
        if (listDatas != null) {
            if (listDatas.size() > 0) {

                double[] maxAndMinValue = getMinMaxVar(listDatas);
                // Pads the range by 5% each way; data from 20 to 80 with divider 4 gives max 84,
                // min 19 and a label step of 16.25.
                maxValue = maxAndMinValue[0] * 1.05;
                minValue = maxAndMinValue[1] * 0.95;
                averageValue = (maxValue - minValue) / divider;
            }
            String[] value = changeDataFormat(_listDatas, _mmRawDatas);
            // The range is only recomputed for a non-empty list, but the series and labels are
            // replaced even for an empty one.
            spacingHeight = divider;
            xRawDatas = value;
        }
        invalidate();

    }

    public void setDataAutoCalcMaxMinAndRealLevel(List<MyData> _listDatas, String[] _mmRawDatas, int dividerCout, boolean isLogScale, double realLevel) {
        listDatas = _listDatas;
        this.realLevel = realLevel;
        if (listDatas != null) {
            if (listDatas.size() > 0) {
                double[] maxAndMinValue = getMinMaxVar(listDatas);
                // The range is widened to include realLevel; Math.max and Math.min return NaN when
                // either side is NaN, so realLevel is expected to be a number here.
                maxAndMinValue[0] = Math.max(realLevel, maxAndMinValue[0]);
                maxAndMinValue[1] = Math.min(realLevel, maxAndMinValue[1]);
                if (isLogScale) {
                    maxValue = maxAndMinValue[0] + 0.25;
                    minValue = maxAndMinValue[1] - 0.25;
                    // On a log scale the range is padded by 0.25 and one grid step is made per
                    // 0.25, overriding dividerCout; data 1.1 to 2.0 gives 0.85 to 2.25, (int) 5.6
                    // = 5 steps of 0.28.
                    dividerCout = (int) ((maxValue - minValue) / 0.25);
                } else {
                    maxValue = maxAndMinValue[0] * 1.1;
                    // Outside log scale the top is raised by 10% and the bottom lowered by 10%,
                    // which for negative values moves them the other way.
                    minValue = maxAndMinValue[1] * 0.9;
                }
                LogUitls.print("值计算", maxValue + " maxValueminValue " + minValue + " " + isLogScale);
                averageValue = (maxValue - minValue) / dividerCout;

            }
            String[] value = changeDataFormat(_listDatas, _mmRawDatas);
            spacingHeight = dividerCout;
            xRawDatas = value;
        }
        invalidate();

    }

    /**
     * Returns {max, min}, seeded from the first value found; with no values at all both stay 0.
     */
    private double[] getMinMaxVar(List<MyData> dataMaps) {
        double max = 0, min = 0;
        boolean firstCalc = true;
        for (MyData myData : dataMaps) {
            for (double d : myData.doubles) {
                if (firstCalc) {
                    min = d;
                    max = min;
                    firstCalc = false;
                }
                min = Math.min(min, d);
                max = Math.max(max, d);
            }
        }
        return new double[]{max, min};
    }

    /**
     * 自动计算最大值, 最小值为0
     */
    public void setDataAutoCalcMax(List<MyData> _listDatas, String[] _mmRawDatas, int divider) {

        listDatas = _listDatas;
        if (listDatas != null) {
            if (listDatas.size() > 0) {

                // Only the maximum is taken, padded by 5%, and the bottom stays at 0 for any data.
                maxValue = getMinMaxVar(listDatas)[0] * 1.05;
                minValue = 0;
                averageValue = (maxValue - minValue) / divider;
            }
            String[] value = changeDataFormat(_listDatas, _mmRawDatas);
            spacingHeight = divider;
            xRawDatas = value;
        }
        invalidate();

    }

    /**
     * Mutates the given MyData objects in place, and returns the caller's label array only when it
     * is long enough for the longest series.
     */
    private String[] changeDataFormat(List<MyData> _listDatas, String[] _mmRawDatas) {
        int maxLength = 0;
        for (MyData data : _listDatas) {
            if (data.doubles.length == 1) {
                data.doubles = new double[]{data.doubles[0], data.doubles[0]};//如果线条数组 为1时候 把他的值修改为2个值相同的值 这样好计算
            }

            maxLength = Math.max(data.doubles.length, maxLength);
        }

        if (_mmRawDatas == null) {
            _mmRawDatas = new String[maxLength];
        } else if (_mmRawDatas.length < maxLength) {
            _mmRawDatas = new String[maxLength];
        }
        return _mmRawDatas;
    }

    public String getBottomString() {
        return bottomString;
    }

    public void setBottomString(String bottomString) {
        this.bottomString = bottomString;
    }

    /**
     * Changes the top of the range only; spacingHeight is not recomputed and no redraw is
     * requested.
     */
    public void setTotalvalue(int totalvalue) {
        this.maxValue = totalvalue;
    }

    public void setPjvalue(int pjvalue) {
        this.averageValue = pjvalue;
    }

    /**
     * Margins and bheight are read at draw time, but bheight is not recomputed from margins after
     * the first onSizeChanged.
     */
    public void setMargint(int margint) {
        this.marginTop = margint;
    }

    public void setMarginb(int marginb) {
        this.marginBottom = marginb;
    }

    public void setMstyle(Linestyle mstyle) {
        this.mStyle = mstyle;
    }

    public void setBheight(int bheight) {
        this.bheight = bheight;
    }

    public void setBlwidh(int blwidh) {
        this.blwidh = blwidh;
    }

    public void setYNumStyle(YNumStyle style) {
        this.yNumStyle = style;
    }

    public void setColorLine(int _colorLine) {
        colorLine = _colorLine;
    }

    public int getColorLine() {

        return colorLine;
    }

    public void setColorText(int _colorText) {
        colorText = _colorText;
    }


    /**
     * The fractional part is dropped before conversion, so 0.5 becomes dip2px(0) and 2.5 becomes
     * dip2px(2).
     */
    private int dip2px(float dipValue) {
        return Tools.getDimen750Px((int) dipValue);
    }


    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Top to descent covers the full glyph box; the extra 2 pixels is a fixed pad.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public String getYNumString(double valueY) {
        switch (yNumStyle) {
            // 整型百分比
            case IntegerPercent:
                // Truncates toward zero, so 37.8 shows as "37%".
                return ((int) valueY) + "%";
            // 整型
            case Integer:
                return ((int) valueY) + "";
            // 两位点小数字
            case Decimal:
                DecimalFormat df = new DecimalFormat("0.00");
                return df.format(valueY);
            // 万
            case Wan:
                DecimalFormat df1 = new DecimalFormat("###.00");
                // Only values above 10000 are scaled: 25000 becomes "2.50万", while 9000 stays
                // "9000.00".
                if (valueY > 10000) {
                    return df1.format(valueY / 10000) + "万";
                }
                return df1.format(valueY);

            case Pan:
                return MainjobUtils.value2PanString((float) valueY);
            // 默认
            default:
                return String.valueOf(valueY);

        }
    }

    /**
     * Takes one of the LINE_MODE constants and does not trigger a redraw.
     */
    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    /**
     * 折点的实体类
     */
    public static class MyData {
        public double[] doubles;//每个折点的Y轴的值集合
        public int color = Color.BLUE;
        public float lineWidth = 0.5f;//线的宽度
        /**
         * Has no effect unless shandowColor is also nonzero.
         */
        public boolean isShandow;
        public int shandowColor;//阴影部分的颜色
        /**
         * Index of the point drawn with a larger dot; -1 selects none.
         */
        public int indexBigPoint = -1;
        public int colorBigPoint;

        /**
         * Main series get a 2.5 width and all others 0.5, before the dip2px truncation in onDraw.
         */
        public void setLineWidthType(boolean isMainData) {
            if (isMainData) {
                lineWidth = 2.5f;
            } else {
                lineWidth = 0.5f;
            }

        }

        public void setShandow(boolean shandow) {
            isShandow = shandow;
        }

        public void setShandowColor(int shandowColor) {
            this.shandowColor = shandowColor;
        }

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
