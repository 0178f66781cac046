/*
 * Rewrites http URLs so the host becomes an address resolved through a lazily built DnsManager,
 * which uses a single DnspodEnterprise resolver. Callers share the instance from getInstance. The
 * first rewrite call only builds the manager and returns the URL unchanged.
 */
package com.ixvevel.qqsd.util.happydns;

import com.ixvevel.qqsd.util.happydns.http.DnspodEnterprise;

import java.net.URL;

public class HappyDnsRequestUtils {
    private DnsManager dnsManager;
    private static HappyDnsRequestUtils single;
    private static HappyDnsRequestUtils httpdns = null;
    private static String ID = "YOUR_DNSPOD_ID";
    private static String KEY = "YOUR_DNSPOD_KEY";

    private HappyDnsRequestUtils() {

    }

    public static HappyDnsRequestUtils getInstance() {
        if (single == null) {
            single = new HappyDnsRequestUtils();
        }
        return single;
    }

    public void initDnsManager() {
        DnspodEnterprise dnspod = new DnspodEnterprise(ID, KEY);
        IResolver[] resolvers = new IResolver[]{dnspod};
        dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
    }

    public String getDnsIpUrlWithDomainUrl(String url) {
        if (dnsManager == null) {
            initDnsManager();
            return url;
        }
        try {
            URL domain = new URL(url);
            if (!"http".equalsIgnoreCase(domain.getProtocol())) {
                return url;
            }
            String[] address = dnsManager.query(domain.getHost());
            if (address != null && address.length > 0) {
                return url.replaceFirst(domain.getHost(), address[0]);
            }
        } catch (Exception ex) {

        }
        return url;
    }
}
