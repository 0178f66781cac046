/*
 * Defines a store of string values keyed by string, which ThreeCache stacks.
 */
package com.ixvevel.qqsd.lib.cache;

public interface BaseCache {
    String getString(String key);

    void putString(String key, String value);


}
