/*
 * Draws one team's events across a 90-minute timeline. Type 0 events are drawn with the bitmapBall
 * image in a row at the top for home data or at the bottom otherwise. All other types are weighted
 * by getTypeScore, summed per minute by getMinuteScore with a cap of 5, and drawn as bars growing
 * from the opposite edge. initData, addData and removeData edit the list and setDataType picks
 * side and color, but only initData requests a redraw.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * redblue event view
 */
public class RBEventView extends View {
    int width = 0, height = 0;
    Paint paint;
    /**
     * separteHeight is the gap kept between the tallest bar and the image row; height1 is the
     * bitmap's height.
     */
    int separteHeight, height1, height2;
    Bitmap bitmapBall;
    int colorHome, colorAway;

    public RBEventView(Context context) {
        super(context);
        init(context, null);
    }

    public RBEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RBEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        bitmapBall = BitmapFactory.decodeResource(getResources(), R.drawable.ball001);
        colorHome = Color.parseColor("#DD4B4B");
        colorAway = Color.parseColor("#5073A3");
        paint = new Paint();
        paint.setColor(colorHome);
        setSeparteHeight(12);

        height1 = bitmapBall.getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listMyDatas.size() > 0) {
            // Sorting by minute makes getMinuteScore, which keeps insertion order, yield minutes
            // in ascending order. It reorders the caller's list, because initData keeps that
            // reference.
            Collections.sort(listMyDatas);
            //类型事件
            int startY = 0;
            if (isHomeData) {
                startY = 0;
            } else {
                startY = height - height1;
            }

            for (MyData d : listMyDatas) {
                if (d.type != 0) {
                    continue;
                }
                // x = width * minute / 90 in int arithmetic: with width 900, minute 45 starts at
                // 450.
                canvas.drawBitmap(bitmapBall, width * d.minute / 90, startY, null);
            }

            Set<Map.Entry<Integer, Integer>> set = getMinuteScore().entrySet();
            Iterator<Map.Entry<Integer, Integer>> iterator = set.iterator();
            int score;
            int left;
            int top;
            int right;
            int bottom;
            // Bars get what is left after the image row and the gap: height 100, bitmap 20 and gap
            // 12 leave 68.
            int maxHeight = height - height1 - separteHeight;
            if (isHomeData) {
                while (iterator.hasNext()) {

                    Map.Entry<Integer, Integer> entry = iterator.next();
                    int key = entry.getKey();
                    int value = entry.getValue();
                    // Minutes holding only type 0 or unknown types score 0 and get no bar.
                    if (value == 0) {
                        continue;
                    }
                    left = width * key / 90;
                    // A score of 5 fills maxHeight; with 68, a score of 2 gives 136 / 5 = 27
                    // pixels.
                    score = value * maxHeight / 5;
                    // Home bars rise from the bottom edge, while the branch below hangs bars from
                    // the top edge, opposite the image row.
                    top = height - score;
                    right = left + pieceWidth;
                    bottom = height;

                    canvas.drawRect(left, top, right, bottom, paint);
                }
            } else {
                while (iterator.hasNext()) {

                    Map.Entry<Integer, Integer> entry = iterator.next();
                    int key = entry.getKey();
                    int value = entry.getValue();
                    if (value == 0) {
                        continue;
                    }
                    left = width * key / 90;
                    score = value * maxHeight / 5;
                    top = 0;
                    right = left + pieceWidth;
                    bottom = score;

                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

    public void setSeparteHeight(int val) {
        this.separteHeight = Tools.getDimen750Px(getContext(), val);
    }

    int pieceWidth = 3;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // One bar is 1/135 of the width, truncated, so 1080 gives 8 pixels; 3 is used before the
        // first size change.
        pieceWidth = (int) (w / 135d);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    List<MyData> listMyDatas = new ArrayList<>();
    /**
     * 主队的
     */
    boolean isHomeData = true;

    public void initData(List<MyData> listMyDatas) {
        this.listMyDatas = listMyDatas;
        postInvalidate();
    }

    /**
     * Removes every entry with this type and minute, without redrawing.
     */
    public void removeData(int type, int minute) {
        MyData myData = new MyData(type, minute);
        Iterator<MyData> iterator = listMyDatas.iterator();
        while (iterator.hasNext()) {
            if (myData.equals(iterator.next())) {
                iterator.remove();
            }
        }

    }

    public void addData(int type, int minute) {
        MyData d = new MyData(type, minute);
        listMyDatas.add(d);
    }

    /**
     * get minute score hash map
     */
    public LinkedHashMap<Integer, Integer> getMinuteScore() {
        LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
        for (MyData d : listMyDatas) {
            Integer value = map.get(d.minute);
            if (value == null) {
                map.put(d.minute, getTypeScore(d.type));
            } else {
                // Types 3, 4 and 1 at minute 30 accumulate 2, then 4, then min(5, 5) = 5.
                map.put(d.minute, Math.min(5, value + getTypeScore(d.type)));
            }
        }
        return map;
    }

    public void setDataType(boolean home) {
        this.isHomeData = home;
        paint.setColor(isHomeData ? colorHome : colorAway);
    }


    /**
     * Types 1 and 2 weigh 1, types 3 to 6 weigh 2, and anything else, type 0 included, weighs 0.
     */
    public int getTypeScore(int type) {
        switch (type) {
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
                return 2;
        }
        return 0;
    }

    public static class MyData implements Comparable<MyData> {
        int type = 0;
        int minute;

        public MyData(int type, int minute) {
            this.type = type;
            this.minute = minute;
        }

        @Override
        public int compareTo(MyData o) {
            // Orders by minute only, so events in the same minute compare as equal.
            return minute - o.minute;
        }

        /**
         * 比较几个任意对象是否相等
         */
        @Override
        public boolean equals(Object obj) {
            // Matches on both type and minute, which removeData relies on.
            if (obj instanceof MyData) {
                MyData o = (MyData) obj;
                return o.minute == minute && o.type == type;
            }
            return super.equals(obj);
        }
    }
}
