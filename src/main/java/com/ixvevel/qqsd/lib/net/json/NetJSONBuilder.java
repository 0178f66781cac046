/*
 * Collects the URL, a key-value parameter map, a callback, a context and a message handler for one
 * JSON POST through chained setters. Calling start hands the builder to NetJSONImpl, which sends
 * at once and then nulls this builder's context, map and callback. Every setting must therefore be
 * made before start, and a builder serves one request.
 */
package com.ixvevel.qqsd.lib.net.json;

import android.content.Context;

import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.Map;

public class NetJSONBuilder {

    NetCallback netCallback;
    String baseUrl;
    Map<String, Object> urlHashMap;
    Context mContext;
    Object flag;
    IMessage iMessage;

    private NetJSONBuilder(Context mContext) {
        // Unless setMessage replaces it, this handler is shown each parsed reply and each network
        // error.
        this.iMessage = IMessage.errorMessage;
        this.urlHashMap = new HashMap<String, Object>();
        this.mContext = mContext;
    }

    public static NetJSONBuilder create(Context context) {
        return new NetJSONBuilder(context);
    }

    public NetJSONBuilder setNetCallback(NetCallback netCallback) {
        this.netCallback = netCallback;
        return this;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter the request body.
     */
    public Map<String, Object> getUrlHashMap() {
        return urlHashMap;
    }

    public NetJSONBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public NetJSONBuilder add(String key, String val) {
        urlHashMap.put(key, val);
        return this;
    }



    /**
     * Entries of map overwrite any existing values under the same keys.
     */
    public NetJSONBuilder addAll(Map<String, Object> map) {
        urlHashMap.putAll(map);
        return this;
    }


    /**
     * Numbers are stored boxed as Integer or Long, so the JSON body carries them as numbers rather
     * than strings.
     */
    public NetJSONBuilder add(String key, int val) {
        urlHashMap.put(key, val);
        return this;
    }

    public NetJSONBuilder add(String key, long val) {
        urlHashMap.put(key, val);
        return this;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public void setMessage(IMessage iMessage){
        this.iMessage = iMessage;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void start() {
        new NetJSONImpl(this);
    }
}
