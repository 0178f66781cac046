/*
 * Collects one request: base URL, API name, body and query parameters, a flag, a context and an
 * error-message handler. Setters return the builder so calls chain. start and start4qq end the
 * chain by constructing a NetImpl with this builder and the callback. The base URL is set by
 * setDataCount or asNewApi, and whichever runs last wins.
 */
package com.ixvevel.qqsd.lib.net;

import android.content.Context;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造器
 */
public class NetBuilder {

    String baseUrl;
    public String api;
    /**
     * Body parameters: a repeated key replaces the earlier value, and insertion order is not kept.
     */
    Map<String, String> postHashMap = new HashMap<>();
    /**
     * Query parameters: LinkedHashMap keeps insertion order, so the query follows the order of the
     * add2Url calls.
     */
    Map<String, String> urlHashMap = new LinkedHashMap<>();

    Object flag;
    private boolean isnew = false;
    Context mContext;
    /**
     * Errors are handled by IMessage.errorMessage until setiMessage replaces it.
     */
    IMessage iMessage = IMessage.errorMessage;//默认错误处理 ；

    boolean isDataCount = false;
    public NetBuilder(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The base URL is switched to the data-count endpoint whatever the argument is; only
     * isDataCount follows the argument.
     */
    public NetBuilder setDataCount(boolean is){
        this.isDataCount = is;
        setBaseUrl(AppConfigFactory.getConfig().getDataCountUrl()+"/api/index.php?");
        return this;
    }

    public boolean isDataCount(){
        return isDataCount;
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getPostMap() {
        return postHashMap;
    }

    public Map<String, String> getUrlMap() {
        return urlHashMap;
    }

    public NetBuilder setApi(String api) {
        this.api = api;
        return this;
    }

    public NetBuilder setiMessage(IMessage iMessage) {
        this.iMessage = iMessage;
        return this;
    }

    public static NetBuilder create(Context context) {
        return  new NetBuilder(context);
    }

    public static NetBuilder create() {
        return  new NetBuilder(App.getContext()) ;
    }

    public NetBuilder add(String key, String value) {
        postHashMap.put(key, value);
        return this;
    }

    public NetBuilder addAll(Map<String, String> map) {
        if (map != null) {
            postHashMap.putAll(map);
        }
        return this;
    }

    public NetBuilder add(String key, int value) {
        postHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add(String key, long value) {
        postHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add2Url(String key, String value) {
        urlHashMap.put(key, value);
        return this;
    }

    /**
     * String.valueOf turns a null value into the text "null".
     */
    public NetBuilder add(String key, Object value) {
        postHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add2Url(String key, Object value) {
        urlHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add2Url(String key, int value) {
        urlHashMap.put(key, Integer.toString(value));
        return this;
    }


    public NetBuilder setFlag(Object flag) {
        this.flag = flag;
        return this;
    }

    public String getApi() {
        return this.api;
    }

    /**
     * Sets the API directly and merges the map before sending; a null map is ignored.
     */
    @Deprecated
    public void start4qq(String api, Map<String, String> map, NetCallback callback) {
        this.api = api;
        addAll(map);
        new NetImpl(this, callback);
    }

    public void start(String api, NetCallback callback) {
        setApi(api);
        new NetImpl(this, callback);
    }

    public NetBuilder asNewApi(){
        isnew=true;
        setBaseUrl(AppConfigFactory.getConfig().getNewserviceUrl());
        return this;
    }

    public boolean getIsnew(){
        return this.isnew;
    }


    public NetBuilder setNetCallback(NetCallback callback) {


        return this;
    }
}
