package com.ixvevel.qqsd.util.happydns;

/**
 * 解析时的网络信息(运营商)
 */
public final class NetworkInfo {
    public static final int ISP_GENERAL = 0;

    /** 普通网络，不区分运营商 */
    public static final NetworkInfo normal = new NetworkInfo(ISP_GENERAL);

    public final int provider;

    public NetworkInfo(int provider) {
        this.provider = provider;
    }
}
