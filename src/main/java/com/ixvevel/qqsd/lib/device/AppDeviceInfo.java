/*
 * Holds screen sizes, bar heights and the app name, all computed once in a static initializer from
 * App.getContext(), plus a lookup that names the mobile carrier. The initializer runs on the first
 * use of the class, so the application context must already be available then. An exception thrown
 * there surfaces as an ExceptionInInitializerError. AppDataCollectUtils and Loaders read these
 * values when building parameters and sizing views.
 */
package com.ixvevel.qqsd.lib.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 设备信息
 */
public class AppDeviceInfo {

    public final static int mScreenHeight;
    public final static int mScreenWidth;
    public final static int mDialogWidth;

    public final static int mWidthDP;  //按 density 返回宽度

    public static final int mStatusBarHeight, mTitleBarHeight;

    public static final String appName;


    static {
        Context _context = App.getContext();
        DisplayMetrics _dm = new DisplayMetrics();
        ((WindowManager) _context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(_dm);
        // Height and width are taken as the longer and shorter sides, so they do not swap with
        // orientation: a 1080x1920 display gives height 1920 and width 1080 in portrait or
        // landscape.
        mScreenHeight = Math.max(_dm.heightPixels, _dm.widthPixels);
        mScreenWidth = Math.min(_dm.heightPixels, _dm.widthPixels);
        // 90% of the short side, truncated toward zero: 1080 gives 972.
        mDialogWidth = (int) ((float) mScreenWidth * 0.9f);
        mWidthDP = Tools.px2dip(App.getContext(), mScreenWidth);

        // Below API level 21 the status bar height is recorded as 0 rather than being queried.
        int _sdkVersion = android.os.Build.VERSION.SDK_INT;
        //状态栏高度
        mStatusBarHeight = (_sdkVersion >= 21 ? Tools.getStatusBarHeight(App.getContext()) : 0);
        // Pixel size of the titleBarHeight dimension resource, already scaled for the device
        // density.
        mTitleBarHeight = App.getContext().getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
        appName = Tools.getAppName(_context);

    }


    /**
     * 获取运营商名称，无读取电话状态权限时返回 UNKNOWN
     */
    public static String getProvider() {
        // Without the phone-state permissions, the method returns UNKNOWN before touching
        // TelephonyManager.
        boolean isPermission = PermissionHelper.hasPermissions(Constants.phonestatePermissions);
        if (!isPermission) return "UNKNOWN";
        String IMSI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String ProvidersName = "UNKNOWN";
            // The subscriber ID is tried first. When it is null and the SIM is ready, the SIM
            // operator code is compared instead, by exact match. Any code not listed leaves the
            // name as UNKNOWN.
            IMSI = telephonyManager.getSubscriberId();
            if (IMSI == null) {
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    String operator = telephonyManager.getSimOperator();
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            ProvidersName = "China Mobile";
                        } else if (operator.equals("46001")) {
                            ProvidersName = "China Unicom";
                        } else if (operator.equals("46003")) {
                            ProvidersName = "China Telecom";
                        }
                    }

                }
            } else {
                // Here the same codes are matched as prefixes of the longer subscriber ID.
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                    ProvidersName = "China Mobile";
                } else if (IMSI.startsWith("46001")) {
                    ProvidersName = "China Unicom";
                } else if (IMSI.startsWith("46003")) {
                    ProvidersName = "China Telecom";
                }
            }
            return ProvidersName;
        } catch (Exception e) {
            // Any exception from the telephony calls is printed and reported as UNKNOWN.
            e.printStackTrace();
        }
        return "UNKNOWN";
    }

}
