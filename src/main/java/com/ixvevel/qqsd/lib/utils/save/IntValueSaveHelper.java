/*
 * Keeps one SharedPreferences int in memory. The constructor reads it once, getValue returns that
 * copy, and setValue updates the copy and writes it back.
 */
package com.ixvevel.qqsd.lib.utils.save;

import android.content.Context;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 一个保存在 SharedPreferences 文件 fileName、键 keyName 下的 int，没有保存过时为 0
 */
public class IntValueSaveHelper {
    private final String fileName;
    private final String keyName;
    private final Context mContext = App.getContext();
    private int value;

    public IntValueSaveHelper(String fileName, String keyName) {
        this.fileName = fileName;
        this.keyName = keyName;
        // The value is read only here, so this instance never sees later writes to the same key by
        // other code.
        value = MySharepreferences.getInt(mContext, fileName, keyName, 0);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        MySharepreferences.putInt(mContext, fileName, keyName, value);
    }

    /**
     * 加一并保存
     */
    public void addOne() {
        // For example, a stored 4 becomes 5 both in memory and in the file.
        setValue(value + 1);
    }
}
