/*
 * Turns the schedule response into one flat match list plus a stage list, and tracks the selected
 * stage through curIndex. nextIndex, lastIndex and setCurIndex only move the index, while pickNext
 * and pickLast report whether a neighbouring stage exists.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDataBean {

    //type 0不分组,1分组
    public List<String> group;
    public List<StageList> stagelist;
    public int type;

    public String data;
    public List<ScheduleBItem> lists;
    public int curIndex = 0;

    /**
     * data holds a JSON array of arrays, with each inner array being one group of matches. When
     * type is non-zero, the first match of each non-empty group takes the group name at the same
     * index, if group has that many names. Groups are appended in order; then group and data are
     * dropped, and curIndex is derived from the stage list.
     */
    public static ScheduleDataBean parseData(NetEntity entity) {
        ScheduleDataBean dataBean = entity.getObjectData(ScheduleDataBean.class);
        JSONArray jsonArray = JSON.parseArray(dataBean.data);
        dataBean.lists = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            List<ScheduleBItem> js = JSON.parseArray(jsonArray.getString(i), ScheduleBItem.class);
            if (dataBean.type != 0 && js.size() > 0) {
                if (i < dataBean.group.size())
                    js.get(0).groupName = dataBean.group.get(i);
            }
            dataBean.lists.addAll(js);
        }
        dataBean.group = null;
        ScheduleDataBean parse = dataBean;

        dataBean.data = null;
        dataBean.calcCurIndex();
        return parse;
    }

    /**
     * Picks the first stage whose iscurrent is 1, so flags [0,1,0] give 1. If no stage is marked,
     * the index ends at stagelist.size(), for example 2 for [0,0], and getCurStageList then
     * returns null.
     */
    private void calcCurIndex() {
        int index = 0;
        for (StageList list : stagelist) {
            if (list.iscurrent == 1) {
                break;
            }
            index++;
        }
        this.curIndex = index;
    }

    public List<ScheduleBItem> getLists() {
        return lists;
    }


    public List<StageList> getStagelist() {
        return stagelist;
    }

    public void setCurIndex(int index) {
        curIndex = index;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * No bounds check here; the fragment shows its buttons only when pickNext or pickLast allows
     * the move.
     */
    public void nextIndex() {
        curIndex++;
    }

    public void lastIndex() {
        curIndex--;
    }

    public boolean pickNext() {
        return (curIndex + 1 < stagelist.size());
    }

    public boolean pickLast() {
        return (curIndex - 1) >= 0 && (curIndex - 1) < stagelist.size();
    }

    /**
     * Only the upper bound is checked; an index at or past the list size yields null.
     */
    public StageList getCurStageList() {
        if (curIndex < stagelist.size()) {
            return stagelist.get(curIndex);
        } else {
            return null;
        }
    }

    /**
     * 赛程
     */
    public static class ScheduleBItem {
        public String fid;
        //":"客队id"
        public String aid;
        //":"主队id"
        public String hid;
        //":"客队双色名"
        public String aname;
        //":"主队双色名"
        public String hname;
        //":"日期"
        public String vsdate;
        //":"客队比分"
        public String ascore;
        //":"主队比分"
        public String hscore;

        public String groupName;
    }

    public static class StageList {
        public String id;
        public String d;
        public String name;
        public int iscurrent;
    }
}
