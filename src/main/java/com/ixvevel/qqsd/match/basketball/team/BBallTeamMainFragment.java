/*
 * Builds a team screen with a scrollable header (logo and name) above two pages, home and
 * encyclopedia. createFragments reads four intent extras (team id, season id, name, image URL),
 * keeps them in fields and hands them to the two child fragments. initScrollAbleView reads mName
 * and imageUrl, which only createFragments assigns, to fill the header and title bar. The logo is
 * loaded at most once, either from the intent URL or later by the home page through updateLogo.
 */
package com.ixvevel.qqsd.match.basketball.team;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

@NameAnno(name = "球队首页→主界面")
public class BBallTeamMainFragment extends IBaseScrollableFragment {
    ImageView ivLogo;
    TextView tvName;

    String teamId, seasonId, mName, imageUrl;

    @Override
    protected void initScrollAbleView() {
        StatusBarColorUtils.setDarkStyle(mContext);
        tvName = (TextView) findViewByID(R.id.tvName);
        ivLogo = (ImageView) findViewByID(R.id.imageView);

        tvName.setText(mName);
        getTitleBar().setTitleText(mName);
        if (!TextUtils.isEmpty(imageUrl)) {
            updateLogo(imageUrl);
        }
    }

    @Override
    protected void onPagerSelected(int index) {
        // Labels follow the page order of createFragments and the title string, so index 0 logs
        // the home page and index 1 the encyclopedia page.
        String arr[] = {"首页", "百科"};
        DataStatisticsUtils.onEvent(mContext, "联赛", "篮球球队页-" + arr[index]);
    }

    @Override
    protected IBaseFragment[] createFragments() {
        // The two-argument launch passes no name or icon URL, so the logo then waits for the home
        // page's data.
        teamId = mContext.getIntent().getStringExtra("id1");
        seasonId = mContext.getIntent().getStringExtra("id2");
        mName = mContext.getIntent().getStringExtra("id3");
        imageUrl = mContext.getIntent().getStringExtra("id4");

        return new IBaseFragment[]{
                new TeamHomeFragment().setParams(teamId, mName, seasonId, this),
                new TeamBaikeFragment().setTeamID(teamId)
        };
    }

    public static void launch(Context context, String id, String sid, String name, String iconUrl) {
        AppLauncherUtils.startFragment(context, BBallTeamMainFragment.class, id, sid, name, iconUrl);
    }

    public static void launch(Context context, String id, String sid) {
        AppLauncherUtils.startFragment(context, BBallTeamMainFragment.class, id, sid);
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.head_basket_team;
    }

    @Override
    protected String setTitleString() {
        // Two titles, in the same order as the pages returned by createFragments.
        return "首页|百科";
    }

    /**
     * Set on the first load so later URLs are ignored; with an intent URL, the home page's later
     * updateLogo call does nothing.
     */
    boolean isLoadImg = false;

    public void updateLogo(String url) {
        if (!isLoadImg) {
            isLoadImg = true;
            LoaderFactory.getLoader().loadImage(ivLogo, url);
        }
    }
}
