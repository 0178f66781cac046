/*
 * Spins its view one full turn around the vertical axis over the animation's duration. The pivot
 * is the point given to setCenter, which defaults to (0, 0), the view's top-left corner.
 */
package com.ixvevel.qqsd.lib.other;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

//自定义3D旋转效果
public class Rotate3D extends Animation {

    //回旋的中心点
    private float mCenterX = 0;
    private float mCenterY = 0;

    public void setCenter(float mCenterX, float mCenterY) {
        this.mCenterX = mCenterX;
        this.mCenterY = mCenterY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        Camera camera = new Camera();
        camera.save();
        //回旋角度
        long rotate = 360;
        // The angle grows with progress: at interpolatedTime 0.5 it is 180 degrees, and at 1 it is
        // 360, facing front again.
        camera.rotateY(rotate * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        //这两句最关键
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }

}
