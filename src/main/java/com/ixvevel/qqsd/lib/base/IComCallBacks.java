package com.ixvevel.qqsd.lib.base;

/**
 * 回调接口，泛型参数，单参数的
 *
 * @param <T> 泛型参数
 */
public interface IComCallBacks<T> {
    /**
     * 回调
     *
     * @param obj 回调参数
     */
    void call(T obj);
}
