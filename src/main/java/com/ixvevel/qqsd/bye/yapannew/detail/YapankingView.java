/*
 * Draws a handicap comparison panel: a top band coloured for whichever side is favoured, then a
 * six-column scale of handicap strings built around the theoretical handicap, with markers and
 * labels for where the opening and current handicaps fall. setDatas stores the three strings and
 * requests a redraw, and onSizeChanged supplies the width that is split into six equal columns.
 * onDraw does nothing until all three strings are set, then paints the band before the scale.
 * Every helper shares one Paint and changes its colour, style, stroke width and path effect, so
 * the order of drawing calls decides how later text is coloured.
 */
package com.ixvevel.qqsd.bye.yapannew.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 压盘结果
 */

public class YapankingView extends View {
    private String panFirst;
    private String panNow;
    private String panReal; // 理论盘

    private boolean isHomeGood = false;   // 主队占优 || 客队占优
    /**
     * Column of the theoretical handicap, set on each draw to 2 when home is favoured and 3
     * otherwise; every other scale entry is an offset from it.
     */
    int indexRealPan = -1; // 理论盘 index 固定 2 || 3
    /**
     * Stays -1 until a scale entry equals panFirst, and is only searched while it is -1.
     */
    int indexFirstPan = -1;
    int indexNowPan = -1;

    Paint paint;
    /**
     * Width of one of the six columns, recomputed at each draw from the latest width.
     */
    int onePiece;
    int width, height;

    Context mContext;

