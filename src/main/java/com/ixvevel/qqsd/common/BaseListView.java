/*
 * ListView that catches exceptions from drawing, child layout and accessibility setup so they do
 * not reach the framework. dispatchDraw silently absorbs only IndexOutOfBoundsException.
 * layoutChildren catches any exception and prints it. The three accessibility hooks silently
 * absorb any exception and leave the node info or event partly filled.
 */
package com.ixvevel.qqsd.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

public class BaseListView extends ListView {
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // When drawing throws part way through, the rest of that frame is not drawn. The next
            // draw pass tries again.
            super.dispatchDraw(canvas);
        }catch (IndexOutOfBoundsException e){}

    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The four-argument super constructor exists only from API level 21 on, so this constructor
     * must not be called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context) {
        super(context);
    }
    /**
     *
     * 忽略无障碍信息初始化时抛出的异常
     *
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        try {
            super.onInitializeAccessibilityNodeInfo(info);
        }catch (Exception e){

        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        try {
            super.onInitializeAccessibilityEvent(event);
        }catch (Exception e){

        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(View view, int position, AccessibilityNodeInfo info) {
        try {
            super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
        }catch (Exception e){

        }
    }
}
