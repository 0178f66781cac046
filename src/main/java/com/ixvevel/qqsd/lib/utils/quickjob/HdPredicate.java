/*
 * Single-argument test; removeIf drops each element for which it returns true.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

/**
 * @see HdBiConsumer
 */
@FunctionalInterface
public interface HdPredicate<T> {
    boolean test(T t);
}
