/*
 * A user's status record, made of string fields and one accessor that picks the display name.
 */
package com.ixvevel.qqsd.chat.home;

public class TopStatusOject {
    public String level;
    public String ratestr;
    public String tag;
    public String userid;
    public String nickname;
    public String vipheadimg;
    public String threads;
    public String headimg;
    public String isofficial;
    public String username;
    public String remark;
    public String isvip;
    public String isexpert;

    /**
     * A non-null username wins even when it is empty; nickname is used only when username is null.
     */
    public String getNickname(){
        return  username==null ? nickname :username;
    }

}
