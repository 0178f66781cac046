/*
 * Holds the answer for a standings table. parseData reads the wrapper, then parses rank, a JSON
 * string holding one array of rows per group, into one flat list. When type is not zero, it marks
 * the first row of each group with that group's name. Example: rank [[A,B],[C]], type 1 and group
 * [East, West] give lists A(East), B, C(West).
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

public class TopDataBean {
    public String rank;
    public List<TopBItem> lists;
    public List<String> group;
    public int iscup;
    public int type;

    public List<TopBItem> getLists() {
        return lists;
    }

    public static TopDataBean parseData(NetEntity entity) {
        TopDataBean topDataBean =entity.getObjectData(TopDataBean.class);
        JSONArray array = JSON.parseArray(topDataBean.rank);
        topDataBean.lists = new ArrayList<>();
        for(int i = 0;i<array.size();i++){
            List<TopBItem> topBItems = JSON.parseArray(array.getString(i),TopBItem.class);
            // A name is set only when type is not zero, the chunk has rows and group has an entry
            // at index i; any extra chunks stay unnamed.
            if(topDataBean.type!=0&&topBItems.size()>0&&i<topDataBean.group.size()){
                topBItems.get(0).groupName = topDataBean.group.get(i);
            }
            topDataBean.lists.addAll(topBItems);
        }
        // The raw string is dropped once lists holds the parsed rows.
        topDataBean.rank = null;
        return topDataBean;
    }

    public static class TopBItem{
        public String teamid;
        public String standing;
        public String name;
        public String win;
        public String lost;
        public String windif;
        public String win_rate;
        public String avg_score;
        public String avg_lostscore;
        public String groupName;
    }
}
