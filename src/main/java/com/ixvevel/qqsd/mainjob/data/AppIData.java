/*
 * Supplies the app version and channel values, each falling back to the value read from the
 * installed package when no override is set. The local channel is resolved once: first from
 * memory, then from SharedPreferences, and only if both are empty from the manifest channel. That
 * value is then saved, so it stays fixed across launches.
 */
package com.ixvevel.qqsd.mainjob.data;

import android.text.TextUtils;

import com.ixvevel.qqsd.common.HdApp;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * App的版本与渠道信息
 * <ul>
 * <li>versionXml：安装包的版本号；version：上报给服务器的版本号（开发面板可改）</li>
 * <li>channelXml：安装包的渠道（清单 UMENG_CHANNEL）；channelXmlCheat：审核用的渠道（开发面板可改）</li>
 * <li>channelLocal：首次安装时的渠道，保存后不再变化</li>
 * </ul>
 */
public class AppIData {
    private static final String FILE = "app_idata";
    private static final String KEY_CHANNEL_LOCAL = "channel_local";
    /**
     * Created lazily on first getInstance. The synchronized method keeps threads from creating two
     * instances.
     */
    private static AppIData instance;

    private String version;
    private String channelXmlCheat;
    private String channelLocal;

    public static synchronized AppIData getInstance() {
        if (instance == null) {
            instance = new AppIData();
        }
        return instance;
    }

    public String getVersionXml() {
        return Utils.getVersionName();
    }

    public String getVersion() {
        // Passing null to setVersion restores the package version.
        return version == null ? getVersionXml() : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannelXml() {
        String channel = Utils.getAppMetaData("UMENG_CHANNEL");
        // A missing meta-data value becomes an empty string, never null.
        return channel == null ? "" : channel;
    }

    public String getChannelXmlCheat() {
        // Passing null to setChannelXmlCheat restores the manifest channel.
        return channelXmlCheat == null ? getChannelXml() : channelXmlCheat;
    }

    public void setChannelXmlCheat(String channelXmlCheat) {
        this.channelXmlCheat = channelXmlCheat;
    }

    public String getChannelLocal() {
        if (channelLocal == null) {
            channelLocal = MySharepreferences.getString(HdApp.getContext(), FILE, KEY_CHANNEL_LOCAL);
            // An empty saved string counts as missing, so the manifest channel is saved in its
            // place.
            if (TextUtils.isEmpty(channelLocal)) {
                setChannelLocal(getChannelXml());
            }
        }
        return channelLocal;
    }

    /**
     * Updates both the memory value and the stored value, so the override also survives restarts.
     */
    public void setChannelLocal(String channelLocal) {
        this.channelLocal = channelLocal;
        MySharepreferences.putString(HdApp.getContext(), FILE, KEY_CHANNEL_LOCAL, channelLocal);
    }
}
