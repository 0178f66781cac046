/*
 * One row of the blocked-user list; forbiduserid identifies the blocked user in requests.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

public class ShieldingItem extends BaseUInfoItem {
    public String forbiduserid; // 屏蔽用户主键
    public String id; // 主键
    public String nickname;
}
