/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with the package name. The name comes from ActivityManager's running-process list matched by
 * pid, or from Application.getProcessName on API 28 and above.
 */
package com.ixvevel.qqsd.lib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程相关
 */
public class ProcessUtils {

    /**
     * 当前进程是否是主进程（进程名等于包名）；取不到进程名时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        String name = getCurProcessName(context);
        // When the name cannot be found, the process is treated as main, so main-only
        // initialisation still runs.
        return name == null || name.equals(context.getPackageName());
    }

    private static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Finds this process by comparing each entry's pid with Process.myPid(). The list or
            // the service may be null, and either case falls through.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Fallback used only when the list gave no match; below API 28 the result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }
}
