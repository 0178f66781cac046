/*
 * Draws optional grid lines over a GridView and turns click listeners into touch-release handlers.
 * setHasDivider switches the lines on and redraws. onDraw then works out the row count from the
 * attached children and the column count, splits the view's width and height evenly, and strokes
 * the inner column and row boundaries in the colour named by colorRes.
 */
package com.ixvevel.qqsd.view.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ixvevel.qqsd.R;

public class DividerGridView extends GridView {

    public DividerGridView(Context context) {
        super(context);
    }

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colour resource for the divider lines; it is looked up again on every draw.
     */
    int colorRes = R.color.divider1pxColor;
    boolean hasDivider = false;

    public void setHasDivider(boolean hasDivider){
        this.hasDivider = hasDivider;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasDivider){
            return;
        }
        if(getWidth()==0){
            return;
        }
        int columnNum = getNumColumns();
        int childCount = getChildCount();
        if (childCount == 0){
            return ;
        }
        if (childCount == 0){
            return ;
        }
        // Rounds the row count up: 7 children in 3 columns gives 2 full rows plus 1 for the
        // remainder, so 3 rows.
        int rowNum = childCount/columnNum;
        if (childCount%columnNum!=0){
            rowNum++;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(colorRes));
        // Lines sit at even fractions of the view, not at measured child edges. A 300px-wide grid
        // with 3 columns gets vertical lines at x=100 and x=200 only, and the outer edges are not
        // drawn.
        int colWidth = getWidth()/columnNum;
        int rowHeight = getHeight()/rowNum;
        for (int i=1;i<=columnNum-1;i++){
            float x = colWidth * i;
            canvas.drawLine(x,0,x,getHeight(),paint);
        }

        for (int i=1;i<=rowNum-1;i++){
            float y = rowHeight * i;
            canvas.drawLine(0,y,getWidth(),y,paint);
        }

    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Returning true for every event consumes the whole gesture, so the grid's own touch
        // handling does not run while this listener is set, and onClick fires on each ACTION_UP.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    listener.onClick(v);
                }
                return true;
            }
        });
    }
}
