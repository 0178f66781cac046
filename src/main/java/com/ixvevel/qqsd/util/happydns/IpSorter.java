package com.ixvevel.qqsd.util.happydns;

/**
 * 通过自己的 ip 排序策略，提供速度最优的 ip
 */

public interface IpSorter {

    /**
     * Takes ip strings and returns them in the order to try.
     */
    String[] sort(String[] ips);
}
