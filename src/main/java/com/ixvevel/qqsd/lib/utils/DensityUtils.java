/*
 * Converts sizes drawn on a 750-pixel-wide design into pixels for the current screen. It scales by
 * the screen width held in AppDeviceInfo and rounds for the int results. The text variant also
 * applies the system font scale.
 */
package com.ixvevel.qqsd.lib.utils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

/**
 * 尺寸换算：按 750 宽的设计稿换算成当前屏幕的像素（与 dimens 里的 nXXpx 同一套单位）
 */
public class DensityUtils {

    private static final float DESIGN_WIDTH = 750f;

    /**
     * 设计稿上的 px 转成屏幕 px，例如 1080 宽的屏幕上 30 得到 43
     */
    public static int getDimenPx(int designPx) {
        return Math.round(getDimenPxFloat(designPx));
    }

    public static float getDimenPxFloat(float designPx) {
        return designPx * AppDeviceInfo.mScreenWidth / DESIGN_WIDTH;
    }

    /**
     * 文字大小：在 getDimenPx 的基础上跟随系统字体缩放
     */
    public static int getDimenPxForText(int designPx) {
        android.util.DisplayMetrics dm = App.getContext().getResources().getDisplayMetrics();
        // scaledDensity divided by density is the user's font scale. On a 1080-wide screen with
        // scale 1.15, 30 becomes round(43.2 × 1.15) = 50.
        return Math.round(getDimenPxFloat(designPx) * dm.scaledDensity / dm.density);
    }
}
