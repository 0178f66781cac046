/*
 * Parses the response data JSON into page titles and matching item lists. The "hot" array becomes
 * page 0, titled "热门". Each key under "all" becomes one page, ordered by where its first character
 * sits in "欧亚美非国". National entries give a flat seasonlist. Other entries give their seasonlist as
 * groups, followed by their cuplist as flat items. After parsing, listKeys and listDataArrays line
 * up index for index.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeagueDataBean {

    public List<String> listKeys;
    public List<LeagueItem>[] listDataArrays;

    public LeagueDataBean(NetEntity entity) {
        parseData(entity);
    }

    private void parseData(NetEntity entity) {
        JSONObject obj = JSON.parseObject(entity.data);

        List<LeagueItem> dataHot = getItemLists(obj.getJSONArray("hot"));

        JSONObject objAll = obj.getJSONObject("all");

        listKeys = new ArrayList<>();

        for (String key : objAll.keySet()) {
            listKeys.add(key);
        }

        // Compares the positions of each key's first character in sortStr. For example, 亚 is at 1
        // and 欧 is at 0, so the 欧 key sorts first. A first character not in sortStr gets -1 and
        // sorts ahead of all the others.
        Collections.sort(listKeys, new Comparator<String>() {

            String sortStr = "欧亚美非国";

            @Override
            public int compare(String lhs, String rhs) {
                int i = sortStr.indexOf(lhs.substring(0, 1));
                int j = sortStr.indexOf(rhs.substring(0, 1));
                return i - j;
            }
        });

        // Has one more slot than there are country keys, so the hot list can sit at index 0.
        listDataArrays = new List[listKeys.size() + 1];
        listDataArrays[0] = dataHot;
        JSONObject countryObj;
        JSONArray listItems;
        int index = 1;
        for (String key : listKeys) {
            countryObj = objAll.getJSONObject(key);
            listItems = countryObj.getJSONArray("seasonlist");
            List<LeagueItem> datas;
            // isnational is compared with the string "1", so only that exact text counts as
            // national.
            if ("1".equals(countryObj.get("isnational"))) {
                //国家
                datas = getItemLists(listItems);
            } else {
                //非国家可能有杯赛
                //添加分组
                datas = getGroupLists(listItems);
                //将杯赛的数据加入集合
                datas.addAll(getItemLists(countryObj.getJSONArray("cuplist")));
            }
            listDataArrays[index] = datas;
            index++;
        }

        // Added after the loop so the loop sees only country keys, and title i still matches
        // listDataArrays[i].
        listKeys.add(0, "热门");
    }

    /**
     * Expects an array of arrays. Each inner element is turned back into text and parsed as one
     * LeagueItem, and all inner elements go into one flat list.
     */
    private List<LeagueItem> getItemLists(JSONArray list) {
        JSONArray array;
        List<LeagueItem> datas = new ArrayList<>();
        for (Object obj : list) {
            array = (JSONArray) obj;
            for (Object o : array) {
                datas.add(JSON.parseObject("" + o, LeagueItem.class));
            }
        }
        return datas;
    }

    /**
     * Each element becomes a group item. Its DATA text, parsed as an array of arrays, fills
     * dataLists, and a non-null dataLists is what marks the item as a group. DATA is then cleared.
     */
    private List<LeagueItem> getGroupLists(JSONArray list) {
        LeagueItem item;
        List<LeagueItem> datas = new ArrayList<>();
        for (Object obj : list) {
            item = JSON.parseObject("" + obj, LeagueItem.class);
            item.dataLists = getItemLists(JSON.parseArray(item.DATA));
            item.DATA = null;
            datas.add(item);
        }
        return datas;
    }

}
