/*
 * JsonUtil extends org.json's JSONObject so that lookups never throw. Each overridden getter first
 * checks has(key) and delegates to the parent. On a missing key or a JSONException it prints the
 * stack trace and returns a fixed default. The numeric getters read the value through the parent's
 * getString and convert that text with StringUtil, so the conversion rules are StringUtil's.
 * Callers can chain reads without try/catch, but they must tell a real value from its default.
 */
package com.ixvevel.qqsd.util.json;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil extends JSONObject {
    public JsonUtil(String json) throws JSONException {
        super(json);
    }
    /**
     * Returns the parsed object, or an empty object when parsing throws (for example on malformed
     * text). Callers get a usable instance, and null only if parsing "{}" itself fails.
     */
    public static JsonUtil create(String str)  {
        try {
            return new JsonUtil(str);
        }catch (Exception e){
            try {
                return new JsonUtil("{}");
            } catch (JSONException ee) {
                ee.printStackTrace();
                return null;
            }
        }
    }

    /**
     * A missing key or a read failure yields "" rather than null, so callers testing for absence
     * must compare against the empty string.
     */
    @Override
    public Object get(String s) {
        if (has(s)) {
            try {
                return super.get(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @Override
    public boolean getBoolean(String s)  {
        if (has(s)) {
            try {
                return super.getBoolean(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the value as text and converts it with StringUtil.string2Double. A missing key or a
     * JSONException yields -1, so -1 can't be told apart from a stored -1.
     */
    @Override
    public double getDouble(String s)  {
        if (has(s)) {
            try {
                return StringUtil.string2Double(super.getString(s));
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;

    }

    /**
     * Same text-then-convert path as getDouble, but the default here is 0 rather than -1.
     */
    @Override
    public int getInt(String s)  {
        if (has(s)) {
            try {
                return StringUtil.string2Int(super.getString(s));
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;

    }

    /**
     * Uses the same default of -1 as getDouble. A stored -1 and an absent key look identical.
     */
    @Override
    public long getLong(String s){
        if (has(s)) {
            try {
                return StringUtil.string2Long(super.getString(s));
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    @Override
    public String getString(String s)  {
        if (has(s)) {
            try {
                return super.getString(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Behaves like getString but returns the caller's fallback for both a missing key and a read
     * failure.
     */
    public String getString(String s,String ifnull)  {
        if (has(s)) {
            try {
                return super.getString(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return ifnull;
            }
        }
        return ifnull;
    }




    /**
     * A missing key gives "0", but a key whose read throws gives "". The two defaults differ.
     */
    public String getintString(String s)  {
        if (has(s)) {
            try {
                return super.getString(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "0";
    }


    /**
     * When the key is absent or not an array, this returns a new empty JSONArray that isn't stored
     * in this object, so additions to it are not kept.
     */
    @Override
    public JSONArray getJSONArray(String s) {
        if (has(s)) {
            try {
                return super.getJSONArray(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONArray();
            }
        }
        return new JSONArray();




    }
    /**
     * The result is a plain JSONObject, not a JsonUtil, so lookups on the nested object keep the
     * parent's throwing behaviour. Like getJSONArray, the empty fallback isn't stored back.
     */
    @Override
    public JSONObject getJSONObject(String s) {
        if (has(s)) {
            try {
                return super.getJSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
        return new JSONObject();

    }
}
