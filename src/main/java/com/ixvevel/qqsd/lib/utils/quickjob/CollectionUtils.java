/*
 * Static helpers that repeat java.util.function style loops through this package's own HdPredicate
 * and HdBiConsumer interfaces. removeIf filters a List through its iterator. The forEach overloads
 * walk a Map, SparseArray or SparseIntArray and pass each key and value to the callback.
 * createIterable builds an integer range that works in a for-each loop.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 */

public class CollectionUtils {
    /**
     * 遍历实现的{@link List#removeIf(java.util.function.Predicate)}
     */
    public static <E> boolean removeIf(List<E> list, HdPredicate<? super E> predicate) {
        // getClass() throws NullPointerException for a null predicate before the list is touched,
        // so nothing is removed in that case.
        predicate.getClass(); // 判空
        boolean removed = false;
        Iterator<E> each = list.iterator();
        while (each.hasNext()) {
            if (predicate.test(each.next())) {
                // Removing through the iterator avoids ConcurrentModificationException, but the
                // list's iterator must support remove.
                each.remove();
                removed = true;
            }
        }
        // Returns true if at least one element matched, and false for an empty list.
        return removed;
    }

    /**
     * @see Map#forEach(java.util.function.BiConsumer)
     */
    public static <K, V> void forEach(Map<K, V> map, HdBiConsumer<? super K, ? super V> action) {
        action.getClass(); // 判空
        for (Map.Entry<K, V> entry : map.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public static <V> void forEach(SparseArray<V> map, HdBiConsumer<Integer, ? super V> action) {
        action.getClass(); // 判空
        // Sparse arrays keep their keys in ascending order, so the callback sees keys in that
        // order; each key is boxed to Integer.
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            V value = map.get(key);
            action.accept(key, value);
        }
    }

    public static void forEach(SparseIntArray map, HdBiConsumer<Integer, Integer> action) {
        action.getClass(); // 判空
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            int value = map.get(key);
            action.accept(key, value);
        }
    }

    /**
     * 创建一个可以为
     * foreach与{@link Iterator}循环使用的Iterable
     */
    public static Iterable<Integer> createIterable(int begin, int end, int step) {
        // Yields begin, begin+step and so on while the value is below end; for example, (2, 9, 3)
        // gives 2, 5, 8. step must be positive, or the loop never ends.
        return new MyIterator(begin, end, step);
    }

    public static Iterable<Integer> createIterable(int begin, int end) {
        return new MyIterator(begin, end);
    }

    public static Iterable<Integer> createIterable(int end) {
        return new MyIterator(end);
    }

    /**
     * Acts as both Iterable and Iterator, and iterator() returns this, so each created object can
     * be walked only once; a second loop sees hasNext already false.
     */
    private static class MyIterator implements Iterator<Integer>, Iterable<Integer> {
        int current;
        int end;
        int step;

        private MyIterator(int current, int end, int step) {
            this.current = current;
            this.end = end;
            this.step = step;
        }

        private MyIterator(int current, int end) {
            this(current, end, 1);
        }

        private MyIterator(int end) {
            this(0, end, 1);
        }

        @Override
        public boolean hasNext() {
            // end is exclusive, so createIterable(3) yields 0, 1, 2.
            return current < end;
        }

        @Override
        public Integer next() {
            int t = current;
            current = current + step;
            return t;
        }

        @Override
        public Iterator<Integer> iterator() {
            return this;
        }
    }
}
