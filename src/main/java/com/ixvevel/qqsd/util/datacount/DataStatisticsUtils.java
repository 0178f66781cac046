/*
 * Routes analytics calls to MobclickAgent and TCAgent. Each call is gated by flags read from
 * AppConfigFactory.getConfig() every time it runs. The page methods pair with the screen
 * lifecycle: onResume starts a page and onPause ends it, using the same pageName. Custom events go
 * only to TCAgent, while the apptrack methods send a userid map under a fixed event id only to
 * MobclickAgent.
 */
package com.ixvevel.qqsd.util.datacount;

import android.content.Context;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计
 */
public class DataStatisticsUtils {

    /**
     * 添加自定义事件
     *
     * @param context 执行该方法的上下文
     * @param eventId 统计中心自定义事件id
     * @param label   统计中心自定义事件label
     */
    public static void onEvent(Context context, String eventId, String label) {
        // Only TCAgent receives custom events; with its flag off, the call does nothing.
        if (AppConfigFactory.getConfig().isTalkingData()) {
            TCAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * 页面onPause时调用此方法
     *
     * @param context
     * @param pageName
     */
    public static void onPause(Context context, String pageName) {
        // MobclickAgent.onPause takes no page name, but TCAgent ends the page by the pageName that
        // onResume started.
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPause(context);
        }
        if (AppConfigFactory.getConfig().isTalkingData()) {
            TCAgent.onPageEnd(context, pageName);
        }
    }

    /**
     * 页面onResume时调用此方法
     *
     * @param context
     * @param pageName 页面名称
     */
    public static void onResume(Context context, String pageName) {
        // Call this from the page's onResume with the same pageName later given to onPause, so
        // that TCAgent's start and end match.
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onResume(context);
        }
        if (AppConfigFactory.getConfig().isTalkingData()) {
            TCAgent.onPageStart(context, pageName);
        }
    }


    /**
     * 需要在线上环境才会上报。
     *
     * @param context
     * @param e
     */
    public static void reportError(Context context, Throwable e) {
        // A report reaches MobclickAgent only when isUMENG and isOnline both hold. The local stack
        // trace depends separately on isOutputLog, so a throwable can be printed, reported, both
        // or neither.
        if (AppConfigFactory.getConfig().isUMENG() && AppConfigFactory.getConfig().isOnline()) {
            MobclickAgent.reportError(context, e);
        }
        if (AppConfigFactory.getConfig().isOutputLog()) {
            e.printStackTrace();
        }
    }

    /**
     * 申请支付成功
     *
     * @param userId
     * @param orderId
     * @param psPortName
     * @param price
     * @param psName
     */
    public static void apptrackPaySuccess(String userId, String orderId, String psPortName, String price, String psName) {
        // Uses App.getContext instead of a caller context, so no Context parameter is needed.
        if (AppConfigFactory.getConfig().isUMENG()) {
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            map.put("orderid", orderId);
            // item joins the two names with one space, e.g. "A" and "B" become "A B". price is
            // passed on unchanged as the amount string.
            map.put("item", psPortName + " " + psName);
            map.put("amount", price);
            MobclickAgent.onEvent(App.getContext(), "__finish_payment", map);
        }
    }


    /**
     * 账号注册成功
     *
     * @param userId 用户的ID
     */
    public static void apptrackRegisterSuccess(String userId) {
        // Same shape as the payment event: a single userid entry under its own fixed event id.
        if (AppConfigFactory.getConfig().isUMENG()) {
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            MobclickAgent.onEvent(App.getContext(), "__register", map);
        }
    }

    /**
     * 账号登录成功
     *
     * @param userId 用户的ID
     */
    public static void apptrackLoginSuccess(String userId) {
        // Same single-userid map as registration, sent under the login event id.
        if (AppConfigFactory.getConfig().isUMENG()) {
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            MobclickAgent.onEvent(App.getContext(), "__login", map);
        }
    }
}
