/*
 * Adds a float value and its text form to the fields inherited from LidCommonItem, each with a
 * getter.
 */
package com.ixvevel.qqsd.util.entity;

public class LidPanItem extends LidCommonItem  {
    public float panValue;
    public String panStr;
    public LidPanItem(){
    }

    public float getPanValue() {
        return panValue;
    }

    public String getPanStr() {
        return panStr;
    }
}
