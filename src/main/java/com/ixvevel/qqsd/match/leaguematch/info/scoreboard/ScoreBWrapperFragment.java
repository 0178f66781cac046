/*
 * Hosts a ScoreBFragment inside ll_content2 and forwards data loading and the get-data flag to it.
 * When the season changes and the shared params report that the cup flag changed, it builds a new
 * ScoreBFragment. That rebuild switches between the single cup tab and the four league tabs.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

@NameAnno(name = "联赛的积分榜")
public class ScoreBWrapperFragment extends IBaseFragment {
    private static final String TAG = "ScoreBWrapperFragment";
    String homeID;
    String awayID;
    View container;
    ScoreBFragment scoreBFragment;

    @Override
    protected void initView() {
        // The container must be found before addFragment, which places the child into it.
        container=findViewByID(R.id.ll_content2);
        addFragment();
    }

    private void addFragment(){
        // A fresh instance is created each time, so its tabs are rebuilt from the current season's
        // cup flag.
        scoreBFragment=new ScoreBFragment().setTeamID(homeID,awayID);
        Tools.addFragment2Container(mContext,scoreBFragment,container);
    }

    @Override
    public void startGetMyData() {
        super.startGetMyData();
        // scoreBFragment is null until initView runs, so the call is skipped before then.
        if(scoreBFragment!=null){
            scoreBFragment.startGetMyData();
        }
    }

    @Override
    public void startGetDataSafely() {
        super.startGetDataSafely();
    }

    @Override
    public void setGetData(boolean getData) {
        super.setGetData(getData);
        if(scoreBFragment!=null){
            scoreBFragment.setGetData(getData);
        }
    }

    public void onSeasonSelectChange(){
        // Before init there is no container to rebuild into, so the change is ignored.
        if(!isInited()){
            return;
        }
        LeagueInfoParams item = LeagueInfoManager.get().getItem(mContext);
        // Only a change of cup flag needs new tabs; otherwise the existing fragment is kept.
        if(item.isCupChange()){
            LogUitls.print(TAG,"onSeasonSelectChange 两次isCup不同");
            addFragment();
        }

    }

    /**
     * Must precede initView, because addFragment copies these IDs into the child when it is
     * created.
     */
    public ScoreBWrapperFragment setTeamID(String homeID, String awayID) {
        this.homeID = homeID;
        this.awayID = awayID;
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_leagueinfo_score_wrapper;
    }
}
