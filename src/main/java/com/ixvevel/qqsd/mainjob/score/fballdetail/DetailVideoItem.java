/*
 * One video entry: a display name and the link it opens.
 */
package com.ixvevel.qqsd.mainjob.score.fballdetail;

public class DetailVideoItem {

    //#	视频名称
    public String name;
    //#	视频地址
    public String link;
}
