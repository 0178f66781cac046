/*
 * Holds one live session record on top of BaseUInfoItem; isSelect defaults to false and id to an
 * empty string.
 */
package com.ixvevel.qqsd.bye.live.create;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

public class LiveItem extends BaseUInfoItem {

    public String buynum;
    public String endtime;
    public String keyword;
    public String level; // 级别
    public String nickname;
    public String price;
    public String priceid;
    public String remark;
    public String starttime;
    public int status; // 1正在直播
    public String summary;
    public String threads;
    public String title;
    public boolean isSelect = false;

    public String id = "";

    /**
     * Only status 1 counts as live; any other value gives false.
     */
    public boolean isLiveing() {
        return status == 1;
    }

}
