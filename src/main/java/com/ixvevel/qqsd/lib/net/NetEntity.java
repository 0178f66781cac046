/*
 * Result of one request as handed to NetCallback: API name, code, message, raw data string, cache
 * marker and flag. The data string stays unparsed until a getter asks fastjson for an object, a
 * JSONObject or a list. Helper checks sort the codes into network, parse and login errors.
 */
package com.ixvevel.qqsd.lib.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 请求返回实体
 */

public class NetEntity implements Serializable {

    public String api;
    /**
     * Starts at 0; the negative constants below mark network, parse and login failures.
     */
    public int code=0;
    public String msg;
    public String data;
    private boolean isCache;

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object flag;

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public Object getFlag(){
        return flag;
    }
    /**
     * The unboxing cast throws if flag is null or not an Integer; like the other derived getters,
     * this is kept out of JSON serialization.
     */
    @JSONField(serialize = false)
    public int getFlagAsInteger(){
        return (int)flag;
    }
    @JSONField(serialize = false)
    public boolean getFlagAsBoolean(){
        return (boolean)flag;
    }


    //错误原因:
    public static final String STR_ERROR ="服务连接异常,请稍后重试";
    public static final int ERROR_NET=-10088;
    public static final int ERROR_PARASE=-10087;
    public static final int ERROR_NOT_LOGIN=-111;
    public static final int ERROR_NOT_LOGIN2=-112;

    public NetEntity() {

    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public boolean isNetError(){
        return ERROR_NET==code;
    }
    /**
     * Either of the two not-logged-in codes, -111 or -112, counts.
     */
    public boolean isLoginError(){
        return ERROR_NOT_LOGIN==code||ERROR_NOT_LOGIN2==code;
    }

    public boolean isParaseError(){
        return ERROR_PARASE==code;
    }


    @JSONField(serialize = false)
    public <T> T getObjectData(Class<T> c) {
        return JSON.parseObject(data, c);
    }
    @JSONField(serialize = false)
    public JSONObject getJSONObject() {
        return JSON.parseObject(data);
    }
    @JSONField(serialize = false)
    public <T> List<T> getArrayData(Class<T> c) {
        return JSON.parseArray(data, c);
    }
    @JSONField(serialize = false)
    public boolean isDataEmpty(){
        // Null, empty, "[]" and "{}" all count as empty; whitespace-only text or the text "null"
        // does not.
        return  TextUtils.isEmpty(data)||"[]".equals(data)||"{}".equals(data);
    }



}
