/*
 * Data holder for one entry of the service page's must-see list, filled by fastjson, with info
 * read from the JSON key "str". The getters feed TodayAttAdapter, and getContent merges the two
 * body fields.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务页今日必看列表条目
 */

public class ServiceAttItem {
    public String title;//标题
    public String tag;//标签
    @JSONField(name = "str")
    public String info;//信息
    public String content;//正文
    public String content2;

    public String fid;

    public int tagid;

    public String type;
    public String history;
    public String out;
    public String historycontent;
    public String recent;
    public String recentcontent;


    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        // When content2 is null or empty, the result is content alone; otherwise, for example, "A"
        // and "B" give "A\nB".
        return TextUtils.isEmpty(content2) ? content : content + '\n' + content2;
    }
}
