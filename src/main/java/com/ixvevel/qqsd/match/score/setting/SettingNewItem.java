/*
 * Extends ScoreSetItem by passing name and id to the parent constructor and adding three private
 * fields.
 */
package com.ixvevel.qqsd.match.score.setting;

public class SettingNewItem extends ScoreSetItem {

    private int isVip;
    private String lable;
    private boolean isChecked;
    public SettingNewItem(String name, int id) {
        super(name, id);
    }
}
