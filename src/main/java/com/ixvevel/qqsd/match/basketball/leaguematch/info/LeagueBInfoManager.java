/*
 * A single shared manager of LeagueBInfo objects. The detail screen fetches its entry with
 * getItem(context) and releases it with removeItem(context).
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

import com.ixvevel.qqsd.match.score.info.BaseItemManager;

/**
 * 篮球赛程相关信息
 */

public class LeagueBInfoManager extends BaseItemManager<LeagueBInfo> {

    private static final LeagueBInfoManager instance = new LeagueBInfoManager(LeagueBInfo.class);

    public LeagueBInfoManager(Class<LeagueBInfo> leagueBInfoClass) {
        super(leagueBInfoClass);
    }

    public static LeagueBInfoManager get() {
        return instance;
    }
}
