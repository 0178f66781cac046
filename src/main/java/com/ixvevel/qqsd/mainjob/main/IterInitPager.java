/*
 * Contract for setting up a pager from an array of ints.
 */
package com.ixvevel.qqsd.mainjob.main;

/**
 * 初始化pager
 */
public interface IterInitPager {

    void initPager(int[] ints);
}
