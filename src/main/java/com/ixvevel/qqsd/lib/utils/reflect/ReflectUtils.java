/*
 * Reads the values of the public static String fields declared directly on a class, using
 * reflection.
 */
package com.ixvevel.qqsd.lib.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

    /**
     * 获取class中所有的public 且static 的filed值(仅String类型)
     */
    public static List<String> getAllPublicStaticFiledsValues(Class o) {
        List<String> result = new ArrayList<>();
        Field[] fields = o.getDeclaredFields();
        try {
            for (int i = 0; i < fields.length; i++) {
                int ms = fields[i].getModifiers();
                if (fields[i].getType() == String.class &&
                        Modifier.isStatic(ms) && Modifier.isPublic(ms)) {
                    // A null field value is added as the text "null", and any exception ends the
                    // scan and returns the values gathered so far.
                    result.add(fields[i].get(null) + "");
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

}
