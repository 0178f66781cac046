/*
 * One-argument callback whose andThen joins a second callback into a java.util.function.Consumer
 * that runs this one first.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

import java.util.function.Consumer;

/**
 * @see HdBiConsumer
 */
@FunctionalInterface
public interface HdConsumer<T> {
    void accept(T t);

    default Consumer<T> andThen(HdConsumer<? super T> after) {
        after.getClass();
        return (T t) -> {
            accept(t);
            after.accept(t);
        };
    }

}
