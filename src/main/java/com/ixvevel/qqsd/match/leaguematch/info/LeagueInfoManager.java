/*
 * A single shared cache of LeagueInfoParams; the league screens fetch and remove entries by their
 * hosting Context through get().
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import com.ixvevel.qqsd.match.score.info.BaseItemManager;

//InfoParams大缓存类
public class LeagueInfoManager extends BaseItemManager<LeagueInfoParams> {
    private static final LeagueInfoManager instance = new LeagueInfoManager(LeagueInfoParams.class);

    public LeagueInfoManager(Class<LeagueInfoParams> clazz) {
        super(clazz);
    }

    public static LeagueInfoManager get() {
        return instance;
    }

}
