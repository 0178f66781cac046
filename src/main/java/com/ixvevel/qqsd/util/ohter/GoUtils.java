/*
 * Opens system settings pages, the app store page, a browser, a scheme link or the share sheet,
 * all through the private start helper. start adds FLAG_ACTIVITY_NEW_TASK when the context is not
 * an Activity, and reports whether an activity was found. Only goMarket uses that result, showing
 * a toast when no store app can take the link.
 */
package com.ixvevel.qqsd.util.ohter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 跳转到系统页面或其它应用
 */
public class GoUtils {

    /**
     * 本应用的系统详情设置页(权限在这里打开)
     */
    public static void goAppDetailsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name selects which app's details page opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * 应用市场里本应用的页面
     */
    public static void goMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!start(context, intent)) {
            ToastUtils.makeTextAndShow("未找到应用市场");
        }
    }

    /**
     * 用手机浏览器打开网页
     */
    public static void goMobileBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only activities that declare the BROWSABLE category can take the link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        start(context, intent);
    }

    public static void goDevelopmentSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    /**
     * 系统"关于手机"(版本信息)页
     */
    public static void goSystemVersionSetting(Context context) {
        start(context, new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
    }

    /**
     * 以 scheme 地址打开页面，如 "xxx://yyy"
     */
    public static void goSchemeIntent(Context context, String scheme) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
    }

    /**
     * 系统分享文字
     */
    public static void goShareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows the app list every time, even when a default handler for text/plain is
        // set.
        start(context, Intent.createChooser(intent, "分享到"));
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context, needs
        // a new task; otherwise Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
