package com.ixvevel.qqsd.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.NetUtil;

/**
 * Watches connectivity broadcasts and, on a real network change, resends the start report while
 * none has succeeded yet. The last state is read when the receiver is constructed, so a first
 * broadcast that repeats that state triggers nothing.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetBroadcastReceiver";

    private int lastNetWorkState = NetUtil.getNetWorkState(App.getContext());

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUitls.print(TAG, "网络状态发生改变" + intent.getAction());
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetUtil.getNetWorkState(context);
            // A state of -1 is ignored and does not overwrite lastNetWorkState.
            if (netWorkState == -1) {
                return;
            }
            // For example, a last state of 1 and a new state of 0 count as a change; the start
            // report is sent only if the success counter is still 0.
            if (lastNetWorkState != netWorkState) {

                lastNetWorkState = netWorkState;
                if (!Interface30009.isSendStartInfoSuccess()) {
                    Interface30009.sendStartInfo();
                    LogUitls.print("30009", "网络状态发生改变发送30009启动日志");
                }
                LogUitls.print("30009", "网络状态发生改变" + netWorkState);

            }


        }

    }

}
