/*
 * Builds rounded-rectangle ShapeDrawable backgrounds and sets them on a view, either filled with
 * one color or as an outline ring.
 */
package com.ixvevel.qqsd.view.easyview;

import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import com.ixvevel.qqsd.util.ohter.Tools;

public class RoundRectTool {
    public RoundRectTool(){
        throw  new IllegalArgumentException("工具类不需要实例化");
    }
    public static void setViewRoundRectBg(View view,int r,int color){
        // The eight entries are the x and y radii of the four corners, and with no inset the whole
        // shape is painted.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        view.setBackgroundDrawable(drawable);
    }
    public static void setViewRoundRectBg(View view,int color){
        setViewRoundRectBg(view,Tools.getDimen750Px(5),color);
    }
    public static void setViewRoundRectBorder(View view,int r,int borderColor,int borderWidth){
        // Insetting the hole by borderWidth on every side leaves a ring that wide, and the hole's
        // corners reuse the outer radii.
        RectF inset = new RectF(borderWidth,borderWidth,borderWidth,borderWidth);
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        float[] innerR = outerR;
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(borderColor);
        view.setBackgroundDrawable(drawable);
    }
}
