/*
 * Callback contract for network results, where onSuccess and onError may both throw. findFragment
 * returns the Fragment behind a callback. That is either the callback itself or the enclosing
 * object of an inner or anonymous callback.
 */
package com.ixvevel.qqsd.lib.net;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.reflect.Field;

/**
 * 本地缓存数据放回,网络数据返回时调用
 * 提供了static Fragment findFragment(NetCallback callback)工具方法,用来简单获取NetCallback 的this 对象
 *
 */

public interface NetCallback {
    //网络请求成功调用
    void onSuccess(NetEntity netEntity) throws Exception;
    //  网络请求出错
    void onError(NetEntity netEntity) throws Exception;



    /**
     * Returns null for a null callback. Otherwise it returns the callback if it is a Fragment, or
     * else the first Fragment held in the class's own declared fields whose names contain "this",
     * read by reflection. Superclass fields are not searched, and fields that cannot be read are
     * logged and skipped.
     */
    static Fragment findFragment(NetCallback callback){
        if(callback==null){
            return null;
        }
        if (callback instanceof Fragment){
            return (Fragment) callback;
        }

        for (Field declaredField : callback.getClass().getDeclaredFields()) {
            if(declaredField.getName().contains("this")){
                declaredField.setAccessible(true);
                try {
                    Object object = declaredField.get(callback);
                    if(object instanceof Fragment){
                        LogUitls.print("NetImpl","frangment find");
                        return (Fragment)object;
                    }else {
                        LogUitls.print("NetImpl","frangment not "+object);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }
}
