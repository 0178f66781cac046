/*
 * A serializable user profile: avatar URLs, a username, an id, and three integer flags that
 * Tools.isDataTrue turns into booleans. The copy constructor copies each field across.
 */
package com.ixvevel.qqsd.chat.call;

import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;

public class BaseUInfoItem implements Serializable{
    public String headimg = "", vipheadimg = "";
    public int isvip, isexpert, isofficial;
    public String username = "", userid = "";

    public BaseUInfoItem() {

    }

    /**
     * Copies field by field; the string fields point to the same immutable values.
     */
    public BaseUInfoItem(BaseUInfoItem uInfo) {
        headimg = uInfo.headimg;
        vipheadimg = uInfo.vipheadimg;
        isvip = uInfo.isvip;
        isexpert = uInfo.isexpert;
        isofficial = uInfo.isofficial;
        username = uInfo.username;
        userid = uInfo.userid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getVipheadimg() {
        return vipheadimg;
    }

    public boolean isVip() {
        // How the integer maps to true is left to Tools.isDataTrue.
        return Tools.isDataTrue(isvip);
    }

    public boolean isExpert() {
        return Tools.isDataTrue(isexpert);
    }

    public boolean isOfficial() {
        return Tools.isDataTrue(isofficial);
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns this class's userid. ATItem declares its own userid, which hides this one, so
     * item.userid on an ATItem reads the subclass field.
     */
    public String getUserid() {
        return userid;
    }

}
