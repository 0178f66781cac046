/*
 * Sport categories sent as the "iszq" request value: all, football, basketball and game, numbered
 * 0 to 3.
 */
package com.ixvevel.qqsd.usercenter.usermain;

public class ViewPointConstants
{
    public static final int VIEW_POINT_TYPE_ALL = 0;
    public static final int VIEW_POINT_TYPE_FBALL = 1;
    public static final int VIEW_POINT_TYPE_BBALL = 2;
    public static final int VIEW_POINT_TYPE_GAME = 3;

}
