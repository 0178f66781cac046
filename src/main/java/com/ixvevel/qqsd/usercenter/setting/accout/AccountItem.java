/*
 * Account record parsed from the server; the fragments treat an empty qq, weixin, weibo or mobile
 * field as unbound.
 */
package com.ixvevel.qqsd.usercenter.setting.accout;

public class AccountItem {
    public String userid;
    public String mobile;
    public String qq;
    public String weixin;
    public String weibo;
    public String weixinnickname;
    public String qqnickname;
    public String weibonickname;
    public String email;
    public int ischeck;
}
