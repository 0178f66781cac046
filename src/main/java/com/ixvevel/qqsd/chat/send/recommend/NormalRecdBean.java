/*
 * One date with the match items listed under it in arr.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import java.util.List;

public class NormalRecdBean {
    public String date;
    public List<NormalRecdItem> arr;
}
