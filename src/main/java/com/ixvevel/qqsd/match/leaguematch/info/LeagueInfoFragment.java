/*
 * Hosts a four-page league screen (main, schedule, scoreboard, players) whose title opens a
 * dropdown for switching seasons. Page setup is deferred: onInitLaterInitViews fills the shared
 * LeagueInfoParams from intent extras and requests the season menu, and only after that request
 * succeeds does initLaterByHand let the pager build, with initViewPagerView then applying the
 * stored menu index. The params object comes from LeagueInfoManager keyed by the hosting Context,
 * so child pages read the current season from it rather than from this class, and onDestroy
 * removes it. Picking a season rewrites those params in place and makes the pages load again.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.widget.DropDownMenuPopupWindow;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.match.leaguematch.info.main.LeagueMainFragment;
import com.ixvevel.qqsd.match.leaguematch.info.player.PlayerFragment;
import com.ixvevel.qqsd.match.leaguematch.info.schedule.ScheduleFragment;
import com.ixvevel.qqsd.match.leaguematch.info.scoreboard.ScoreBWrapperFragment;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

@NameAnno(name = "联赛库→内页")
public class LeagueInfoFragment extends IBaseViewPagerFragment implements PopupWindow.OnDismissListener {

    /**
     * Built on the first title tap and reused afterwards, so its item names are taken from
     * listLeague as it was at that moment.
     */
    DropDownMenuPopupWindow popupWindow;
    /**
     * The same instance the child pages get from LeagueInfoManager, changed in place whenever a
     * season is picked.
     */
    LeagueInfoParams params;//联赛对阵数据传递使用
    List<LeagueMenuItem> listLeague;
    LoadingView loadingView;//loading
    /**
     * Position in listLeague of the season passed in through the intent; it stays 0 when no sid
     * matches.
     */
    int menuIndex;
    String homeID, awayID;
    /**
     * Kept in pager order, so startGetMyData can reset every page and onPagerSelected can index it
     * by pager position.
     */
    IBaseFragment[] fragments;
    ScoreBWrapperFragment scoreBFragment;

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void onInitLaterInitViews() {
        String lid = mContext.getIntent().getStringExtra("id1");
        String seasonID = mContext.getIntent().getStringExtra("id2");
        // A missing season extra is turned into an empty string, so params never holds a null
        // seasonID for the sid comparison in getMenuDatas.
        seasonID = seasonID == null ? "" : seasonID;
        params = LeagueInfoManager.get().getItem(mContext);
        params.setSeasonID(seasonID);
        params.setLid(lid);
        loadingView = new LoadingView(mContext, this);
        // After a failed menu request, the error button reissues the same request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuDatas();
            }
        });
        getMenuDatas();
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setDarkStyle();
        getTitleBar().setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().getTvTitle().setCompoundDrawablePadding(Tools.getDimen750Px(mContext, 8));
        getTitleBar().setRightText("赛制");
        // If the server returned no seasons, the title keeps its default text and no season is
        // applied.
        if (!Tools.isListEmpty(listLeague)) {
            // Called here only to set the down-arrow drawable beside the title, which is the
            // closed-menu state.
            onDismiss();
            onSelectedIndexChanged(menuIndex);
        }
    }

    @Override
    protected String setTitleString() {
        return "首页|赛程|积分|球员";
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvTitle, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // Opens the rules page for the season and cup flag currently in params, so it
                // follows the latest dropdown choice.
                startFragment(LeagueIntroduceFragment.class, params.getSeasonID(), params.isCup());
                break;
            case R.id.tvTitle:
                if (Tools.isListEmpty(listLeague)) return;
                if (popupWindow == null) {
                    List<String> list = new ArrayList<>(listLeague.size());
                    for (LeagueMenuItem item : listLeague) {
                        list.add(item.name);
                    }
                    popupWindow = new DropDownMenuPopupWindow(mContext);
                    popupWindow.setDatas(list, menuIndex);
                    popupWindow.setOnDismissListener(this);
                    // A pick first updates params and the title, then reloads; this order matters
                    // because the pages read the season from params when they load.
                    popupWindow.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer data) {
                            onSelectedIndexChanged(data);
                            startGetMyData();
                        }
                    });
                }
                // Shows the up arrow while the menu is open; onDismiss swaps it back when the menu
                // closes.
                TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankup, 2);
                popupWindow.showAsDropDown(getTitleBar());
                break;
        }
    }

    /**
     * The index must be a valid position in listLeague. The chosen sid and cup flag are written
     * into the shared params, and the scoreboard page is told directly because this class holds a
     * reference to it.
     */
    public void onSelectedIndexChanged(int index) {
        LeagueMenuItem item = listLeague.get(index);
        params.seasonID = item.sid;
        params.isCup = item.isCup();
        getTitleBar().setTitleText(item.name);
        if (scoreBFragment != null) {
            scoreBFragment.onSeasonSelectChange();
        }
    }

    @Override
    public void startGetMyData() {
        // Every page is marked as not loaded, and then only the page at mType is asked to load
        // right away.
        for (IBaseFragment fragment : fragments) {
            fragment.setGetData(false);
        }
        onPagerSelected(mType);
    }

    @Override
    protected void onPagerSelected(int position) {
        fragments[position].startGetDataSafely();
    }

    public void getMenuDatas() {
        loadingView.showLoading();
        NetBuilder.create(mContext)
                .add("lid", params.lid)
                .start("50018", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity data) throws Exception {
                        loadingView.showNormal();
                        // fastjson maps the response's data string to menu items.
                        listLeague = JSON.parseArray(data.data, LeagueMenuItem.class);
                        if (!Tools.isListEmpty(listLeague)) {
                            int set = 0;
                            // Linear search by sid: for example, seasonID "S2" against the sids
                            // S1, S2, S3 gives menuIndex 1.
                            for (LeagueMenuItem item : listLeague) {
                                if (item.sid.equals(params.seasonID)) {
                                    menuIndex = set;
                                    break;
                                }
                                set++;
                            }
                        }
                        // Also runs when the list is empty, so the pager is still built;
                        // initViewPagerView reads listLeague and menuIndex, which is why both are
                        // set first.
                        initLaterByHand();
                    }

                    @Override
                    public void onError(NetEntity data) throws Exception {
                        loadingView.showError();
                    }
                });
    }

    @Override
    protected Fragment[] setFragmentLists() {
        String id3 = mContext.getIntent().getStringExtra("id3");
        String id4 = mContext.getIntent().getStringExtra("id4");
        // Missing "id3" or "id4" extras become empty strings before they are handed to the
        // scoreboard page as the home and away team IDs.
        homeID = id3 == null ? "" : id3;
        awayID = id4 == null ? "" : id4;
        // The page order must match the four titles in setTitleString. The scoreboard instance is
        // also kept in scoreBFragment so that season changes can reach it.
        return fragments = new IBaseFragment[]{new LeagueMainFragment(), new ScheduleFragment(),
                scoreBFragment = new ScoreBWrapperFragment().setTeamID(homeID, awayID),
                new PlayerFragment()};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the params entry for this Context so it does not outlive the screen.
        LeagueInfoManager.get().removeItem(mContext);
    }

    @Override
    public void onDismiss() {
        //pop消失，复原
        TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankdown, 2);
    }

    public static void launch(Context mContext, String id1, String id2, int type) {
        AppLauncherUtils.startFragmentWithPager(mContext, LeagueInfoFragment.class, type, id1, id2);
    }

    public static void launch(Context mContext, String id1, String id2, int type, String homeID, String awayID) {
        AppLauncherUtils.startFragmentWithPager(mContext, LeagueInfoFragment.class, type, id1, id2, homeID, awayID);
    }

    /**
     * Launches without home and away IDs and with type 0.
     */
    public static void launch(Context mContext, String id1, String id2) {
        launch(mContext, id1, id2, 0);
    }

}
