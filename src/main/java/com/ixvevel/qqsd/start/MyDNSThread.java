/*
 * Background thread that sets up both custom DNS layers, then looks up the configured server's API
 * URL through HappyDnsRequestUtils, and reports the elapsed time through CalcTime.
 */
package com.ixvevel.qqsd.start;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.DnsNetImpl;
import com.ixvevel.qqsd.util.happydns.HappyDnsRequestUtils;
import com.ixvevel.qqsd.util.ohter.CalcTime;

public class MyDNSThread extends Thread {
    @Override
    public void run() {
        CalcTime tool = new CalcTime();
        DnsNetImpl.initDNSSetting();//自定义DNS
        HappyDnsRequestUtils.getInstance().initDnsManager();//自定义DNS
        // The returned value is not used here; the call matters only for what it does inside
        // HappyDnsRequestUtils.
        HappyDnsRequestUtils.getInstance().getDnsIpUrlWithDomainUrl(AppConfigFactory.getConfig().getServerUrl() + "/api/index.php?");
        tool.printResult("初始化DNS");
    }
}
