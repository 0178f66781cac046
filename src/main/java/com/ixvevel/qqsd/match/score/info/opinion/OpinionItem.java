/*
 * Models one opinion post row, adding text, rate and count fields to BasePostTypeItem along with
 * small readers over inherited fields.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;

import java.util.List;

public class OpinionItem extends BasePostTypeItem{

    public String partcontent;
    public String createtime;
    public String remark;
    public String title;
    public String level;
    public int supportcount;//赞成
    public int issupport;//是否赞成
    public String rate;
    public String ratestr;
    public String buynum;
    public String str;
    public List<String> tags;
    public List<String> recentten;//近10场
    public String threads;//发贴数

    public boolean isExpertThread() {
        // True only when fixtures.recomtype is the string "1".
        return "1".equals(fixtures.recomtype) ;
    }

    public int getThreadType() {
        return type;
    }

    public boolean isSupport() {
        // Any value other than 1 counts as not supported.
        return issupport == 1;
    }



}
