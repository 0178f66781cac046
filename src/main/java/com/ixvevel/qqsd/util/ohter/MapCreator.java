/*
 * A LinkedHashMap whose add returns the map itself, so entries chain in one expression and keep
 * insertion order.
 */
package com.ixvevel.qqsd.util.ohter;

import java.util.LinkedHashMap;

/**
 * 链式创建参数 Map：MapCreator.create().add("a", 1).add("b", "x")
 */
public class MapCreator extends LinkedHashMap<String, Object> {

    public static MapCreator create() {
        return new MapCreator();
    }

    public MapCreator add(String key, Object value) {
        put(key, value);
        return this;
    }
}
