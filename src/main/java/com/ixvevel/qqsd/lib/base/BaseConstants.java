/*
 * Declares the string keys id0 through id9 as interface constants, which makes them implicitly
 * public static final.
 */
package com.ixvevel.qqsd.lib.base;

public interface BaseConstants {
    String ID_NEW_MAIN="id0";
    String ID_NEW_PARAM1="id1";
    String ID_NEW_PARAM2="id2";
    String ID_NEW_PARAM3="id3";
    String ID_NEW_PARAM4="id4";
    String ID_NEW_PARAM5="id5";
    String ID_NEW_PARAM6="id6";
    String ID_NEW_PARAM7="id7";
    String ID_NEW_PARAM8="id8";
    String ID_NEW_PARAM9="id9";
    /**
     * String.format with 3 yields "id3", equal to ID_NEW_PARAM3.
     */
    String ID_NEW_PARAM_FORMAT = "id%d";
}
