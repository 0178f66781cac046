/*
 * Application subclass that configures the app at startup. initApp stamps the start time, creates
 * the connectivity receiver, and sets up toasts, logging, image loading and a
 * foreground/background callback. initz configures TalkingData, Umeng, JPush, the Huawei verifier
 * hook and LeakCanary, each gated by AppConfigFactory flags, then starts an InitializeThread. The
 * lifecycle callback records background state in AppSaveData. When the app goes to the background
 * while hosting a live room whose float view is removed, it reports this over the live-streaming
 * socket.
 */
package com.ixvevel.qqsd.common;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.DefaultPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewManager;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.log.AndroidLogAdapter;
import com.ixvevel.qqsd.lib.utils.log.LogLevel;
import com.ixvevel.qqsd.lib.utils.log.Logger;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.hjq.toast.ToastUtils;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.LeakCanary;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class App extends HdApp {
    private final static String TAG = "ttaa";

    public static App getContext() {
        // Casts the base class's shared instance, so the running application must be an App.
        return (App) HdApp.getContext();
    }
    /**
     * 记录APP启动时间
     */
    public static long appStartTime;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Created in initApp but only registered when registerBroadcast is called.
     */
    NetBroadcastReceiver netBroadcastReceiver;

    @Override
    public void initApp() {
        appStartTime = System.currentTimeMillis();
        netBroadcastReceiver = new NetBroadcastReceiver();
        //初始化提示控件
        ToastUtils.init(this);
        //打印信息
        printInfo();
        //日志设置
        initLog();
        //图片加载初始化
        initImageLoader();
        initLog();
        registerActivityLifecycleCallbacks(new MyBackEventLifecycleCallback());

    }

    @Override
    public void initz() {
        //统计数据
        initTakingData();
        //初始化友盟渠道
        initUMengChannel();
        //初始化极光推送
        initJiGuang();
        //修复华为错误
        intLoadedApkHuaWei();
        LeakCanary.install(this);
        new InitializeThread().start();

    }

    /**
     * 初始化极光频道
     */
    private void initChannel() {

    }

    /**
     * 打印信息
     */
    private void printInfo() {
        LogUitls.print(TAG, "包名信息" + Constants.packagename + Constants.epackage);
    }

    private void intLoadedApkHuaWei() {
        LoadedApkHuaWei.hookHuaWeiVerifier(getContext());
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registration failures are swallowed and return null, which callers cannot tell apart
        // from a normal registration that had no sticky broadcast to return.
        try {
            return super.registerReceiver(receiver, filter);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onTerminate() {
        // Releases the connectivity receiver before the base class shuts down.
        unregisterBroadcast();
        super.onTerminate();
    }


    public void registerBroadcast() {
        registerReceiver(netBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public void unregisterBroadcast() {
        // A receiver that registerBroadcast never registered is left alone.
        try {
            unregisterReceiver(netBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    private void initJiGuang() {
        // Setup runs only when the config enables push. Debug logging is on for builds that are
        // not online.
        if (AppConfigFactory.getConfig().isJGPush()) {
            JPushInterface.setDebugMode(!AppConfigFactory.getConfig().isOnline());
            JPushInterface.init(this);
            //清除token
            MySharepreferences.remove(this, "push_file", "push_key");
            JPushInterface.setDefaultPushNotificationBuilder(builderPushNBuilder());
            if (Tools.isLogin()) {
                sendPushTokenKey();
            }
            //计算时间
            CalcTime calcTime = new CalcTime();
            LogUitls.print(TAG, "极光推送ID" + JPushInterface.getRegistrationID(getContext()));
            calcTime.printResult("获得极光id耗时");
            initChannel();
        }
    }

    private DefaultPushNotificationBuilder builderPushNBuilder() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失并显示呼吸灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动与灯光都要
        return builder;
    }

    /**
     * 初始化友盟渠道
     */
    private void initUMengChannel() {
        if (AppConfigFactory.getConfig().isUMENG()) {
            // Umeng's own crash capture is turned off and page statistics are recorded manually.
            // The channel comes from local app data.
            UMConfigure.setLogEnabled(AppConfigFactory.getConfig().isOutputLog());
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", AppSaveData.getAppIData().getChannelLocal(), UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setCatchUncaughtExceptions(false);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL); //手动统计
            LogUitls.print(TAG, "初始化友盟成功");
        }
    }

    /**
     * 图片加载初始化
     */
    private void initImageLoader() {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getContext())
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * 初始化日志
     */
    private void initLog() {
        // The logger is configured only when log output is enabled, using tag "lgdx", three stack
        // frames and an offset of three.
        if (AppConfigFactory.getConfig().isOutputLog()) {
            Logger.init("lgdx")
                    .methodCount(3)
                    .hideThreadInfo()
                    .logLevel(LogLevel.FULL)
                    .methodOffset(3)
                    .logAdapter(new AndroidLogAdapter());
        }
    }

    /**
     * 初始化TalkingData统计
     */
    private void initTakingData() {
        CalcTime calcTime = null;
        // The timer is created only when TalkingData is enabled. Its own uncaught-exception
        // reporting is disabled.
        if (AppConfigFactory.getConfig().isTalkingData()) {
            calcTime = new CalcTime();
            TCAgent.LOG_ON = false;
            TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", AppSaveData.getAppIData().getChannelLocal());
            TCAgent.setReportUncaughtExceptions(false);
            calcTime.printResult("初始化TAKING DATA");
        }
    }

    /**
     * Posts the push registration id as "tk" with fixed "tt" and "t" values to API "30004". The
     * null callback means the response is ignored.
     */
    public static void sendPushTokenKey() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tk", JPushInterface.getRegistrationID(getContext()));
        map.put("tt", "2");
        map.put("t", "3");
        NetBuilder.create().addAll(map).start("30004", null);
    }


    /**
     * Tracks whether the whole app has moved to the background or foreground. The two states are
     * detected by the base class.
     */
    private class MyBackEventLifecycleCallback extends AbsAppBackEventLifecycleCallback {

        @Override
        protected void onAppGoToBack() {
            AppSaveData.getAppConst().setOnBackGround(true);
            Interface30009.sendStartInfo(3);
            LogUitls.print(TAG, "切到了后台");
            // Requires getLiveroomid to be non-null. An empty id means no room is being hosted, so
            // nothing is sent.
            if (FloatViewManager.getInstence().isRemoved() && !HostLiveInfo.getInstance().getLiveroomid().equals("")) {
                LiveStreamingSocket socket = LiveStreamingSocket.getInsatnce();
                // The message is sent only over an already connected socket, with user id, token,
                // room id and the fixed roomtype and opt values.
                if (socket.isConnectSuccess()) {
                    JSONObject object = new JSONObject();
                    object.put("userId", AppSaveData.getUserVInfo().getUid() + "");
                    object.put("ck", AppSaveData.getUserVInfo().getToken() + "");
                    object.put("roomId", HostLiveInfo.getInstance().getLiveroomid() + "");
                    object.put("roomtype", "5");
                    object.put("opt", "1");
                    socket.sendSocketMessage("setupFrontOrNot", object.toString());
                }
            }
        }

        @Override
        protected void onAppGoToFront() {
            // Coming back only clears the flag; no socket message is sent in this direction.
            AppSaveData.getAppConst().setOnBackGround(false);
            LogUitls.print(TAG, "退出了后台");
        }
    }
}
