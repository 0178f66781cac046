/*
 * Interface fields are implicitly public static final, and this one names the cache configuration.
 */
package com.ixvevel.qqsd.lib.cache;

public interface SpConsts {

    final String File_cache_config = "cache_config";

}
