/*
 * Holds the match filter settings as one process-wide instance. The instance is loaded once from
 * the shared cache when the class is first used, and saveConfig writes it back as JSON. It carries
 * the selected company and odds data source, taken from SettingItem values or from the
 * ScoreSetManager defaults, plus three FilterItem slots chosen by matchPager. Callers set
 * matchPager before calling saveFilterItem, because that method stores into whichever slot
 * matchPager names and then persists the whole object.
 */
package com.ixvevel.qqsd.match.filter.config;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.score.setting.ScoreSetManager;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

public class FilterAllConfig{

    /**
     * Fixed three slots indexed by matchPager 0 to 2; reset fills each with a fresh FilterItem so
     * no slot starts null.
     */
    public FilterItem[] filterItems=new FilterItem[3];
    //公司ID
    public int compID;
    public String compName;
    //欧赔数据源ID
    public int oddTypeID;
    public String oddTypeName;
    public int matchPager;

    public int getOddTypeID(){
        return oddTypeID;
    }

    public int getMatchPager(){
        return matchPager;
    }

    public String getOddTypeName(){
        return oddTypeName;
    }


    public int getCompID(){
        return compID;
    }

    public void setOddType(SettingItem item){
        setOddTypeID(item.id);
        setOddTypeName(item.name);
    }

    public void setCompType(SettingItem item){
        setCompID(item.id);
        setCompName(item.name);
    }

    public String getCompName(){
        return compName;
    }

    public void setMatchPager(int matchPager){
        this.matchPager = matchPager;
    }

    public void setOddTypeID(int oddTypeID){
        this.oddTypeID = oddTypeID;
    }

    public void setOddTypeName(String oddTypeName){
        this.oddTypeName = oddTypeName;
    }

    public void setCompID(int compID){
        this.compID = compID;
    }

    public void setCompName(String compName){
        this.compName = compName;
    }


    /**
     * Restores the company and odds source to the ScoreSetManager defaults, selects slot 0 and
     * replaces all three filter items, dropping any earlier selections.
     */
    public void reset() {
        this.compID= ScoreSetManager.DEFAULT_COMPYANY_SET.getId();
        this.compName= ScoreSetManager.DEFAULT_COMPYANY_SET.getText();

        this.oddTypeName= ScoreSetManager.DEFAULT_FBALL_DATA_SET.getText();
        this.oddTypeID= ScoreSetManager.DEFAULT_FBALL_DATA_SET.getId();

        this.matchPager=0;
        for (int i = 0; i < 3; i++) {
            filterItems[i]=new FilterItem();
        }
    }

    public FilterAllConfig(){
        reset();
    }

    private final static String KEY_MATCH_SETTING="match_filter_config";

    private static final FilterAllConfig CONFIG;

    public static FilterAllConfig getConfig(){
        return CONFIG;
    }

    /**
     * Serializes the shared CONFIG, so only that instance is ever stored, whichever object the
     * change was made on.
     */
    public static void saveConfig(){
        ShareCacheUtil.putString(App.getContext(), KEY_MATCH_SETTING, JSON.toJSONString(CONFIG));
        LogUitls.print("存档",CONFIG);
    }

    static {
        // Runs at class load, so getConfig never returns null: it returns either the cached copy
        // or a default one.
        CONFIG=createFromCache();
    }

    public FilterItem getFilterItem(int matchPager){
        // Any index above 2 returns null instead of reading past the three slots.
        if(matchPager>2){
            return null;
        }
        return filterItems[matchPager];
    }

    //清空全部玩法
    public void clearAllConditions(){
        for (FilterItem filterItem : filterItems) {
            filterItem.clearSecondCondition();
        }
    }

    public void saveFilterItem(FilterItem filterItem) {
        if(filterItem!=null) {
            // The slot comes from the current matchPager field, not from the item: with matchPager
            // 1 the item replaces filterItems[1]. The time is stamped before saveConfig so the
            // stored JSON includes it.
            filterItems[matchPager] = filterItem;
            filterItem.setSaveTime(System.currentTimeMillis());
            saveConfig();
        }
    }



    private static FilterAllConfig createFromCache(){
        String str=ShareCacheUtil.getString(App.getContext(), KEY_MATCH_SETTING);
        // A missing entry and JSON that fails to parse both fall back to a freshly reset config;
        // the parse error is only printed.
        if(str!=null){
            try {
                return JSON.parseObject(str, FilterAllConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new FilterAllConfig();
    }



}
