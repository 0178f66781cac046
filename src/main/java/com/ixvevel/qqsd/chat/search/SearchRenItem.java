/*
 * Holds one user from the search results, filled by fastjson from the response array; its flag
 * fields are compared with the string "1".
 */
package com.ixvevel.qqsd.chat.search;

public class SearchRenItem {
    public String userid;
    public String nickname;
    public String headimg;
    public String isvip = "";
    public String vipheadimg = "";
    public int fans;// 粉丝
    public String isexpert;// 是否是擅长
    public String isofficial;// 是否是官方认证
    public String isfllowed;// 是否关注
}
