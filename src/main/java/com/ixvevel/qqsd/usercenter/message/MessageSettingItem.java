/*
 * Holds message notification switches as ints, 1 by default; isPushEnable is true only when ispush
 * is 1.
 */
package com.ixvevel.qqsd.usercenter.message;

public class MessageSettingItem {
    public boolean isPushEnable() {
        return ispush == 1;
    }

    public int ispush = 1;
    public int byquote = 1;
    public int byreply = 1;
    public int addfriend = 1;
    public int bysupport = 1;
    public int pushtime;
}
