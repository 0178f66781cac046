/*
 * Extends NetImpl so that requests can switch to a DNS-resolved server address. A static flag
 * shared by all instances turns on after any error response, or after a success that took more
 * than 8 seconds. It stays on until initDNSSetting clears it. While the flag is on and the DNS and
 * online settings allow it, getServerUrl returns the address from HappyDnsRequestUtils.
 */
package com.ixvevel.qqsd.lib.net;

import com.android.volley.VolleyError;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.happydns.HappyDnsRequestUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 使用DNS解析并处理相关的操作
 */

public class DnsNetImpl extends NetImpl {
    //设置是否使用dns的确认状态
    static boolean isUseDns;

    public static void initDNSSetting() {
        isUseDns = false;
    }


    /**
     * Seconds since the epoch, recorded only while DNS is off, because the timing only decides
     * whether to turn DNS on.
     */
    long startRequestTime; //请求开始时间

    public DnsNetImpl(NetBuilder netBuilder, NetCallback netCallback) {
        super(netBuilder, netCallback);
        if (!isUseDns) {
            startRequestTime = System.currentTimeMillis() / 1000;
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!isUseDns) {
            long nowTime = System.currentTimeMillis() / 1000;
            // Compared in whole seconds with a strict greater-than: a start at 100 and a response
            // at 109 gives 9 and turns DNS on, while a response at 108 leaves it off.
            if (nowTime - startRequestTime > 8) {
                isUseDns = true;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        //请求出错时切换成dns解析的URL
        isUseDns = true;
    }

    @Override
    public String getServerUrl() {
        // 当isUseDns=true
        if (isUseDns && AppSaveData.getAppConst().isOpenDNS() && AppConfigFactory.getConfig().isOnline()) {
            LogUitls.print("ttt", "使用DNS");
            String dnsIpUrl = HappyDnsRequestUtils.getInstance().getDnsIpUrlWithDomainUrl(super.getServerUrl());
            return dnsIpUrl;
        } else {
            return super.getServerUrl();
        }
    }
}
