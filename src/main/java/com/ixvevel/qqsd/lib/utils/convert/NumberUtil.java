/*
 * Parses trimmed strings into int or float, returning the caller's default for null or unparsable
 * input.
 */
package com.ixvevel.qqsd.lib.utils.convert;

/**
 * 字符串转数字，转不了时返回默认值
 */
public class NumberUtil {

    public static int convertToint(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // Trimmed first, so " 12 " gives 12; "12.5" is not an int and gives defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 转不了时返回 0
     */
    public static float convertToFloat(String str) {
        return convertTofloat(str, 0f);
    }

    public static float convertTofloat(String str, float defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // Float.parseFloat also accepts exponent forms, so "1e3" gives 1000.0.
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
