/*
 * Keeps strings through ShareCacheUtil, using the application context from App, so callers pass no
 * context.
 */
package com.ixvevel.qqsd.lib.cache;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

public class SPCache implements BaseCache {
    @Override
    public String getString(String key) {
        return ShareCacheUtil.getString(App.getContext(), key);
    }

    @Override
    public void putString(String key, String value) {
        ShareCacheUtil.putString(App.getContext(), key, value);
    }
}
