/*
 * Holds network callbacks for the whole process under generated string keys, so a callback can be
 * found again later. add stores a callback under its tag plus a random int and returns that key.
 * The caller needs the key for getNetCallBack or remove. removeAll drops every key that starts
 * with a given prefix.
 */
package com.ixvevel.qqsd.lib.net;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * 网络请求回调的 管理工具:
 * add 一个回调
 * remove 一个回调
 */
public class NetCallBackManager {

    private static final String TAG ="NetCallBackManager" ;
    private static final NetCallBackManager instance = new NetCallBackManager();

    public static NetCallBackManager getInstance() {
        return instance;
    }

    private final Map<String, NetCallback> map = new HashMap<>();



    /**
     * Example: tag "home" with random value 42 gives key "home42", and a negative value gives, for
     * example, "home-42".
     */
    public String add(String tag, NetCallback callback){
        String netTag = generateRandomKey(tag);
        LogUitls.print(TAG, "generateRandomKey " + netTag +" "+callback);
        map.put(netTag, callback);
        return netTag;
    }

    public NetCallback getNetCallBack(String key){
        return map.get(key);
    }
    private String generateRandomKey(String prefixTag) {
        // 使用随机数生成唯一标识符
        Random random = new Random();
        int randomId = random.nextInt();
        return prefixTag + randomId; // 将随机数与传入的前缀组合为最终的标识符
    }

    public void remove(String key) {
        map.remove(key);
        LogUitls.print(TAG, "remove(String key){ "+key);
    }

    public void clear() {
        map.clear();
    }

    /**
     * This is a plain startsWith match, so removeAll("home") also removes keys made from a tag
     * such as "homePage".
     */
    public void removeAll(String keyPrefix) {
        Iterator<Map.Entry<String,NetCallback>> iterator = map.entrySet().iterator();
        int removeCount=0;
        while(iterator.hasNext()){
            Map.Entry<String,NetCallback> entry = iterator.next();
            if(entry.getKey().startsWith(keyPrefix)){
                iterator.remove();
                removeCount++;
            }
        }
        LogUitls.print(TAG, "removeAll(String keyPrefix) "+removeCount);
    }

}
