/*
 * Builds a fixed bottom bar of four tabs, recommended, matches, league library and mine, each with
 * its own selected and unselected icon, without any server data.
 */
package com.ixvevel.qqsd.main.mainconfig;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.NavigationBarItem;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;
import com.ixvevel.qqsd.match.score.ScoreHolder1Fragment;
import com.ixvevel.qqsd.usercenter.UserMainFragmnet;

import java.util.ArrayList;
import java.util.List;

public class MainTabManager_c {


    public static List<NavigationBarItem> createNavigationBarItems() {

        List<NavigationBarItem> list = new ArrayList<>(5);

        //首页推荐
        list.add(new NavigationBarItem("推荐", 111, R.drawable.ic_m_home_true, R.drawable.ic_m_home_false, new CommunityHolderFragment()));
        //赛事
        list.add(new NavigationBarItem("赛事", 112, R.drawable.ic_m_match_true, R.drawable.ic_m_match_false, new ScoreHolder1Fragment()));
        //联赛库
        list.add(new NavigationBarItem("联赛库", 115, R.drawable.ic_m_data_true, R.drawable.ic_m_data_false, new LeagueAllFragment()));
        //我的
        list.add(new NavigationBarItem("我的", 114, R.drawable.ic_m_mine_true, R.drawable.ic_m_mine_false, new UserMainFragmnet()));

        // Ids 111, 112 and 114 are the same ones MainTabManager assigns to these pages from server
        // tabs; the league library tab alone uses 115.
        return list;
    }
}
