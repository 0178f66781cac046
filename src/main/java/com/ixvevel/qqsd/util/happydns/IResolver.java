package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;

/**
 * 实现自己的域名解析算法。
 */

public interface IResolver {

    /**
     * 实现域名解析 ip 操作
     */
    Record[] resolve(Domain domain, NetworkInfo info) throws IOException;
}
