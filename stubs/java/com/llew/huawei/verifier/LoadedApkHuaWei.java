// Stand-in for LoadedApkHuaWei (com.llew.huawei:verifier, not served on Maven Central): the real
// one patches the receiver-count whitelist check on Huawei ROMs by reflection; here it does nothing.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Context context) {
    }
}
