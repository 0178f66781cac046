/*
 * The attribute-set constructor reads corner radius, colors and border width from XML attributes
 * and installs a rounded background through RoundRectTool. The one-argument constructor sets no
 * background.
 */
package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

public class ShapeBgLinearLayout extends LinearLayout {
    public ShapeBgLinearLayout(Context context) {
        super(context);
    }

    public ShapeBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.ShapeBgLinearLayout);
        int r=a.getDimensionPixelSize(R.styleable.ShapeBgLinearLayout_sblCornerRadius, Tools.getDimen750Px(5));//如果没定义默认为Tools.getDimen750Px(5);
        int bgColor=a.getColor(R.styleable.ShapeBgLinearLayout_sblBgColor, Color.BLACK);
        int borderColor=a.getColor(R.styleable.ShapeBgLinearLayout_sblBorderColor, Color.TRANSPARENT);
        // Border width matters only when a border color is set.
        int borderWidth=a.getDimensionPixelSize(R.styleable.ShapeBgLinearLayout_sblBorderWidth, Tools.getDimen750Px(1));
        a.recycle();


        // Only a non-transparent border color switches to outline mode, which ignores bgColor. A
        // border color explicitly set to transparent also gives the fill, which is black by
        // default.
        if(borderColor==Color.TRANSPARENT){
            RoundRectTool.setViewRoundRectBg(this,r,bgColor);
        }else{
            RoundRectTool.setViewRoundRectBorder(this,r,borderColor,borderWidth);
        }
    }
}
