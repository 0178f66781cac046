/*
 * Menu entry holding a label, a drawable resource and a type code, read by FirstMenuAdapter;
 * setNew returns the same object so the new-feature flag can be chained onto the constructor.
 */
package com.ixvevel.qqsd.bye.main;

import android.support.annotation.DrawableRes;

public class FindMenuItem {

    // 是否为新功能
    public boolean isNew;

    public int type;

    public String name;

    @DrawableRes
    public int image;

    public int getType() {
        return type;
    }

    public FindMenuItem(String name, @DrawableRes int image, int type) {
        this.name = name;
        this.image = image;
        this.type = type;
    }

    public FindMenuItem setNew(boolean isNew){
        this.isNew = isNew;
        return this;
    }
}
