/*
 * Drives a four-tab score screen: one ScoreNewRBFragment at index 0 and three ScoreItemNewFragment
 * pages, all kept in the fragments list that the event handlers walk. initViewPagerView places the
 * live/rolling toggle icon and the followed-count badge relative to the tab strip, wires tab
 * clicks, applies the rolling-list setting and requests the followed-match count. EventBus
 * handlers carry filter, setting, odds, follow, logout and match-end changes into the child pages,
 * and mType is read as the current page index. The score socket is started on every resume and
 * stopped only in onDestroy.
 */
package com.ixvevel.qqsd.match.score;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.filter.MatchFilterMainFragment;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;
import com.ixvevel.qqsd.match.score.setting.MatchSettingConfig;
import com.ixvevel.qqsd.match.score.setting.SettingSettingActivity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NameAnno(code = "P00002", name = "首页→比分(重构)")
public class ScoreNewFragment_c extends IBaseViewPagerFragment {

    /**
     * The index-0 page, also held as fragments[0]; kept under its own type so the live/rolling
     * switch can be sent to it.
     */
    ScoreNewRBFragment fragmentFirst;

    /**
     * The same pages setFragmentLists returns, in tab order; null until that method runs.
     */
    List<ScoreItemNewFragment> fragments;

    private TextView tvFilterLable;
    ImageView tvTabIcon;
    private TextView tvTabNow;

    private TextView tvAttNum;

    /**
     * True while tab 0 shows the rolling list ("滚球") instead of the live list ("即时"); only flipped
     * while isRBListSwitch is on.
     */
    private boolean isRBList = false;

    /**
     * Copy of the setting taken when the fragment is built; onRBConfigChangeEvent reloads it.
     */
    private boolean isRBListSwitch = MatchSettingConfig.getInstance().isRBList();

    /**
     * Stops requestAttNum from repeating; a successful fetch or an absolute count from onAttChange
     * clears it, and logout sets it again.
     */
    private boolean isNeedRefreshAttNum = true;

    /**
     * Followed-match count for the tab-3 badge; between fetches onAttChange moves it by one per
     * follow or unfollow.
     */
    public int allAttNum = 0;

    @Override
    protected void initViewPagerView() {
        // Usable tab-strip width: the screen width minus the 750-based margin from
        // Tools.getDimen750Px(30).
        int screenWidth = AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(30);

        initSetPoint();
        // Seeds the filter config with the starting page before updateFilterTextFlag reads it
        // below.
        FilterAllConfig.getConfig().setMatchPager(mType);

        // The toggle icon goes 0.7/5 of the usable width from the left, e.g. 1000 px gives a 140
        // px margin.
        tvTabIcon = ((ImageView) findViewByID(R.id.tv_rb_switch));
        ((RelativeLayout.LayoutParams) tvTabIcon.getLayoutParams()).leftMargin = (int) ((float) screenWidth * 0.7f / 5);
        tvTabNow = getPstTabStip().getTextViewOfIndex(0);

        // 关注
        tvAttNum = (TextView) findViewByID(R.id.tv_match_attention);
        // Badge width is half the space left in one quarter of the strip after the measured tab-3
        // title, less 7 px: width 1000 and title 80 give (250 - 80) / 2 = 85, so 78 px; its left
        // margin is 750 + 175 = 925 px.
        int attentionTitleWidth = (int) getPstTabStip().getTextViewOfIndex(3).getPaint().measureText(getString(R.string.attention));
        int singleWidth = screenWidth / 4;
        int attTextViewCount = (singleWidth - attentionTitleWidth) / 2;
        int dif = 7;
        tvAttNum.getLayoutParams().width = attTextViewCount - dif;
        ((RelativeLayout.LayoutParams) tvAttNum.getLayoutParams()).leftMargin = (int) ((screenWidth * 3 / 4) + ((float) screenWidth * 0.7f / 4));

        // The boolean goes back to the tab strip: tab 0 always returns false, and tab 3 returns
        // true only when the login check fails.
        getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
            @Override
            public boolean onViewClick(View view, int position) {
                switch (position) {
                    case 0:
                        // On tab 0, live and rolling swap only while the current page is the live
                        // page and the setting allows it.
                        if (ScoreTool.isPagerNow(mType) && isRBListSwitch) {
                            isRBList = !isRBList;
                            changeRBListNowStatus();
                        }
                        return false;
                    case 3:
                        if (!LoginManager.isLoginAndRedict(mContext)) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        // Has to come after the tvTabIcon and tvTabNow lookups above, because initRBListConfig
        // writes to both.
        initRBListConfig();
        requestAttNum();

        tvFilterLable = ((TextView) findViewById(R.id.tv_label));
        tvFilterLable.setVisibility(View.GONE);
        // The label is filled while still hidden, so onPagerSelected only has to change its
        // visibility.
        updateFilterTextFlag();

        StatusBarColorUtils.setLightStyle(mContext);
    }

    /**
     * Does nothing when logged out or when the count is still current; on success it stores the
     * count, updates the badge and clears the flag, so later calls skip the request.
     */
    public void requestAttNum() {
        if (!Tools.isLogin()) {
            return;
        }

        if (!isNeedRefreshAttNum) {
            return;
        }

        HashMap<String, String> parms = new HashMap<>();
        parms.put("t", "2");
        NetRequest.post("41004", parms, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                allAttNum = entity.getJSONObject().getInteger("count");
                setAttNum(allAttNum);
                isNeedRefreshAttNum = false;
            }
        });
    }

