/*
 * Keeps one SharedPreferences string in memory. It is read once in the constructor and returned by
 * getValue, and each setValue updates the copy and writes it back.
 */
package com.ixvevel.qqsd.lib.utils.save;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 一个保存在 SharedPreferences 文件 fileName、键 keyName 下的字符串，没有保存过时为 ""
 */
public class StringValueSaveHelper {
    private static final String DEFAULT_VALUE = "";
    private final String fileName;
    private final String keyName;
    private final Context mContext = App.getContext();
    private String value;

    public StringValueSaveHelper(String fileName, String keyName) {
        this.fileName = fileName;
        this.keyName = keyName;
        value = MySharepreferences.getString(mContext, fileName, keyName, DEFAULT_VALUE);
    }

    public String getValue() {
        return value;
    }

    /**
     * 保存；null 当作 ""
     */
    public void setValue(String value) {
        // Because null is stored as "", a later isDefaultValue reports true for it, and the file
        // never holds null from this method.
        this.value = value == null ? DEFAULT_VALUE : value;
        MySharepreferences.putString(mContext, fileName, keyName, this.value);
    }

    /**
     * 还没有保存过（或保存的是空串）
     */
    public boolean isDefaultValue() {
        // TextUtils.isEmpty is true for both null and "", so a saved empty string can't be told
        // apart from a value that was never saved.
        return TextUtils.isEmpty(value);
    }
}
