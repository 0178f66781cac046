/*
 * Holds the "show images only on Wi-Fi" flag, loaded from preferences when constructed.
 */
package com.ixvevel.qqsd.lib.user;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class UserSetting {
    public boolean isWifiPicture = false;//仅WIFI下自动显示图片

    public UserSetting() {
        initSet();
    }

    //wifi下载图片     true 开开   false 关
    public void setWifiPicture(boolean wifiPicture) {
        isWifiPicture = wifiPicture;
    }

    public void initSet() {
        isWifiPicture = MySharepreferences.getBoolean(App.getContext(), "no_wifi_image_flag_filename", "no_wifi_image_flag_key");
    }

    /**
     * setWifiPicture changes memory only; this call persists the flag.
     */
    public void saveSet() {
        MySharepreferences.putBoolean(App.getContext(), "no_wifi_image_flag_filename", "no_wifi_image_flag_key", isWifiPicture);
    }
}
