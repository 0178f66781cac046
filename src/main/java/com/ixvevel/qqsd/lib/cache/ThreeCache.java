/*
 * Combines the settings, shared-preference and file stores: a write goes to all three, and a read
 * returns the first non-empty hit.
 */
package com.ixvevel.qqsd.lib.cache;

import android.text.TextUtils;

public class ThreeCache implements BaseCache {

    BaseCache[] caches;

    {
        caches = new BaseCache[]{
                new SettingCache(),
                new SPCache(),
                new FileCache()
        };
    }


    @Override
    public String getString(String key) {
        // If SettingCache yields "" and SPCache yields "a", the result is "a", because null and
        // empty both count as a miss; when all three miss, the result is null.
        for (BaseCache cache : caches) {
            String temp = cache.getString(key);
            if (!TextUtils.isEmpty(temp)) {
                return temp;
            }
        }
        return null;
    }

    @Override
    public void putString(String key, String value) {
        for (BaseCache cache : caches) {
            cache.putString(key, value);
        }
    }
}
