package com.ixvevel.qqsd.util.happydns;

/**
 * 要解析的域名
 */
public final class Domain {
    public final String domain;

    public Domain(String domain) {
        this.domain = domain;
    }
}
