/*
 * Classifies the active network as none, Wi-Fi or mobile using ConnectivityManager.
 */
package com.ixvevel.qqsd.util.ohter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型
 */
public class NetUtil {
    /** 没有网络 */
    public static final int NETWORK_NONE = -1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 0;
    /** 无线网络 */
    public static final int NETWORK_WIFI = 1;

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return NETWORK_NONE;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none.
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NETWORK_WIFI;
        return NETWORK_MOBILE;
    }
}