    public YapankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getDimen750Px(mContext, 1));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDatas(boolean isHomeGood, String panFirst, String panReal, String panNow) {
        this.isHomeGood = isHomeGood;
        this.panFirst = panFirst;
        this.panReal = panReal;
        this.panNow = panNow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setDatas has supplied all three strings.
        if (panFirst == null || panNow == null || panReal == null) return;
        // For example, a width of 720 gives columns 120 wide, with centres at 60, 180, 300, 420,
        // 540 and 660.
        onePiece = width / 6;
        paint.setStyle(Paint.Style.FILL);  // fill

        // Any exception thrown while drawing is logged and swallowed, so the view keeps whatever
        // was painted before the failure.
        try {
            drawZhanyou(canvas);
            drawKedu(canvas);
        } catch (Exception e) {
            LogUitls.print(e.toString());
        }
    }

    private void drawKedu(Canvas canvas) {
        int i1 = Tools.getDimen750Px(15);
        int top = Tools.getDimen750Px(145);
        int marginTop = Tools.getDimen750Px(30);

        paint.setColor(getResources().getColor(R.color._999999));

        paint.setTextSize(Tools.getDimen750Px(22));

        String[] s = new String[6];

        if (isHomeGood) indexRealPan = 2;
        else indexRealPan = 3;

        for (int i = 0; i < 6; i++) {
            float x = getXPosition(i);
            canvas.drawLine(x, top - i1, x, top, paint); // kedu

            // Each entry is panReal shifted by its distance from the real column. With
            // indexRealPan 2 the offsets are -2, -1, 0, 1, 2, 3. The entry at the real column is
            // left out of the grey row because it is drawn later in bold red on the shadow.
            s[i] = MainjobUtils.getPanStringWithOffset(panReal, i - indexRealPan);
            if (indexRealPan != i)
                canvas.drawText(s[i], x, top + marginTop, paint);

            // The first matching column wins, because the search stops once the index is no longer
            // -1.
            if (indexFirstPan == -1) { // calcindex
                String str = panFirst;
                if (str.equals(s[i])) indexFirstPan = i;
            }
            if (indexNowPan == -1) {
                String str = panNow;
                if (str.equals(s[i])) {

                    indexNowPan = i;
                }
            }

        }


        float xFirst = getXPosition(indexFirstPan);
        float xNow = getXPosition(indexNowPan);
        float xReal = getXPosition(indexRealPan);

        // All three handicaps fall in different columns. The opening marker uses the grey set
        // above, then the colour switches to dark grey for the current marker. drawYLine2 leaves
        // the paint red, so the theoretical label is drawn in red.
        if (indexFirstPan != indexNowPan && indexFirstPan != indexRealPan && indexNowPan != indexRealPan) { // all different
            drawYLine(canvas, xFirst);
            drawXText("初盘", canvas, xFirst);
            paint.setColor(getResources().getColor(R.color._333333));
            drawYLine(canvas, xNow);
            drawXText("即时盘", canvas, xNow);

            drawYLine2(canvas, xReal);
            drawXText("理论盘", canvas, xReal);
        } else {
            // When handicaps share a column, a single marker is drawn there with the names joined
            // by "=". A shared column that includes the real one gets the thick red marker.
            if (indexFirstPan == indexNowPan && indexFirstPan == indexRealPan) {
                drawYLine2(canvas, xReal);
                drawXText("初盘=理论盘=即时盘", canvas, xReal);
            } else if (indexFirstPan == indexNowPan) {
                drawYLine(canvas, xFirst);
                drawXText("初盘=即时盘", canvas, xFirst);
                drawYLine2(canvas, xReal);
                drawXText("理论盘", canvas, xReal);
            } else if (indexFirstPan == indexRealPan) {
                paint.setColor(getResources().getColor(R.color._333333));
                drawYLine(canvas, xNow);
                drawXText("即时盘", canvas, xNow);

                drawYLine2(canvas, xReal);
                drawXText("初盘=理论盘", canvas, xReal);

            } else if (indexNowPan == indexRealPan) {
                drawYLine(canvas, xFirst);
                drawXText("初盘", canvas, xFirst);
                drawYLine2(canvas, xReal);
                drawXText("理论盘=即时盘", canvas, xReal);
            }
        }

        // The shadow is 100 scaled units wide and 50 tall, centred on the real column at the
        // band's bottom edge.
        int margin = Tools.getDimen750Px(100) / 2;
        int m2 = margin / 2;


        float y = (float) top;
        // The bitmap is decoded on every draw and recycled straight after use.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_btn_shadow);
        canvas.drawBitmap(bmp, null,
                new RectF(xReal - margin, y - m2, xReal + margin, y  + m2), paint);
        bmp.recycle(); // shadow

        paint.setColor(getResources().getColor(R.color._DD4A4A));
        paint.setFakeBoldText(true);
        // The theoretical handicap text goes on top of the shadow, shifted down 10 units and drawn
        // in bold red.
        canvas.drawText(s[indexRealPan], xReal, y + Tools.getDimen750Px(10), paint);
        paint.setFakeBoldText(false);

    }

    private void drawXText(String s, Canvas canvas, float x) {
        // Every marker label sits on the same baseline, 313 scaled units from the top.
        int top = Tools.getDimen750Px(145 + 168);
        canvas.drawText(s, x, top, paint);
    }

    /**
     * Draws a solid stroke from 190 to 250 units, then a dashed 27-unit tail, in the paint's
     * current colour. It resets the style to FILL and clears the path effect so later text is not
     * affected.
     */
    private void drawYLine(Canvas canvas, float x) {
        paint.setStyle(Paint.Style.STROKE);

        int top = Tools.getDimen750Px(190);
        int h = Tools.getDimen750Px(60);
        int refix = Tools.getDimen750Px(27);
        canvas.drawLine(x, top, x, top + h, paint);

        Path p = new Path();
        p.moveTo(x, top + h);
        p.lineTo(x, top + h + refix);

        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(p, paint);
        paint.setPathEffect(null);



        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the thick red marker from the band edge at 145 down 108 units, then a dashed 27-unit
     * tail. The stroke width goes back to 1 unit and the style to FILL, but the colour stays red
     * for whatever is drawn next.
     */
    private void drawYLine2(Canvas canvas, float x) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color._DD4A4A));
        paint.setStrokeWidth(Tools.getDimen750Px(4));

        int top = Tools.getDimen750Px(145);
        int h = Tools.getDimen750Px(103 + 5);
        int refix = Tools.getDimen750Px(27);
        canvas.drawLine(x, top, x, top + h, paint);

        Path p = new Path();
        p.moveTo(x, top + h);
        p.lineTo(x, top + h + refix);

        float size = (float) Tools.getDimen750Px(getContext(), 6);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{size, size, size, size}, 1);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(p, paint);
        paint.setStrokeWidth(Tools.getDimen750Px(1));
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
    }

    /**
     * Returns the centre of column i. With onePiece 120, column 2 gives 300.
     */
    private float getXPosition(int i) {
        return onePiece * i + 0.5f * onePiece;
    }

    /**
     * Fills a grey band 145 units tall, then covers the favoured side. Home gets red from 2.5
     * columns to the right edge, and away gets blue from the left edge to 3.5 columns. Those edges
     * are the centres of columns 2 and 3, which is exactly where the real handicap marker sits for
     * each side.
     */
    private void drawZhanyou(Canvas canvas) {

        paint.setColor(getResources().getColor(R.color._EFEFEF));

        int bottom = Tools.getDimen750Px(145);
        canvas.drawRect(0, 0, width, bottom, paint);

        if (isHomeGood) {
            paint.setColor(getResources().getColor(R.color._DD4A4A));
            canvas.drawRect(onePiece * 2.5f, 0, width, bottom, paint);
        } else {
            paint.setColor(Color.parseColor("#3465a6"));
            canvas.drawRect(0, 0, onePiece * 3.5f, bottom, paint);
        }


        paint.setTextSize(Tools.getDimen750Px(48));
        if (isHomeGood) {
            paint.setColor(Color.parseColor("#eea5a5")); //HOME
            // The home label is centred at 4.25 columns, with its icon 82 units to the right of
            // the 4.5-column mark. For away, the label is centred at 1.75 columns and the icon
            // starts at 0.5 columns.
            canvas.drawText("主队占优", onePiece * 4.25f, Tools.getDimen750Px(88), paint);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yapan_home);
            canvas.drawBitmap(bmp, onePiece * 4.5f + Tools.getDimen750Px(82), Tools.getDimen750Px(48), null);
            bmp.recycle();
        } else {
            paint.setColor(Color.parseColor("#aebcd6"));// AWAY
            canvas.drawText("客队占优", onePiece * 1.75f, Tools.getDimen750Px(88), paint);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yapan_away);
            canvas.drawBitmap(bmp, onePiece * 0.5f, Tools.getDimen750Px(48), null);
            bmp.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stored width is what onDraw divides into six columns.
        width = w;
        height = h;
    }
}
