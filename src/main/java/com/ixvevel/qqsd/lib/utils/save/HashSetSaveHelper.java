/*
 * Keeps a HashSet in memory that is loaded once, at construction, from a shared-preferences entry
 * named by file and key, and written back as JSON. The methods ending in Save write only when the
 * set actually changed. add, addAll and changes made through getHashSet stay in memory until
 * save() is called.
 */
package com.ixvevel.qqsd.lib.utils.save;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.Collection;
import java.util.HashSet;

public class HashSetSaveHelper<T> {
    private HashSet<T> hashSet;
    private String fileName;
    private String keyName;
    private final Context mContext = App.getContext();

    public HashSetSaveHelper(String fileName, String keyName) {
        this.fileName = fileName;
        this.keyName = keyName;
        hashSet = read();
    }

    public void addSave(T t) {
        if (hashSet.add(t)) {
            save();
        }
    }

    public void add(T t) {
        hashSet.add(t);
    }

    public void addAll(Collection<T> t) {
        hashSet.addAll(t);
    }

    public void addAllSave(Collection<T> t) {
        if (hashSet.addAll(t)) {
            save();
        }
    }

    public void clear() {
        // Skips the write when the set is already empty.
        if (hashSet.size() != 0) {
            hashSet.clear();
            save();
        }
    }

    public void save() {
        MySharepreferences.putString(mContext, fileName, keyName, JSON.toJSONString(hashSet));
    }

    public HashSet<T> getHashSet() {
        return hashSet;
    }

    public boolean contains(Object o) {
        return hashSet.contains(o);
    }

    private HashSet<T> read() {
        String data = MySharepreferences.getString(mContext, fileName, keyName);
        if (data != null) {
            LogUitls.print("HASHSET 数据" + data);
            try {
                // A missing entry or JSON that fails to parse yields an empty set; the parse
                // returns a raw HashSet with no element type given.
                return JSON.parseObject(data, HashSet.class);
            } catch (Exception e) {

            }
        }
        return new HashSet<>();
    }
}
