package com.ixvevel.qqsd.lib.base;

/**
 * 安全的ItemClick
 * @param <T>
 */
public interface InterItemClickSafely<T> {
    /**
     * 安全ItemClick事件，接口处理的不管是什么集合，都是一对一的
     * @param obj 任意对象处理事件
     * @param locPosition  防止集合下标越界，判断直接丢给实现类，
     */
    void onItemClickSafely(T obj, int locPosition);
}
