/*
 * Classifies a string as a JSON object, a JSON array or neither, returning the int codes defined
 * here. It rejects early on the outer brackets and then asks fastjson to parse the trimmed text.
 * Any parse failure yields the error code.
 */
package com.ixvevel.qqsd.lib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 类型判断
 */
public class JSONUtils {

    public static final int JSON_TYPE_ERROR = 0;
    public static final int JSON_TYPE_OBJECT = 1;
    public static final int JSON_TYPE_ARRAY = 2;

    /**
     * 0 不是 JSON，1 JSON 对象，2 JSON 数组
     */
    public static int getJSONType(String str) {
        if (str == null) {
            return JSON_TYPE_ERROR;
        }
        String text = str.trim();
        // The bracket check rejects scalars that the parser would accept on their own, e.g. "123"
        // or "true", as well as text like "{a" before any parsing is tried.
        if (!(text.startsWith("{") && text.endsWith("}")) && !(text.startsWith("[") && text.endsWith("]"))) {
            return JSON_TYPE_ERROR;
        }
        try {
            Object json = JSON.parse(text);
            if (json instanceof JSONObject) {
                return JSON_TYPE_OBJECT;
            }
            if (json instanceof JSONArray) {
                return JSON_TYPE_ARRAY;
            }
        } catch (Exception e) {
            // not valid JSON
        }
        // Also reached when parsing succeeds but yields neither an object nor an array.
        return JSON_TYPE_ERROR;
    }
}
