/*
 * Draws a five-axis radar chart that overlays a home and an away score polygon on a shared grid.
 * setDatas parses the string scores to ints, stores the axis labels and requests a redraw.
 * onSizeChanged fixes the radius and the top-left offset of a centred square, and onDraw needs
 * both that and the labels before it draws anything. drawStroke paints the background disc, dashed
 * rings, spokes and labels, then drawArea fills each team's polygon. getPointX and getPointY turn
 * an angle, measured clockwise from the top, and a length into coordinates relative to that
 * square.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

public class RadarView extends View {
    private int[] marksHome;//主队雷达
    private int[] marksAway;//客队雷达
    /**
     * Number of axes; drawStroke reads keys[i] and aligns[i] for each index below this, so keys
     * needs at least this many entries.
     */
    private int count = 5; // 数据个数
    private String[] keys;
    private int viewRadius;
    private float outLineWidth = 2f;
    /**
     * Gap between an outer vertex and its label, so labels sit just outside the outer ring.
     */
    private float offsetText = 15;
    /**
     * Top-left corner of the square that holds the chart; getPointX and getPointY results are
     * relative to it.
     */
    private int offsetX, offsetY;
    private float textSize = 25;
    /**
     * Scale applied to every polygon radius; at 1 a score equal to getMaxData reaches the outer
     * ring.
     */
    private float maxVarPercent = 1;
    private int height;
    private int width;
    private Paint paintArea, paintLine, paintPoint, paintBgLine, paintText;
    private int colorAreaBg, colorAreaHome, colorAreaAway;

    public RadarView(Context context) {
        super(context);
        init();
    }


    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 不是编辑模式才使用
        if (isInEditMode()) {
            return;
        }

        textSize = Tools.getDimen750Px(24);
        offsetText = Tools.getDimen750Px(20);

        colorAreaBg = Color.parseColor("#F4F4F4");
        colorAreaHome = Color.parseColor("#DD4A4A");
        colorAreaAway = Color.parseColor("#829CC0");

        paintArea = new Paint();
        paintArea.setStyle(Paint.Style.FILL);
        paintArea.setAntiAlias(true);
        paintArea.setAlpha(80);

        paintLine = new Paint();
        paintLine.setColor(Color.parseColor("#B4BABE"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(outLineWidth);
        paintLine.setAntiAlias(true);
        // Dashes of 5px drawn and 5px skipped give the dotted grid rings and spokes.
        DashPathEffect effects = new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1);
        paintLine.setPathEffect(effects);

        paintText = new Paint();
        paintText.setColor(Color.parseColor("#464646"));
        paintText.setTextSize(textSize);
        paintText.setAntiAlias(true);

        paintPoint = new Paint();
        paintPoint.setStrokeWidth(outLineWidth);
        paintPoint.setStyle(Paint.Style.FILL);

        paintBgLine = new Paint();
        paintBgLine.setStrokeWidth(outLineWidth);
        paintBgLine.setAntiAlias(true);
        paintBgLine.setStyle(Paint.Style.STROKE);
    }

    /**
     * Clamps values above 100 in place, so the stored marks arrays are changed, then divides by
     * getMaxData: 80 gives 0.8 and 130 becomes 100 and gives 1.0. Negative values are not clamped.
     */
    public float[] getMaxPercentArr(int[] arr) {
        int maxData = getMaxData();
        float[] res = new float[arr.length];
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 100) {
                arr[i] = 100;
            }
            res[i] = arr[i] * 1f / maxData;
        }
        return res;
    }

    /**
     * 子定义获取最大值
     */
    public int getMaxData() {
        return 100;
    }

    public void setDatas(String[] marks, String[] marks2, String[] keys) {
        // A null argument keeps the previous array for that team, so one side can be updated
        // alone.
        if (marks != null) {
            marksHome = new int[marks.length];
            for (int i = 0; i < marks.length; i++) {
                marksHome[i] = StringUtil.string2Int(marks[i]);
            }
        }
        if (marks2 != null) {
            marksAway = new int[marks2.length];
            for (int i = 0; i < marks2.length; i++) {
                marksAway[i] = StringUtil.string2Int(marks2[i]);
            }
        }
        if (keys == null) {
            this.keys = new String[]{"进攻", "防守", "状态", "技术", "身价"};
        } else {
            this.keys = keys;
        }

        postInvalidate();
    }

    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        // width is 0 until onSizeChanged runs and keys is null until setDatas runs; drawing before
        // both would use a zero radius or index a null label array.
        if (width == 0 || keys == null) {
            return;
        }

        // Integer division: with five axes this is exactly 72 degrees, giving vertices at 0, 72,
        // 144, 216 and 288.
        float angle = 360 / count;
        drawStroke(canvas, angle);
        if (marksHome != null) {
            // setColor replaces the paint's alpha with the colour's own opaque value, so the alpha
            // must be set again after it for the polygons to stay translucent.
            paintArea.setColor(colorAreaHome);
            paintArea.setAlpha(128);
            drawArea(canvas, marksHome, angle);
        }
        if (marksAway != null) {
            paintArea.setColor(colorAreaAway);
            paintArea.setAlpha(128);
            drawArea(canvas, marksAway, angle);
        }
    }

    private void drawArea(android.graphics.Canvas canvas, int[] marks, float angle) {
        Path path = new Path();
        path.reset();
        float[] percentArr = getMaxPercentArr(marks);
        float firstX = 0, firstY = 0;
        // Points and outline take the fill colour so each polygon's edge matches its team.
        paintPoint.setColor(paintArea.getColor());
        paintBgLine.setColor(paintArea.getColor());
        for (int i = 0; i < marks.length; i++) {
            // Length from the centre: with a 140px radius, a score of 50 gives 70px.
            float var = maxVarPercent * viewRadius * percentArr[i];
            double curAngle = angle * i;
            float px = offsetX + getPointX(curAngle, var);
            float py = offsetY + getPointY(curAngle, var);

            canvas.drawPoint(px, py, paintPoint);
            if (i == 0) {
                path.moveTo(px, py);
                firstX = px;
                firstY = py;
            } else {
                path.lineTo(px, py);
            }
        }
        // Closes the polygon back to the first vertex before filling and then stroking the same
        // path.
        path.lineTo(firstX, firstY);
        canvas.drawPath(path, paintArea);
        canvas.drawPath(path, paintBgLine);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // min(w,h)/2 is integer division before the 0.7 scale: w=600, h=400 gives 200*0.7=140, so
        // offsetX=(600-280)/2=160 and offsetY=(400-280)/2=60, and the centre is (300,200).
        viewRadius = (int) (Math.min(width, height) / 2 * 0.7);
        offsetX = (width - viewRadius * 2) / 2;
        offsetY = (height - viewRadius * 2) / 2;
    }

    private void drawStroke(android.graphics.Canvas canvas, float angle) {
        // One alignment per vertex: the top label is centred, labels on the right side (indices 1,
        // 2) grow rightwards from the anchor, and those on the left (3, 4) grow leftwards, keeping
        // text clear of the chart.
        android.graphics.Paint.Align[] aligns = new android.graphics.Paint.Align[]{
                Paint.Align.CENTER, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT,
                Paint.Align.RIGHT};

        int textHeight = getPaintHeight(paintText);

        // 中心点X，Y
        int cx = viewRadius + offsetX, cy = viewRadius + offsetY;

        // 画白底
        paintArea.setColor(colorAreaBg);
        // paintArea is shared with drawArea, which sets its own colour afterwards.
        canvas.drawCircle(cx, cy, viewRadius, paintArea);

        // 以viewRadius半径画圆
        for (int i = 0; i < 4; i++) {
            // Four rings at a quarter of the radius each, i.e. 25%, 50%, 75% and 100% of
            // getMaxData.
            float radius = viewRadius / 4f;
            canvas.drawCircle(cx, cy, radius * (i + 1), paintLine);
        }
        for (int i = 0; i < count; i++) {
            double curAngle = angle * i;

            // 圆点
            float px = offsetX + getPointX(curAngle, viewRadius);
            float py = offsetY + getPointY(curAngle, viewRadius);
            canvas.drawPoint(px, py, paintPoint);

            Path path = new Path();
            path.moveTo(cx, cy);
            path.lineTo(px, py);
            canvas.drawPath(path, paintLine);

            // 写字
            float tx = offsetX + getPointX(curAngle, viewRadius + offsetText);
            float ty = offsetY + getPointY(curAngle, viewRadius + offsetText);
            // Vertices 2 and 3 (144 and 216 degrees) are below the centre, so their baseline moves
            // down half a text height to keep the text off the ring.
            if (i == 2 || i == 3) {
                ty += textHeight / 2;
            }
            paintText.setTextAlign(aligns[i]);
            canvas.drawText(keys[i], tx, ty, paintText);
        }
    }

    private int getPaintHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text height from the top of the font to its descent, rounded up plus 2px of spacing.
        int height = (int) Math.ceil(fm.descent - fm.top) + 2;
        return height;
    }

    /**
     * For 72 degrees the quadrant is 1 and the reduced angle 18, so x = radius + cos18*length,
     * about 0.951*length right of centre; quadrants 3 and 4 subtract instead.
     */
    private float getPointX(double angle, double length) {
        double x = 0;
        double radis = length * Math.cos(getNewAngle(angle) / 180 * Math.PI);
        switch (getQr(angle)) {
            case 1:
            case 2:
                x = viewRadius + radis;
                break;
            case 3:
            case 4:
                x = viewRadius - radis;
                break;
            default:
                break;
        }
        return (float) x;
    }

    private float getPointY(double angle, double length) {
        double y = 0;
        // At 144 degrees the reduced angle is 54, so y = radius + sin54*length, about 0.809*length
        // below centre; at 0 degrees y = radius - length, the top.
        double height = length * Math.sin(getNewAngle(angle) / 180 * Math.PI);
        switch (getQr(angle)) {
            case 1:
                y = viewRadius - height;
                break;
            case 2:
            case 3:
                y = viewRadius + height;
                break;
            case 4:
                y = viewRadius - height;
                break;
        }
        return (float) y;
    }

    /**
     * Returns the angle between the ray and the horizontal axis, so cos and sin give the
     * horizontal and vertical distances from the centre.
     */
    private double getNewAngle(double angle) {//将各个象限的角度转换成锐角的角度
        double res = angle;
        if (angle >= 0 && angle <= 90) {
            res = 90 - angle;
        } else if (angle > 90 && angle <= 180) //90~180度，减去90
        {
            res = angle - 90;
        } else if (angle > 180 && angle <= 270) {
            res = 270 - angle;
        } else if (angle > 270 && angle <= 360) {
            res = angle - 270;
        }
        return res;
    }

    /**
     * @return 返回角度所在的象限
     */
    private int getQr(double angle) {
        // Quadrants run clockwise from the top: 1 is top-right and 4 is top-left. An angle outside
        // 0 to 360 gives 0, so getPointX and getPointY return 0 for it.
        int qAngle = 0;
        if (angle >= 0 && angle <= 90) {
            qAngle = 1;
        } else if (angle > 90 && angle <= 180) {
            qAngle = 2;
        } else if (angle > 180 && angle <= 270) {
            qAngle = 3;
        } else if (angle > 270 && angle <= 360) {
            qAngle = 4;
        }
        return qAngle;
    }

}
