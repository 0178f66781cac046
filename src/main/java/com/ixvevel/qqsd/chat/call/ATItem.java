/*
 * A selectable user row for mention lists, holding a toggled checked flag.
 */
package com.ixvevel.qqsd.chat.call;

public class ATItem extends BaseUInfoItem {
    public String userid = "", nickname = "", pinyin = "";
    public boolean checked = false;

    public void exchangeChecked() {
        this.checked = !checked;
    }
}
