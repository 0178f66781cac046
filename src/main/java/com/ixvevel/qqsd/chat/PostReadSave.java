/*
 * Keeps two records in preferences. One is the set of read thread ids, stored as a single JSON
 * string. The other is a read count per day and group, used to set red-dot flags. The set is
 * loaded lazily by enableHashSetNotNull, and every method that uses it calls that first.
 */
package com.ixvevel.qqsd.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PostReadSave {

    private Context mContext=App.getContext();
    /**
     * Gives the fallback date key, in yyyyMMdd form, when a server time string is not usable.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");

    /**
     * Adds the id and rewrites the whole set to preferences on each call.
     */
    public void setSaveHashSet(String threadId){
        enableHashSetNotNull();
        hashSet.add(threadId);
        MySharepreferences.putString(mContext, "aa", "save_read_threadid",
                JSON.toJSONString(hashSet));
    }

    private HashSet<String> hashSet;
    public void enableHashSetNotNull(){
        if (hashSet == null) {
            String jsonString = MySharepreferences.getString(mContext, "aa",
                    "save_read_threadid");

            if (jsonString != null) {
                LogUitls.print("HASHSET 数据"+jsonString);
                try {
                    // If the stored JSON fails to parse, this starts from an empty set instead of
                    // failing.
                    hashSet = JSON.parseObject(jsonString, HashSet.class);
                } catch (Exception e) {
                    hashSet = new HashSet<>();
                }
            } else {
                hashSet = new HashSet<>();
            }
        }
    }

    public void calcRedFlag(List<ChatMainItem> homeListBeanA){
        if (homeListBeanA.size() == 0) {
            return;
        }


        // The date in every key comes from the first item's server time, and each key is that date
        // followed by the groupid.
        String now = getSaveDateString(homeListBeanA.get(0).now);
        for (ChatMainItem homeListBean : homeListBeanA) {
            int read_count = MySharepreferences.getInt(mContext, "chat", now+homeListBean.groupid, 0);
            // A group is red when today's count is greater than the count last stored. For
            // example, stored 3 and current 5 gives red with nothing written, while stored 5 and
            // current 5 clears red and writes 5 back.
            homeListBean.isRed = homeListBean.todaycount_1 > read_count;

            if (!homeListBean.isRed)
                MySharepreferences.putInt(mContext,"chat",now+homeListBean.groupid,homeListBean.todaycount_1);
        }
    }

    public String getSaveDateString(String today) {
        // Takes the first ten characters and removes the hyphens, so "yyyy-MM-dd..." becomes
        // yyyyMMdd. The length must be more than 10, so a bare ten-character date or null falls
        // back to the device date.
        if (today != null && today.length() > 10) {
            return today.substring(0, 10).replace("-", "");
        }
        return date.format(new Date());
    }

    /**
     * Records the count seen for a group under that day's key, so calcRedFlag stops flagging it
     * until the count goes up.
     */
    public void save (String today,String groupid,int todaycount) {
        String now = getSaveDateString(today);

        MySharepreferences.putInt(mContext, "chat", now + groupid, todaycount);
    }

    /**
     * Marks each item read if its thread id is in the set. It then shrinks the in-memory set to
     * only those ids, which is written back on the next setSaveHashSet.
     */
    public void initSaveHashSet(List<ChatListItem> chatListItems){

        enableHashSetNotNull();

        HashSet<String> newhash = new HashSet<>();
        for (ChatListItem listItem : chatListItems) {
            listItem.isRead = hashSet.contains(listItem.threadid);
            if (listItem.isRead) {
                newhash.add(listItem.threadid);
            }
        }
        hashSet = newhash;
    }

}
