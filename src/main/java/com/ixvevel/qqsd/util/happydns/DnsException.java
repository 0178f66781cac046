/*
 * An IOException whose message reads "prefix: detail", so it fits resolvers declared to throw
 * IOException.
 */
package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;

/**
 * dns 工具包里面的异常
 */

public class DnsException extends IOException {
    public DnsException(String prefixErrorInfo, String errorInfo) {
        super(prefixErrorInfo + ": " + errorInfo);
    }
}
