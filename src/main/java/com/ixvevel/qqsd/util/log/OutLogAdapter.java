/*
 * Writes log output through Logger at error level, picking a format from the runtime type of the
 * value.
 */
package com.ixvevel.qqsd.util.log;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.utils.log.Logger;

public class OutLogAdapter implements ILogAdapter {


    @Override
    public void print(String tag,Object object) {

        if (object == null) {
            Logger.t(tag).e("NULL");
        }
        // A string starting with "{" or "[" is sent to Logger's json formatter, so "[1,2]" is
        // formatted as JSON. Any other string, such as "abc", is logged as a plain line.
        if (object instanceof String) {
            String temp = "" + object;
            if (temp.startsWith("{") || temp.startsWith("[")) {
                Logger.t(tag).json((String) object);
            } else {
                Logger.t(tag).e(temp);
            }
        } else if (object instanceof Integer
                || object instanceof Long
                || object instanceof Double
                || object instanceof Boolean
                || object instanceof Float
                || object instanceof Character) {

            Logger.t(tag).e("" + object);
        } else {
            // A Bundle is rendered as key->value text. Any other object is serialized with
            // fastjson and logged as JSON.
            if (object instanceof Bundle) {
                String msg = getBundleString((Bundle) object);
                Logger.t(tag).e(msg);
            } else {
                Logger.t(tag).json(JSON.toJSONString(object));
            }
        }
    }

    /**
     * Each entry becomes "key->value;" followed by a newline, wrapped in braces. A bundle holding
     * id=5 gives "{id->5;\n}".
     */
    private String getBundleString(Bundle bundle){
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String key: bundle.keySet()) {
            sb.append(key);
            sb.append("->");
            sb.append(bundle.get(key));
            sb.append(";\n");
        }
        sb.append("}");
        return sb.substring(0,sb.length());
    }

    /**
     * The untagged form uses the fixed tag "lgdx".
     */
    @Override
    public void print(Object object) {
        print("lgdx",object);
    }

    /**
     * Bypasses Logger and writes the raw string with android.util.Log at error level.
     */
    @Override
    public void printString(String tag, String string) {
        Log.e(tag, string);
    }
}
