/*
 * Pages through league standings. setFragmentLists chooses between one cup-group tab and four
 * league tabs (all, home, away, last6) that match the "|"-separated titles. Loading is lazy:
 * startGetMyData loads the current page, and onPagerSelected loads a page when it is selected.
 * Turning data fetching off is passed on to every child once the view is initialised.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;

/**
 * 联赛的积分榜
 */
@NameAnno(name = "联赛的积分榜")
public class ScoreBFragment extends IBaseViewPagerFragment {

    String homeID;
    String awayID;
    private static final String TAG = "ScoreBFragment";
    /**
     * Null until setFragmentLists runs, which is why startGetMyData checks it before loading.
     */
    IBaseFragment[] fragments;


    @Override
    protected void initViewPagerView() {
        // A cup shows only one page, so the tab strip is hidden.
        if (fragments.length == 1) {
            getPstTabStip().setVisibility(View.GONE);
        }
    }

    @Override
    public void setGetData(boolean getData) {
        super.setGetData(getData);
        // Only a switch to false is forwarded, and only after init, when fragments exists.
        if(isInited()&&!getData){
            for (IBaseFragment fragment : fragments) {
                fragment.setGetData(false);
            }
        }
    }

    @Override
    public void startGetMyData() {
        if(fragments==null){
            return;
        }
        // Loads the page whose position is mType.
        onPagerSelected(mType);
    }

    @Override
    protected void onPagerSelected(int position) {
        fragments[position].startGetDataSafely();
    }

    @Override
    protected Fragment[] setFragmentLists() {
        LeagueInfoParams  item = LeagueInfoManager.get().getItem(mContext);
        // Saves the current cup flag in isCupLast on the shared params before the tabs are chosen.
        item.isCupLast=item.isCup();
        if (item.isCupLast) {
            fragments = new IBaseFragment[1];
            fragments[0] = new ScoreBCupFragment().setTeamID(homeID, awayID);
        } else {
            // Array order must match both types and the title string. Each position is also passed
            // as the child's index, which gives tab 0 its legend footer and tab 3 its last-six
            // layout.
            fragments = new ScoreBItemFragment[4];
            String[] types = new String[]{"all", "home", "away", "last6"};
            for (int i = 0; i < fragments.length; i++) {
                ScoreBItemFragment fragment = new ScoreBItemFragment().setTeamID(homeID, awayID);
                fragments[i] = fragment;
                fragment.setTypeString(types[i]);
                fragment.setIndex(i);
            }
        }
        return fragments;
    }

    /**
     * Must be called before setFragmentLists, because the IDs are copied into each child when it
     * is created.
     */
    public ScoreBFragment setTeamID(String homeID, String awayID) {
        this.homeID = homeID;
        this.awayID = awayID;
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_leagueinfo_score;
    }

    @Override
    protected String setTitleString() {
        return "总积分|主场|客场|近6场";
    }


}
