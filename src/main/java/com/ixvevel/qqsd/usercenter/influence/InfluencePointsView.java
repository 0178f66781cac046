/*
 * Draws a small white dot at each given point and repeats a short pulse around the dots. A 150 ms
 * loop moves level through 1 to 12. At levels 2 to 5 a second circle of level dp radius is drawn,
 * fading as it grows. The other levels show only the dots, which leaves a pause between pulses.
 * setPointsList starts the loop and detaching from the window stops it.
 */
package com.ixvevel.qqsd.usercenter.influence;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class InfluencePointsView extends View{
    private Paint paint=null;
    /**
     * Starting at 6 means the first ticks fall in the pause, so the first pulse begins after about
     * a second.
     */
    int level=6;
    HanderLoopHelper handerLoopHelper;
    int oneDp;
    public InfluencePointsView(Context context) {
        super(context);
        init();
    }

    public InfluencePointsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfluencePointsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public InfluencePointsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);

        handerLoopHelper=new HanderLoopHelper();
        handerLoopHelper.setLoopTime(150);
        handerLoopHelper.setLoopCallBacks(new IComCallBacks() {
            @Override
            public void call(Object o) {
                level++;
                // Twelve ticks of 150 ms make one cycle of 1.8 s.
                if(level>12){
                    level=1;
                }
                // Redraws only at levels 1 to 5. The level 1 frame draws the dots again with no
                // ring, and levels 6 to 12 need no change.
                if(level<=5){
                    invalidate();
                }
            }
        });
        // One dp in pixels, used as the dot radius and as the unit of the ring radius.
        oneDp=Tools.dip2px(getContext(),1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setPointsList gives a non-null list.
        if(pointsList==null){return;}
        int dOneDp=oneDp;
        // Resets alpha because the ring pass of the last frame left it lowered.
        paint.setAlpha(255);
        for(Point cpoint:pointsList){
            canvas.drawCircle(cpoint.x,cpoint.y,dOneDp,paint);
        }
        if(level==1||level>5){
            return;
        }else{
            // Alpha falls as the ring grows. At level 2 it is about 153 with a 2 dp radius, and at
            // level 5 it reaches 0, so the largest ring is invisible.
            paint.setAlpha((int) ((1-level*0.2)*255));
            dOneDp=oneDp*level;
            for(Point cpoint:pointsList){
                canvas.drawCircle(cpoint.x,cpoint.y,dOneDp,paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so that it no longer calls invalidate on a detached view.
        handerLoopHelper.onDestory();
    }

    private List<Point> pointsList;
    /**
     * Keeps the caller's list by reference, so later changes to it show on the next redraw.
     */
    public void setPointsList(List<Point> pointsList) {
        this.pointsList = pointsList;
        handerLoopHelper.startLoop();
        invalidate();
    }
}