    /**
     * Does nothing until the fragment is initialised; after that it refreshes the count and
     * forwards the check to the current page.
     */
    public void checkDo() {
        if (!isInited()) {
            return;
        }
        requestAttNum();
        getCurFragment().checkDo();
    }

    /**
     * With the setting on, the icon is shown as selected only on the live page, and tab 0's text
     * gets right padding to leave room for it; with the setting off, the icon and the padding are
     * cleared.
     */
    private void initRBListConfig() {
        if (isRBListSwitch) {
            int iconID;
            if (ScoreTool.isPagerNow(mType)) {
                iconID = R.drawable.icon_now_rb_select;
            } else {
                iconID = R.drawable.icon_now_rb_unselect;
            }
            tvTabIcon.setImageResource(iconID);
            tvTabNow.setPadding(0, 0, Tools.getDimen750Px(20), 0);
        } else {
            tvTabIcon.setImageBitmap(null);
            tvTabNow.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume but stopped only in onDestroy, not when the fragment pauses.
        ScoreSocket.getInstance().startSocket();
        if (isInited()) {
            getCurFragment().checkDo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScoreSocket.getInstance().stopSocket();
    }

    /**
     * Tab 0's title and the first page's data both follow isRBList.
     */
    private void changeRBListNowStatus() {
        tvTabNow.setText(isRBList ? "滚球" : "即时");
        fragmentFirst.switchRBListNowData(isRBList);
    }

    @Override
    protected String setTitleString() {
        // Pipe-separated tab titles, in the same order as the pages from setFragmentLists.
        return "即时|结束|赛程|星标";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_pager;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivRightSecond};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                // The filter screen opens only once the current page has finished its own
                // initialisation.
                if (getCurFragment() == null) {
                    return;
                }

                if (getCurFragment().isInited()) {
                    DCEventUtils.addClickEvent("A00052");
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选");
                    String endTime = "";
                    String startTime = "";
                    // On the finished-matches page the filter gets a date range: the last item's
                    // vsdate as endTime and the first item's as startTime. On other pages, or with
                    // an empty list or a caught exception, both stay empty strings.
                    if (ScoreTool.isPagerEnd(mType)) {
                        try {
                            List<ScoreNewItem> listData = getCurFragment().getListData();
                            if (listData.size() > 0) {
                                endTime = listData.get(listData.size() - 1).vsdate;
                                startTime = listData.get(0).vsdate;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Arguments in order: page index, rolling-list flag, end date, start date.
                    AppLauncher.withFragment(mContext, MatchFilterMainFragment.class)
                            .setObjs(viewPager.getCurrentItem(), isRBNowFragment(), endTime, startTime)
                            .setAnimType(0)
                            .launch();
                }

                break;
            case R.id.tvRight:
                // Settings open only for a logged-in user; otherwise the click is ignored.
                if (!LoginManager.isLogin(mContext)) {
                    return;
                }
                DCEventUtils.addClickEvent("A00060");
                DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛设置");
                Tools.setDisableForAWhile(view);
                SettingSettingActivity.launch(mContext, isRBNowFragment());
                // A non-null tag is the marker set by initSetPoint; the first settings click
                // clears it and stores false, so it is not set again.
                if (view.getTag() != null) {
                    getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
                    getTitleBar().getTvRight().setTag(null);
                    ShareCacheUtil.putBoolean(mContext, KEY_SET_REDPOINT, false);
                }
                break;
            case R.id.ivRightSecond:
                DataStatisticsUtils.onEvent(mContext, "联赛", "联赛库");
                startFragment(LeagueAllFragment.class);
                break;
        }
    }

    private boolean isRBNowFragment() {
        return isRBList && ScoreTool.isPagerNow(mType);
    }

    private static final String KEY_SET_REDPOINT = "is_first_click_set_1";

    /**
     * Offline user info always clears the settings marker; otherwise tag 0 is set while the cached
     * key is still true or absent. Both branches set the same icon.
     */
    public void initSetPoint() {
        if (AppSaveData.getUserVInfo().isOffLine()) {
            getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
            getTitleBar().getTvRight().setTag(null);
        } else {
            if (ShareCacheUtil.getBoolean(mContext, KEY_SET_REDPOINT, true)) {
                getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
                getTitleBar().getTvRight().setTag(0);
            }
        }
    }

    @Override
    protected void onPagerSelected(int pagerIndex) {
        // Indexed by pagerIndex, so there must be exactly four pages.
        String[] pagerNames = new String[]{"赛事-即时", "赛事-完场", "赛事-赛程", "赛事-关注"};
        DataStatisticsUtils.onEvent(mContext, "比分", pagerNames[pagerIndex]);

        // The followed tab hides the filter button and label; other tabs show the label unless
        // isRev() is true.
        if (ScoreTool.isPagerAttention(pagerIndex)) {
            getTitleBar().getTvLeft().setVisibility(View.GONE);
            tvFilterLable.setVisibility(View.GONE);
        } else {
            getTitleBar().getTvLeft().setVisibility(View.VISIBLE);
            updateFilterTextFlag();
            tvFilterLable.setVisibility(AppSaveData.getAppConst().isRev() ? View.GONE : View.VISIBLE);
        }

        initRBListConfig();

        // The badge copies the tab-3 title's current colour so it matches that tab's selected or
        // unselected state.
        tvAttNum.setTextColor(pstTabStip.getTextViewOfIndex(3).getCurrentTextColor());
        fragments.get(pagerIndex).onPageSelected();

        FilterAllConfig.getConfig().setMatchPager(pagerIndex);
        if (ScoreTool.isPagerAttention(pagerIndex)) {
            DCEventUtils.addClickEvent("A00064");
        }
        // Only the newly selected page keeps its refresh light.
        for (ScoreItemNewFragment fragment : fragments) {
            fragment.stopRefreshLight();
        }
        fragments.get(pagerIndex).startRefreshLight();
    }

    private ScoreItemNewFragment getCurFragment() {
        // Null when mType is past the end of the list.
        if (mType < fragments.size()) {
            return fragments.get(mType);
        }
        return null;
    }

    public void updateFilterTextFlag() {
        FilterItem filterItem = FilterAllConfig.getConfig().getFilterItem(mType);
        String selectFilter = filterItem.filterPagerToString();
        // The label shows only the first character of the filter name; an empty name makes
        // substring throw.
        selectFilter = selectFilter.substring(0, 1);
        tvFilterLable.setText(selectFilter);
    }

    @Subscribe
    public void onEventFilterChange(EventItem.FilterEvent event) {
        getCurFragment().doFilter();
        updateFilterTextFlag();
    }

    @Subscribe
    public void onRBConfigChangeEvent(EventItem.RBConfigEvent event) {
        // Reloads the setting; turning it off also forces tab 0 back to the live list.
        isRBListSwitch = MatchSettingConfig.getInstance().isRBList();
        initRBListConfig();
        if (!isRBListSwitch) {
            isRBList = false;
            changeRBListNowStatus();
        }
    }

    @Subscribe
    public void onShowExpertChangeEvent(EventItem.ExpertSwitchEvent event) {
        for (ScoreItemNewFragment fragment : fragments) {
            // Only pages that are initialised and hold data are redrawn.
            if (fragment.isInited() && !fragment.getListData().isEmpty()) {
                fragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread because it changes an adapter's list. A newly ended match goes to
     * the top of page 1 and the date flags are recalculated; if that page is not initialised, the
     * event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchEnd(ScoreNewItem item) {
        ScoreItemNewFragment fragment = fragments.get(1);
        if (fragment.isInited()) {
            fragment.getListData().add(0, item);
            ScoreTool.calcListDateFlag(fragment.getListData(), 1);
            fragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventScoreOddTypeChange(EventItem.OddTypeChangeEvent event) {
        for (ScoreItemNewFragment fragment : fragments) {
            // Every page is flagged to reload odds, but only the current page reloads now; the
            // others wait for the flag.
            fragment.setNeedRefeshOdds(true);
        }
        getCurFragment().doRefreshOdds();

    }

    @Subscribe
    public void onAttChange(EventItem.AttEvent event) {
        // A non-negative allNum is an absolute count. A negative one means a single change of plus
        // or minus one, passed to each page as 1 for follow or 0 for unfollow.
        if (event.allNum >= 0) {
            allAttNum = event.allNum;
            // 关注被重置，需要判断下切换主页的时候是否要重新请求个数
            isNeedRefreshAttNum = false;
        } else {
            allAttNum += event.isFollow ? 1 : -1;
            for (ScoreItemNewFragment fragment : fragments) {
                fragment.onAttChange(event.isFollow ? 1 : 0, event.fid, event.pagerIndex);
            }
        }
        setAttNum(allAttNum);
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        if (!isInited()) {
            return;
        }

        // After logout the next login fetches the count again; the view also goes back to tab 0,
        // the badge is cleared and every page is marked as needing data.
        isNeedRefreshAttNum = true;
        viewPager.setCurrentItem(0);
        allAttNum = 0;
        setAttNum(0);
        for (ScoreItemNewFragment fragment : fragments) {
            fragment.setGetData(false);
        }

        fragmentFirst.onPageSelected();
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The loop below casts each page to ScoreItemNewFragment, so the first page must be one
        // too.
        fragmentFirst = new ScoreNewRBFragment();

        Fragment[] fragments = new Fragment[]{
                fragmentFirst.setPagerIndex(0),
                new ScoreItemNewFragment().setPagerIndex(1),
                new ScoreItemNewFragment().setPagerIndex(2),
                new ScoreItemNewFragment().setPagerIndex(3),
        };

        this.fragments = new ArrayList<>(fragments.length);
        for (int i = 0, length = fragments.length; i < length; i++) {
            this.fragments.add(((ScoreItemNewFragment) fragments[i]));
        }
        return fragments;
    }


    /**
     * Does nothing before init. Zero or negative gives null text, which empties the badge; more
     * than 100 shows "99+"; otherwise the number is shown, e.g. 5 shows "5" and 101 shows "99+".
     */
    public void setAttNum(int attNum) {
        if (!isInited()) {
            return;
        }
        String attNumStr = null;
        if (attNum > 0) {
            attNumStr = attNum > 100 ? "99+" : "" + attNum;
        }
        tvAttNum.setText(attNumStr);
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }
}
