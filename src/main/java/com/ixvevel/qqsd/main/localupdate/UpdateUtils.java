/*
 * Compares dotted version strings to decide whether an update is needed, and opens the system
 * installer for a downloaded APK file.
 */
package com.ixvevel.qqsd.main.localupdate;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.File;

public class UpdateUtils {
    /**
     * 确定应用是否需要更新
     *
     * @param currentVersion 应用当前版本
     * @param serverVersion  服务器上的最新应用版本
     * @return 需要更新返回true, 不需要更新返回false
     */
    public static boolean isNeedUpdate(String currentVersion, String serverVersion) {
        // Any exception, such as a null currentVersion, is printed and the method returns false.
        try {
            if (currentVersion.equals(serverVersion)) { // 判断当前版本是不是最新版
                return false;
            }
            int[] versionCurrent = {0, 0, 0, 0};
            int[] versionServer = {0, 0, 0, 0};
            String[] cValues = currentVersion.split("\\.");
            String[] sValues = serverVersion.split("\\.");
            // Only the first four parts count and missing parts stay 0. For example, "1.2.10"
            // against "1.3" becomes [1,2,10,0] against [1,3,0,0] and returns true at the second
            // part.
            for (int i = 0; i < versionCurrent.length && i < cValues.length; i++) {
                versionCurrent[i] = StringUtil.string2Int(cValues[i]);
            }
            for (int i = 0; i < versionServer.length && i < sValues.length; i++) {
                versionServer[i] = StringUtil.string2Int(sValues[i]);
            }
            // Parts are compared from left to right. If all four match, as with "1.0" and "1.0.0",
            // the loop ends and false is returned.
            for (int i = 0; i < versionCurrent.length; i++) {
                if (versionCurrent[i] < versionServer[i]) {
                    return true;
                } else if (versionCurrent[i] > versionServer[i]) {
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        // When the file is missing, nothing happens and no error is reported.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Tools.isSupportAndroidNFeature()) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(Tools.file2Uri(file), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK lets the installer screen start from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
