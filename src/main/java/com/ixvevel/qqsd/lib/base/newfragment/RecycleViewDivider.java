/*
 * RecyclerView item decoration that leaves a gap after every item and paints a divider of that
 * thickness. It paints either by stretching a drawable or by filling a colored rectangle. Each
 * public constructor sets exactly one of mDivider or mPaint, and the draw loops paint with
 * whichever is set. A vertical list gets horizontal lines under each child, and a horizontal list
 * gets vertical lines at each child's right edge.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 说明：RecycleView 列表的分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration{
    //分割线图片
    private Drawable mDivider;
    //分割线画笔
    private Paint mPaint;
    //分割线高度
    private int mDividerHeight = 1;
    //列表方向为纵向
    private boolean isVertical;

    /**
     * 初始化值
     * @param isVertical 列表是否为纵向 true:纵向 false:横向
     */
    private RecycleViewDivider(boolean isVertical){
        // Private so that every instance comes through a public constructor that also sets a
        // drawable or a paint.
        this.isVertical = isVertical;
    }

    public RecycleViewDivider(Context context, boolean isVertical, int drawableId) {
        this(isVertical);
        mDivider = context.getResources().getDrawable(drawableId);
        // Thickness follows the drawable, so a 2px-tall shape leaves a 2px gap below each item.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    public RecycleViewDivider( boolean isVertical, int dividerColor,int dividerHeight) {
        this(isVertical);
        // dividerHeight is in pixels; the paint fills the whole divider rectangle.
        this.mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * 创建一个默认分割线，纵向
     * @param dividerColor      分割线颜色
     * @param dividerHeight     分割线高度
     */
    public static RecycleViewDivider createDivider(Context context, @ColorRes int dividerColor,@DimenRes int dividerHeight) {
        // getDimensionPixelSize rounds the dimension to whole pixels, so a 0.5dp height on a 2x
        // screen becomes 1px.
        return new RecycleViewDivider(true, context.getResources().getColor(dividerColor),context.getResources().getDimensionPixelSize(dividerHeight));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is set at the bottom of every item, the last included, whatever the
        // orientation.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if(isVertical){
            drawHorizontal(c, parent);
        }else{
            drawVertical(c, parent);
        }
    }

    //纵向列表：在每项下方画横线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is 200, with bottomMargin 0 and a 1px divider, gets
            // its line from y=200 to y=201 across the padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if(mDivider != null){
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if(mPaint != null){
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    //横向列表：在每项右侧画竖线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the child's right edge plus its right margin and spans the padded
            // height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if(mDivider != null){
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if(mPaint != null){
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
