/*
 * Works like the LinearLayout variant for a RelativeLayout, reading radius, fill color, border
 * color and width from its own styleable and setting a rounded background via RoundRectTool.
 */
package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

public class ShapeBgRelativeLayout extends RelativeLayout {
    public ShapeBgRelativeLayout(Context context) {
        super(context);
    }

    public ShapeBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.ShapeBgRelativeLayout);
        int r=a.getDimensionPixelSize(R.styleable.ShapeBgRelativeLayout_sblCornerRadius, Tools.getDimen750Px(5));//如果没定义默认为Tools.getDimen750Px(5);
        int bgColor=a.getColor(R.styleable.ShapeBgRelativeLayout_sblBgColor, Color.BLACK);
        int borderColor=a.getColor(R.styleable.ShapeBgRelativeLayout_sblBorderColor, Color.TRANSPARENT);
        int borderWidth=a.getDimensionPixelSize(R.styleable.ShapeBgRelativeLayout_sblBorderWidth, Tools.getDimen750Px(1));
        a.recycle();


        // A border color left unset or given as transparent yields a filled background in bgColor,
        // which is black if absent. Any other color draws only the outline ring, so bgColor goes
        // unused.
        if(borderColor==Color.TRANSPARENT){
            RoundRectTool.setViewRoundRectBg(this,r,bgColor);
        }else{
            RoundRectTool.setViewRoundRectBorder(this,r,borderColor,borderWidth);
        }
    }
}
