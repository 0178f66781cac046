/*
 * Loads the cityLocation.txt asset as one JSON object. Each key maps to an object with integer x
 * and y fields, and the result maps each key to a Point. On any failure the stack trace is printed
 * and the entries read so far are returned, which may be an empty map.
 */
package com.ixvevel.qqsd.usercenter.influence;

import android.content.Context;
import android.graphics.Point;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class LocationsUitls {
    public static final HashMap<String,Point> getLocationList(Context context){
        HashMap<String,Point> data=new HashMap<>();
        InputStream inputStream=null;
        try {
            inputStream=context.getAssets().open("cityLocation.txt");
            JSONObject jsonObject=new JSONObject(StringUtil.inputStreamToString(inputStream));
            Iterator iterator=jsonObject.keys();
            while (iterator.hasNext()){
                String key= (String) iterator.next();
                // A value that is not an object with integer x and y throws here, which ends the
                // loop and drops the remaining keys.
                JSONObject cJsonObj=jsonObject.getJSONObject(key);
                int x=cJsonObj.getInt("x");
                int y=cJsonObj.getInt("y");
                data.put(key,new Point(x,y));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
