package com.ixvevel.qqsd.match.game.detail.data;

/**
 * Menu entry holding a key, a display name and an in-progress flag.
 */
public class DataMenuItem {

    public String key;
    public String name;
    public String ing; // "1" 时显示进行中图标

}
