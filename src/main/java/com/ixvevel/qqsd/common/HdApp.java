/*
 * Application base class that stores itself in a static field, then routes startup by process. In
 * the main process it calls the subclass's initApp(); in any other process it first gives WebView
 * a data directory suffix on Android P and later, then calls onInitOtherProcess(). Subclasses
 * customise startup only through these hooks, because onCreate is final.
 */
package com.ixvevel.qqsd.common;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.webkit.WebView;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ProcessUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： App
 */
public abstract class HdApp extends MultiDexApplication {
    private static HdApp app;
    /**
     * Bound to the main looper, so anything posted through getHandler() runs on the UI thread from
     * any caller.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final String TAG = "SophixStubApplication";


    public Handler getHandler() {
        return mHandler;
    }

    public static boolean isNeedKillApp;

    public static HdApp getContext() {
        return app;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set before any initialisation runs, so getContext() already works inside initApp() and
        // onInitOtherProcess().
        app = this;
        MultiDex.install(this);
        if (!ProcessUtils.isMainProcess(this)) {
            //通过Android P的API获取带后缀的进程名,进行webview初始化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On P and later, each process gets its own WebView data directory named after the
                // full process name, because WebView data directories cannot be shared between
                // processes; any exception from the call is ignored and startup carries on.
                String processName = getProcessName();
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    //do nothing
                }
            }
            onInitOtherProcess();
        } else {
            initApp();
        }
    }

    /**
     * Builds up to three tags: the channel when online or "test_local" otherwise, the build time,
     * and "test_online" when storage permission is held and a super_user.bin file exists in the
     * app save-data directory; that last case also turns on log output.
     */
    private List<String> getTags() {
        List<String> tags = new ArrayList<>(3);
        tags.add(AppConfigFactory.getConfig().isOnline() ? AppSaveData.getAppIData().getChannelXml() : "test_local");
        tags.add(AppConfigFactory.BUILD_TIME);
        if (AppConfigFactory.getConfig().isOnline()) {
            if (PermissionHelper.hasPermissions(Constants.SDCardPermissions)) {
                File file = new File(AppFilePathProvider.getAppSaveDataPath() + File.separator + "super_user.bin");
                if (file.exists()) {
                    tags.add("test_online");
                    AppConfigFactory.getConfig().setOutputLog(true);
                    LogUitls.initAdapter();
                    LogUitls.print(TAG, "进入线上版本测试模式");
                    System.out.println("进入线上版本测试模式" + AppConfigFactory.getConfig().getClass());
                }
            }
        }
        LogUitls.print(TAG, "热修复tag" + tags);
        return tags;
    }

    /**
     * 在其他进程初始化
     */
    public void onInitOtherProcess() {

    }

    /**
     * 初始化代码写在这个方法里面
     */
    public abstract void initApp();

    public abstract void initz();
}
