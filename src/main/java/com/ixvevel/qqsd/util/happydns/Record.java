package com.ixvevel.qqsd.util.happydns;

/**
 * 一条解析记录
 */
public final class Record {
    /** A 记录 */
    public static final int TYPE_A = 1;

    /** ip 或域名 */
    public final String value;
    public final int type;
    /** 有效秒数 */
    public final int ttl;
    /** 解析时间(秒) */
    public final long timeStamp;

    public Record(String value, int type, int ttl, long timeStamp) {
        this.value = value;
        this.type = type;
        this.ttl = ttl;
        this.timeStamp = timeStamp;
    }

    public boolean isA() {
        return type == TYPE_A;
    }

    public boolean isExpired() {
        return timeStamp + ttl < System.currentTimeMillis() / 1000;
    }
}
