/*
 * Draws a draggable overlay bubble with an avatar, a one-line message, a tip label and a close
 * button, and moves its own window as the finger drags it. The owner must pass the window manager
 * and layout params through setDatas before any drag, because move events write the new position
 * into those params and push them back with updateViewLayout. Taps are detected by hand from the
 * press position and the last move position, and are sent to the listener stored by
 * setOnClickListener.
 */
package com.ixvevel.qqsd.bye.live.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;

/**
 * 自定义悬浮窗视图
 */
public class FloatView extends LinearLayout {
    ImageView ivHead;
    TextView textView;
    int colorRed;
    int statusBarHeight;//状态栏高度
    private int mTouchX; //手指按下屏幕时View 的x坐标
    private int mTouchY; //手指按下屏幕时View 的y坐标
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    private float mStartX;
    private float mStartY;
    private String headImg;
    private OnClickListener mClickListener;
    private int startx;
    private int starty;
    View rootView;
    View viewTips;
    /**
     * Set once the host has spoken and never reset in this class; the manager reads it to decide
     * whether the tip label shows next to new-message counts.
     */
    private boolean isActorSaid;

    public FloatView(Context context) {
        super(context);
        initDatas(context);
    }

    public void setDatas(WindowManager windowManager, WindowManager.LayoutParams windowManagerParams) {
        this.windowManager = windowManager;
        this.windowManagerParams = windowManagerParams;
    }

    private void initDatas(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_float, this, true);
        ivHead = (ImageView) findViewById(R.id.imageView1);
        textView = (TextView) findViewById(R.id.textView1);
        // The close button reports to the shared manager, whose onClick acts only on this id.
        findViewById(R.id.button1).setOnClickListener(FloatViewManager.getInstence());
        colorRed = Color.parseColor("#dd4a4a");
        rootView = findViewById(R.id.ll_001);
        viewTips = findViewById(R.id.textViewTips);
        viewTips.setVisibility(GONE);
        isActorSaid = false;
    }


    public void setActorSaid() {
        isActorSaid = true;
    }

    public boolean isActorSaid() {
        return isActorSaid;
    }

    /**
     * Skips the call when the visibility already matches.
     */
    public void setViewTipsVisibility(int i) {
        if (viewTips.getVisibility() != i) {
            viewTips.setVisibility(i);
        }
    }

    public void setRedpacketMessage() {
        this.setNewMessage(null, 2);
    }

    public void setImageMessage() {
        this.setNewMessage(null, 1);
    }

    public void setTextMessage(String msg) {
        this.setNewMessage(msg, 0);
    }

    public void setIvHeadUrl(String headImg) {
        this.headImg = headImg;
        // An empty or null URL keeps whatever image was shown before.
        if (!TextUtils.isEmpty(headImg)) {
            LoaderFactory.getLoader().loadPersonImage(ivHead, headImg);
        }
    }

    /**
     * 0 文字
     * 1 图片
     * 2 红包
     */
    public void setNewMessage(String text, int type) {
        // Type 2 adds the red-packet drawable and red text, while types 0 and 1 clear that
        // drawable and reset white text so an earlier red packet does not linger; any other type
        // leaves the view unchanged.
        switch (type) {
            case 0:
                textView.setTextColor(Color.WHITE);
                textView.setText(text);
                textView.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                textView.setTextColor(Color.WHITE);
                textView.setText("[图片]");
                textView.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                TextViewUtils.setDrawable(textView, R.drawable.ic_float_redpacket, 0);
                textView.setText("[红包]");
                textView.setTextColor(colorRed);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Zero means the status bar height has not been measured yet, so it is read on the
                // first press from the top of the visible display frame.
                if (statusBarHeight == 0) {
                    Rect r = new Rect();
                    getWindowVisibleDisplayFrame(r);
                    statusBarHeight = r.top;
                }
                // Offset of the finger inside the view, kept so the view does not jump under the
                // finger while dragging.
                mTouchX = (int) event.getX();
                mTouchY = (int) event.getY();
                startx = (int) event.getRawX();
                starty = (int) event.getRawY();
                mStartX = startx;
                mStartY = starty;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // This reduces to rawX minus the touch offset, and y also subtracts the status bar
                // because window coordinates start below it; for example, raw (300, 500), offset
                // (20, 10) and a bar of 60 give x 280 and y 430.
                windowManagerParams.x = x - startx + startx - mTouchX;
                windowManagerParams.y = y - starty + starty - mTouchY - statusBarHeight;
                windowManager.updateViewLayout(this, windowManagerParams);
                // Holds the last move position, which the up branch compares with the press
                // position.
                startx = (int) event.getRawX();
                starty = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(startx - mStartX);
                float dy = Math.abs(starty - mStartY);
                // A tap is a gesture whose last move stayed under 5 pixels from the press on both
                // axes; the up event's own position is not checked.
                if (dx < 5 && dy < 5 && mClickListener != null) {
                    mClickListener.onClick(FloatView.this);
                }
                break;
        }
        // Always consumes the event so this view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stores the listener instead of passing it to the base class, so clicks come only from
        // the tap test in onTouchEvent.
        mClickListener = listener;
    }
}
