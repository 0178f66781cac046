/*
 * Holds one post in a circle's list as parsed from the server JSON; most flags are strings where
 * "1" means true. paraseList turns a JSON array into items one element at a time. compareTo puts
 * unread items before read ones.
 */
package com.ixvevel.qqsd.chat.main;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChatListItem extends BasePostTypeItem implements Comparable<ChatListItem> {

    public String arguecount;

    public int hottype;//1专家，2，折叠，3，大神回复

    public String votecount;
    public String ishot;//是否火爆
    public String createtime;
    public String status;
    public String province;
    public String imglist;
    public String collectcount;
    public String updatetime;
    public String city;//城市
    public String lastreplytime;
    public String remark;
    public String level;
    public String isreply;//可不可以回复
    public String groupid;
    public String threads;
    public String iscream;//是否精品
    public String isrecom;
    public String title;
    public String tag;//标签
    public String viewcount;
    public String commentcount;
    public String typename;
    public List<VoteView.VotesItem> votes; // 保存article's options 、
    public Argees agrees; //点赞人头像列表
    public String positionnum;
    public String position;
    /***
     * 标题置顶 0 未置顶 1二级置顶 2一级置顶
     */
    public String istop;

    public String isnotice;

    public String partcontent;//带全部文字的内容
    public String issupport;
    public String endtime;
    public String pictextmix;
    public String supportcount;
    public String buynum = "";

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public boolean isSupport() {
        return "1".equals(issupport);
    }

    public boolean isHot() {

        return "1".equals(ishot);
    }

    /**
     * Not set by the parsing here; compareTo orders items by it.
     */
    public boolean isRead = false;


    @Override
    public int compareTo(ChatListItem o) {
        // Read items sort after unread ones, and two unread items compare equal, so a stable sort
        // keeps their order. Two read items compare by threadid as strings, so "10" comes before
        // "9".
        if (isRead && o.isRead) {
            //进行按id排序，从小到大进行排序
            return threadid.compareTo(o.threadid);
        } else if (!isRead && !o.isRead) {
            return 0;
        } else if (isRead) {
            return 1;
        } else {
            return -1;
        }
    }

    /***
     * 点赞人列表
     */
    public static class Argees {
        public String subject;
        public String img;
    }

    /**
     * 用于解析圈子的数据
     *
     * @param response
     * @return
     */
    public static List<ChatListItem> paraseList(NetEntity response) throws Exception {
        // response.data must be a JSON array; a parse failure is thrown to the caller. Each
        // element is parsed on its own with Tools.parseObjectCorrectly, naming the fixtures and
        // agrees fields.
        JSONArray jsonArray = new JSONArray(response.data);
        int size = jsonArray.length();
        List<ChatListItem> list = new ArrayList<>(size);


        for (int i = 0; i < size; i++) {
            ChatListItem item = Tools.parseObjectCorrectly(new String[]{"fixtures", "agrees"}, jsonArray.getString(i), ChatListItem.class);
            list.add(item);
        }
        return list;
    }

    /**
     * Wraps raw JSON in a NetEntity so it shares the parsing above.
     */
    public static List<ChatListItem> paraseList(String data) throws Exception {
        NetEntity entity = new NetEntity();
        entity.setData(data);
        return paraseList(entity);
    }
}
