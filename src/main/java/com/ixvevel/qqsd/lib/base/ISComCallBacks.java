package com.ixvevel.qqsd.lib.base;

/**
 * 回调接口，泛型参数，双参数的
 *
 * @param <T> 泛型参数
 * @param <V> 泛型参数可以与T保持一致，也可以不一致
 */
public interface ISComCallBacks<T, V> {
    /**
     * 回调
     *
     * @param obj1 回调参数1
     * @param obj2 回调参数2
     */
    void call(T obj1, V obj2);
}
