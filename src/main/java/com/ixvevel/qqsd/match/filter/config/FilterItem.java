/*
 * Holds one filter selection: a pager type from the FILTER_TYPE_ constants, a set of league IDs,
 * an ordered list of extra condition strings and the time it was last saved. clone gives an
 * independent copy whose collections can be edited without touching the original. equals compares
 * two selections field by field, so a caller can edit a copy and tell whether it changed.
 */
package com.ixvevel.qqsd.match.filter.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashSet;

public class FilterItem  implements Cloneable{

    //全部
    public final static int FILTER_TYPE_ALL=0;
    //竞彩
    public final static int FILTER_TYPE_JINCAI=1;
    //单场
    public final static int FILTER_TYPE_SINGLE=2;
    //14场
    public final static int FILTER_TYPE_14FOOTBALL=3;

    /**
     * Labels indexed by filterPager; positions 0 to 3 line up with the FILTER_TYPE_ values.
     */
    static final String[] filterPagerInfo={"全部","竞彩","单场","足彩"};


    public long saveTime;

    public int filterPager=FILTER_TYPE_ALL;

    //联赛ID
    public HashSet<String> listLids=new HashSet<>();

    //其他投注条件---页面条件
    public ArrayList<String> listConditions=new ArrayList<>();

    public long getSaveTime(){
        return saveTime;
    }


    public int getFilterPager(){
        return filterPager;
    }

    public void setSaveTime(long saveTime){
        this.saveTime = saveTime;
    }

    public boolean isSelectLidEmpty(){
        return listLids.isEmpty();
    }

    public boolean isSelectConditionEmpty(){
        return listConditions.isEmpty();
    }

    public void reset(){
        listLids.clear();
        listConditions.clear();
        filterPager=FILTER_TYPE_ALL;
        // reset also counts as a save, so saveTime becomes the current time.
        saveTime=System.currentTimeMillis();
    }

    public void clearSecondCondition(){
        listConditions.clear();
    }

    @Override
    @JSONField(serialize = false)
    public FilterItem clone(){
        try {
            FilterItem pagerSetting = (FilterItem) super.clone();
            // super.clone copies only the references, so both collections are cloned here to keep
            // edits on the copy out of the original.
            pagerSetting.listLids = (HashSet<String>) this.listLids.clone();
            pagerSetting.listConditions = (ArrayList<String>) this.listConditions.clone();
            return pagerSetting;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException("不能克隆");
        }
    }

    public boolean equals(FilterItem pagerSetting) {
        if(this.filterPager !=pagerSetting.filterPager){
            return false;
        }
        // The condition list comparison depends on order while the league ID set comparison does
        // not; saveTime is ignored.
        if(!listConditions.equals(pagerSetting.listConditions)){
            return false;
        }
        if(!listLids.equals(pagerSetting.listLids)){
            return false;
        }
        return true;
    }

    /**
     * Excluded from JSON output; a filterPager outside 0 to 3 makes the array lookup throw.
     */
    @JSONField(serialize = false)
    public String filterPagerToString(){
        return filterPagerInfo[filterPager];
    }


}
