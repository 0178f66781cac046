/*
 * Builds the match analysis pager with three tabs: basics, players, and a third tab that shows
 * maps for CS games and hero BP otherwise. The cached game item for mContext decides the CS split
 * in both setFragmentLists and setTitleString. The fragment array and the '|'-separated title
 * string must therefore keep the same count and order.
 */
package com.ixvevel.qqsd.match.game.detail.analyse;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.GameAnalyseBasicFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.CSMapFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.GameHeroBPFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.cs.CSPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.DLKPlayerFragment;

/**
 * 赛事详情分析Fragment
 */
public class GameAnalyseMainFragment extends IBaseViewPagerFragment {

    @Override
    protected void initViewPagerView() {
    }

    @Override
    protected Fragment[] setFragmentLists() {
        Fragment[] fragments = new Fragment[3];
        fragments[0] = new GameAnalyseBasicFragment();
        // A CS game gets CSPlayerFragment here and CSMapFragment below; any other game gets
        // DLKPlayerFragment and GameHeroBPFragment.
        fragments[1] = GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new CSPlayerFragment() : new DLKPlayerFragment();
        fragments[2] = GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new CSMapFragment() : new GameHeroBPFragment();
        return fragments;
    }

    @Override
    protected String setTitleString() {
        // The third title must match fragments[2]: 地图 for CS, 英雄BP otherwise.
        return "基本面|选手|" + (GameCacheManager.getInstance().getItem(mContext).isGameCS() ? "地图" : "英雄BP");
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_gameanalysemain;
    }
}
