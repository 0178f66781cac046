package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 依次用各个解析器解析域名，结果按 ttl 缓存；网络(本机 ip)变化时清空缓存
 */
public final class DnsManager {
    private final IResolver[] resolvers;
    private final NetworkInfo info;
    private final Map<String, Record[]> cache = new HashMap<>();

    public DnsManager(NetworkInfo info, IResolver[] resolvers) {
        // A null info falls back to NetworkInfo.normal. The resolver array is cloned, so later
        // changes by the caller do not affect the order used here.
        this.info = info == null ? NetworkInfo.normal : info;
        this.resolvers = resolvers.clone();
    }

    /**
     * @return 解析到的 ip；传入的已是 ip 时原样返回；失败时抛出 IOException
     */
    public String[] query(String domain) throws IOException {
        if (domain == null || domain.trim().length() == 0) {
            throw new IOException("empty domain " + domain);
        }
        if (isIp(domain)) {
            return new String[]{domain};
        }
        // Cached records are dropped when the network changes, since results may differ on the new
        // network.
        if (Network.isNetworkChanged()) {
            synchronized (cache) {
                cache.clear();
            }
        }
        Record[] records;
        synchronized (cache) {
            records = cache.get(domain);
        }
        // Only the first record's expiry decides whether the whole set is resolved again.
        if (records == null || records.length == 0 || records[0].isExpired()) {
            records = null;
            IOException lastError = null;
            // Resolvers are tried in order. An IOException or an empty result moves on to the next
            // one.
            for (IResolver resolver : resolvers) {
                try {
                    records = resolver.resolve(new Domain(domain), info);
                } catch (IOException e) {
                    lastError = e;
                    continue;
                }
                if (records != null && records.length > 0) {
                    break;
                }
            }
            // When every resolver fails, the last IOException is thrown. If none threw, an empty
            // array is returned and nothing is cached.
            if (records == null || records.length == 0) {
                if (lastError != null) throw lastError;
                return new String[0];
            }
            synchronized (cache) {
                cache.put(domain, records);
            }
        }
        List<String> ips = new ArrayList<>();
        for (Record record : records) {
            // All records are cached, but only A records are returned as ips.
            if (record.isA()) {
                ips.add(record.value);
            }
        }
        return ips.toArray(new String[ips.size()]);
    }

    private static boolean isIp(String domain) {
        String[] parts = domain.split("\\.");
        if (parts.length != 4) return false;
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) return false;
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) return false;
            }
            // Each part has at most three digits, so parseInt cannot overflow here.
            if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }
}
