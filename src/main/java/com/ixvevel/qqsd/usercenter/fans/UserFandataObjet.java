/*
 * A fan entry that adds remark, points, level and a mutual-follow flag, each defaulting to an
 * empty string.
 */
package com.ixvevel.qqsd.usercenter.fans;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

public class UserFandataObjet extends BaseUInfoItem {

    public String remark = "";// :备注
    public String points = "";// :风车币
    public String level = "";// :等级
    public String eachother = "";// :是否互相关注,0-不是  1-是


}
