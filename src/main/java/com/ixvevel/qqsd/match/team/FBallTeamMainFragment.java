/*
 * Team detail screen with a scrolling header and three pages: home, lineup and encyclopedia. It
 * reads team id, season id, name and image address from the launching intent's extras id1 to id4
 * and hands them to the page fragments. It shows the name and image in the header and title bar,
 * and logs a statistics event whenever a page is selected.
 */
package com.ixvevel.qqsd.match.team;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.match.team.encyclopedia.EncyclopediaFragment;
import com.ixvevel.qqsd.match.team.lineup.LineupFragment;
import com.ixvevel.qqsd.match.team.main_001.TeamMainFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

public class FBallTeamMainFragment extends IBaseScrollableFragment {
    private String teamId, seasonId, teamName, teamImg;

    private ImageView nivTeam;
    private TextView tvTeamName;

    @Override
    protected IBaseFragment[] createFragments() {
        // The extras are read only here, and initScrollAbleView reads teamName and teamImg from
        // these fields, so the fields are set only once the fragments have been created.
        this.teamId = mContext.getIntent().getStringExtra("id1");
        this.seasonId = mContext.getIntent().getStringExtra("id2");
        this.teamName = mContext.getIntent().getStringExtra("id3");
        this.teamImg = mContext.getIntent().getStringExtra("id4");
        // The page order here must match the labels in onPagerSelected.
        fragments = new IBaseFragment[3];
        // 首页
        fragments[0] = new TeamMainFragment().setParams(teamId, teamName, seasonId);
        // 阵容
        fragments[1] = new LineupFragment().setTeamID(teamId);
        // 百科
        fragments[2] = new EncyclopediaFragment().setTeamID(teamId);
        return fragments;
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.team_inner_menu);
    }

    @Override
    protected void initScrollAbleView() {
        StatusBarColorUtils.setDarkStyle(mContext);
        nivTeam = (ImageView) findViewByID(R.id.niv_teamimg);
        tvTeamName = (TextView) findViewByID(R.id.tv_teamname);
        tvTeamName.setText(teamName);
        getTitleBar().getTvTitle().setText(teamName);

        LoaderFactory.getLoader().loadImage(nivTeam, teamImg);
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.item_team_head;
    }

    @Override
    protected void onPagerSelected(int position) {
        // The index follows the fragments array, so position 1 logs "球队页-阵容".
        String[] s = {"首页", "阵容", "百科"};
        DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-" + s[position]);
    }

    public static void launch(Context context, String id1, String id2, String id3, String id4) {
        AppLauncherUtils.startFragment(context, FBallTeamMainFragment.class, id1, id2, id3, id4);
    }

    /**
     * This form passes only the team and season id; the four-argument form also passes the name
     * and image.
     */
    public static void launch(Context context, String teamId, String seasonId) {
        AppLauncherUtils.startFragment(context, FBallTeamMainFragment.class, teamId, seasonId);
    }
}
