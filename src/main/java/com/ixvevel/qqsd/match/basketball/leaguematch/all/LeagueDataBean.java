/*
 * Parses the area-grouped league response. areas gives the ordered area names, and leagues is a
 * JSON object keyed by area name. parseData turns each key's array into a LeagueBItem list, stored
 * in lists at the same index as its area.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.List;

/**
 * 篮球联赛库数据，按地区分组
 */

public class LeagueDataBean {
    public List<String> areas;
    public String leagues;
    public List<LeagueBItem>[] lists;

    public static LeagueDataBean parseData(NetEntity entity) {
        LeagueDataBean bean = entity.getObjectData(LeagueDataBean.class);
        bean.lists = new List[bean.areas.size()];
        JSONObject object = JSON.parseObject(bean.leagues);
        for (int i = 0; i < bean.areas.size(); i++) {
            String string = object.getString(bean.areas.get(i));
            bean.lists[i] = JSON.parseArray(string, LeagueBItem.class);
        }
        // The raw JSON string is dropped once it has been parsed into lists.
        bean.leagues = null;
        return bean;
    }
}
