/*
 * Two-argument callback that the forEach helpers use to receive a key and its value.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

/**
 * 对应{@link java.util.function java.util.function}包下BiConsumer的接口
 */
@FunctionalInterface
public interface HdBiConsumer<T, U> {
    void accept(T t, U u);
}
