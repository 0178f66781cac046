/*
 * Data holder for one followed-user entry, with its flag strings turned into booleans by the
 * getters.
 */
package com.ixvevel.qqsd.chat;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

public class AttentionObject extends BaseUInfoItem {

    public String id;
    public String title;
    public String remark;
    public String issign;
    public String time;
    public String threadid;
    public int type;
    public int num;
    public String threads;
    public String level;

    public int getType() {
        return type;
    }

    public boolean getIssign() {
        // True only for the exact string "1", so a null or any other value counts as false.
        return "1".equals(issign);
    }
}
