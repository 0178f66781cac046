package com.ixvevel.qqsd.lib.base;

/**
 * 回调接口，泛型参数，三参数的
 *
 * @param <T> 泛型参数
 * @param <V> 泛型参数，可以与T保持一致，也可以咩有关系
 * @param <D> 泛型参数，可以与T和v保持一致，也可以没有关系
 */
public interface ISThreeCallBacks<T, V, D> {
    /**
     * 回调
     *
     * @param obj1 参数1
     * @param obj2 参数2
     * @param obj3 参数3
     */
    void call(T obj1, V obj2, D obj3);
}
