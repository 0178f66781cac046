/*
 * Hands each get and put to FileUtil's system-setting methods, and ThreeCache reads this store
 * first.
 */
package com.ixvevel.qqsd.lib.cache;

import com.ixvevel.qqsd.util.ohter.FileUtil;

public class SettingCache implements BaseCache {


    @Override
    public String getString(String key) {
        return FileUtil.getSystemSetting(key);
    }

    @Override
    public void putString(String key, String value) {
        FileUtil.setSystemSetting(key, value);
    }

}
