/*
 * Keeps one shared object of type T per Context, created on first request by reflection. It is
 * kept until removeItem, and both methods are synchronized so calls from several threads see one
 * map.
 */
package com.ixvevel.qqsd.match.score.info;

import android.content.Context;

import java.util.HashMap;

/**
 * 按页面(Context)缓存一个数据对象：同一个 Activity 下的各个 Fragment 用 getItem(mContext) 取到同一份，
 * 页面销毁时调用 removeItem 释放。
 */
public class BaseItemManager<T> {

    private final Class<T> clazz;
    /**
     * Each Context stays referenced here until removeItem is called for it.
     */
    private final HashMap<Context, T> items = new HashMap<>();

    public BaseItemManager(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 取该 Context 对应的对象，没有时新建一个
     */
    public synchronized T getItem(Context context) {
        T item = items.get(context);
        if (item == null) {
            try {
                // T needs an accessible no-arg constructor. Any failure is rethrown unchecked, so
                // getItem never returns null.
                item = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            items.put(context, item);
        }
        return item;
    }

    public synchronized void removeItem(Context context) {
        items.remove(context);
    }
}
