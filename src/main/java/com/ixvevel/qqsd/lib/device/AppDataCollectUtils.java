/*
 * Builds the key-value parameters the app sends with web pages and requests, reading the user
 * token and uid, the app version and channel, device values and the suid. map2Url flattens a map
 * into key=value pairs joined by &. getWebViewUrlWithParams adds five common fields to a URL,
 * placing them before any # fragment. getWebUserInfo and getUserDataOf30009 each build and return
 * a new HashMap on every call.
 */
package com.ixvevel.qqsd.lib.device;

import android.os.Build;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.Map;

public class AppDataCollectUtils {


    /**
     * 将参数拼接为 url 格式 key=value&key=value
     */
    public static String map2Url(Map<String, String> map) {
        return map2Url(map, false);
    }

    /**
     * 将参数拼接为 url 格式 key=value&key=value
     * isURL 为 true 时第一个参数前也添加 &
     */
    public static String map2Url(Map<String, String> map, boolean isURL) {
        StringBuilder _strBuilder = new StringBuilder();
        // The isURL flag also marks "not the first pair": after the first entry it is forced true,
        // so each later pair gets a leading &. For example, {a=1, b=2} gives "a=1&b=2" with false
        // and "&a=1&b=2" with true. Order follows the map's iteration order, keys and values are
        // appended without encoding, and an empty map gives "".
        for (Map.Entry<String, String> _item : map.entrySet()) {
            if (isURL)
                _strBuilder.append("&");
            isURL = true;
            _strBuilder.append(_item.getKey());
            _strBuilder.append("=");
            _strBuilder.append(_item.getValue());
        }
        return _strBuilder.substring(0);
    }

    /**
     * Writes the five fields into the given map, overwriting any keys with the same name, and
     * returns that same map, so a map passed by the caller is changed in place. A null map is
     * replaced by a new HashMap.
     */
    private static Map<String, String> getWebViewAddParams(Map<String, String> params) {
        if (params == null) params = new HashMap<>();
        params.put("ck", AppSaveData.getUserVInfo().getToken());
        params.put("app_ver", AppSaveData.getAppIData().getVersion());
        params.put("os", "Android " + Tools.getSystemAndroidVersion());
        params.put("app_chan", AppSaveData.getAppIData().getChannelLocal());
        params.put("suid", JSuidManager.getInstance().getJSuid());
        return params;
    }
    /*给url添加ck等后续参数*/
    public static String getWebViewUrlWithParams(String url, Map<String, String> map) {
        // A null URL gives an empty string, and the parameter map is left untouched in that case.
        if (url == null) return "";
        Map<String, String> params = getWebViewAddParams(map);
        // The parameters must come before a # fragment, so the URL is split there and the fragment
        // is appended again afterwards. For example, "a/b?x=1#top" becomes "a/b?x=1&ck=...#top".
        int position = url.indexOf("#");
        if (position > -1) {
            String ref = url.substring(0, position);
            StringBuilder builder = new StringBuilder(ref);
            // Separator choice: & when a ? is present and an = appears anywhere, and ? when there
            // is no ? at all. When ? is present without any = (as in "page?"), nothing is inserted
            // and the pairs follow directly.
            if (ref.contains("?") && ref.contains("=")) builder.append("&");
            else if (!ref.contains("?")) builder.append("?");
            builder.append(AppDataCollectUtils.map2Url(params));
            url = builder.append(url.substring(position)).substring(0);
        } else {
            StringBuilder builder = new StringBuilder(url);
            if (url.contains("?") && url.contains("=")) builder.append("&");
            else if (!url.contains("?")) builder.append("?");
            builder.append(AppDataCollectUtils.map2Url(params));
            url = builder.substring(0);
        }
        return url;
    }


    /*获取H5 WebView需要的用户基本数据*/
    public static HashMap<String, String> getWebUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "1");
        map.put("mobiletype", Tools.getPhoneType() + "");
        map.put("mobilesysname", "Android OS");
        map.put("mobilesysversion", Tools.getSystemAndroidVersion() + "");
        map.put("idfa", Tools.getPhoneIMEI());
        // Width here is AppDeviceInfo's shorter side, so a 1080x1920 screen gives "1080×1920" in
        // either orientation.
        map.put("resolution", AppDeviceInfo.mScreenWidth + "×" + AppDeviceInfo.mScreenHeight);
        map.put("openudid", "");
        map.put("userid", AppSaveData.getUserVInfo().getUid());
        map.put("ck", AppSaveData.getUserVInfo().getToken());
        map.put("version", AppSaveData.getAppIData().getVersion() + "");
        map.put("suid", JSuidManager.getInstance().getJSuid());

        LogUitls.print("web", map);

        return map;
    }


    /*获取设备及用户数据*/
    public static HashMap<String, String> getUserDataOf30009() {
        HashMap<String, String> _params = new HashMap<>();
        // Unlike resolution in getWebUserInfo, this puts the longer side first, for example
        // "1920x1080". The networker value is UNKNOWN whenever getProvider lacks permission.
        _params.put("screen", AppDeviceInfo.mScreenHeight + "x" + AppDeviceInfo.mScreenWidth);
        _params.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        _params.put("networker", AppDeviceInfo.getProvider());
        _params.put("networking", Network.getNetworkType(App.getContext()).value);
        _params.put("code", Tools.getPhoneIMEI());
        _params.put("os", "Android");
        _params.put("version", Build.VERSION.RELEASE);
        _params.put("builttime", AppConfigFactory.BUILD_TIME);
        _params.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
        _params.put("ism", "1");
        return _params;
    }

}
