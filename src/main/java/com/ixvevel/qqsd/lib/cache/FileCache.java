/*
 * Reads and writes each key's string through FileUtils, under the directory that
 * getAppSaveDataPath() returns anew on every call.
 */
package com.ixvevel.qqsd.lib.cache;

import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;

public class FileCache implements BaseCache {
    @Override
    public String getString(String key) {
        return FileUtils.readFile(AppFilePathProvider.getAppSaveDataPath(), key);
    }

    @Override
    public void putString(String key, String value) {
        FileUtils.writeFile(AppFilePathProvider.getAppSaveDataPath(), key, value);
    }
}
