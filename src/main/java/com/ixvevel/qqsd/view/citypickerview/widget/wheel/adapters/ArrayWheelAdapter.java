/*
 * Wraps an item array for WheelView, which reads the count, each row's text, and the text colour,
 * size and padding from it to size and draw rows. Size and padding start at 18sp and 10dp,
 * converted to pixels once in the constructor, so the setters take pixels.
 */
package com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;

/**
 * 滚轮的数组数据，以及每项文字的颜色、大小、上下间距
 *
 * @param <T> 数据类型，显示 toString()
 */
public class ArrayWheelAdapter<T> {
    private static final int DEFAULT_TEXT_COLOR = 0xff464646;
    private final T[] items;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize;
    private int padding;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // A null element yields an empty string, so the row still counts. An index outside the
        // array yields null, which WheelView skips when measuring and drawing.
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            return item == null ? "" : item.toString();
        }
        return null;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * @param textSize 文字大小 px
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * @param padding 每项文字上下的间距 px
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
