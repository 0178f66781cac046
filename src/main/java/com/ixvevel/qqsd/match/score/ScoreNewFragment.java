/*
 * Hosts a four-page score pager titled 即时, 完场, 赛程 and 星标, where page 0 is a ScoreNewRBFragment
 * that can toggle between 即时 and 滚球 data. It keeps a followed-match count badge, a one-character
 * filter label and a settings entry in the title bar, and sends filter and settings clicks to
 * their screens. Page changes, filter, odds, follow, logout and match-end events arrive through
 * EventBus and are passed on to the page list built in setFragmentLists. mType, used here as the
 * current page index, picks the page for the filter, settings and refresh calls. The score socket
 * is started on every resume and stopped on destroy.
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

/**
 * 即时 完场 赛程 关注 订阅
 */
@NameAnno(code = "P00002", name = "首页→比分(重构)")
public class ScoreNewFragment extends IBaseViewPagerFragment {
    private TextView tvFilterLable;
    private TextView tvAttNum;
    /**
     * Whether page 0 shows 滚球 data instead of 即时; it only flips while isRBListSwitch is true.
     */
    private boolean isRBList = false;
    /**
     * Read once when the fragment is created and read again only in onRBConfigChangeEvent.
     */
    private boolean isRBListSwitch = MatchSettingConfig.getInstance().isRBList();//即时界面是否可切换
    private TextView tvTabNow;
    List<ScoreItemNewFragment> fragments;
    /**
     * Once the follow count has loaded, requestAttNum skips the network until logout sets this
     * back to true.
     */
    private boolean isNeedRefreshAttNum = true;
    public int allAttNum = 0;
    ScoreNewRBFragment fragmentFirst;
    ImageView tvTabIcon;

    @Override
    protected void initViewPagerView() {
        tvTabIcon = (ImageView) findViewByID(R.id.tv_rb_switch);
        // Usable width is the screen width minus 30 units on the 750-wide scale.
        int screen = AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(30);
        initSetPoint();
        FilterAllConfig.getConfig().setMatchPager(mType);
        //让标签中间空出来
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTabIcon.getLayoutParams();
        // For a usable width of 720 this is 100.8, so the switch icon gets a left margin of 100.
        float evenSpacing = screen * 0.7f / 5;
        layoutParams.leftMargin = (int) evenSpacing;

        tvTabNow = getPstTabStip().getTextViewOfIndex(0);
        tvAttNum = (TextView) findViewByID(R.id.tv_match_attention);


        if (!AppSaveData.getAppConst().isRev()) {
            getTitleBar().setRightImageResource(R.drawable.ic_league_lib_white);
        } else {
            getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
        }

        RelativeLayout.LayoutParams layParamsAtt = (RelativeLayout.LayoutParams) tvAttNum.getLayoutParams();
        // screen * 3 / 5 is integer math: with width 720 it is 432, and 100.8 + 432 gives a margin
        // of 532 for the badge.
        layParamsAtt.leftMargin = (int) (evenSpacing + screen * 3 / 5);
        getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
            @Override
            public boolean onViewClick(View v, int index) {
                // The callback returns true only when tab 3 is tapped and the login check fails;
                // every other tap returns false.
                switch (index) {
                    case 0:
                        // Tapping tab 0 while it is already the current page toggles its data mode
                        // instead of switching pages.
                        if (ScoreTool.isPagerNow(mType)) {
                            if (isRBListSwitch) {//开关要打开才能切换
                                isRBList = !isRBList;
                                changeRBListNowStatus();
                            }
                        }
                        break;
                    case 3:
                    case 4:
                        if (!LoginManager.isLoginAndRedict(mContext)) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
//切换标签
        initRBListConfig();
        // Runs after tvAttNum is bound, because setAttNum writes into it when the count arrives.
        requestAttNum();
        // Must be bound before updateFilterTextFlag, which sets its text.
        tvFilterLable = (TextView) findViewById(R.id.tv_label);
        updateFilterTextFlag();
    }

    public void requestAttNum() {
        // Skipped for guests and once a count is held; a failed request leaves the flag true, so
        // the next call tries again.
        if (!Tools.isLogin() || !isNeedRefreshAttNum) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("t", 2 + "");
        NetRequest.post("41004", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The server's count replaces the local total, which onAttChange may have been
                // adjusting by one.
                allAttNum = entity.getJSONObject().getInteger("count");
                setAttNum(allAttNum);
                isNeedRefreshAttNum = false;
            }
        });
    }


    public void checkDo() {
        // With lazy init, views and pages may not exist yet, so nothing runs until init is done.
        if (!isInited()) {
            return;
        }
        requestAttNum();
        if (!ScoreTool.isPagerOrderYue(mType)) {
            getCurFragment().checkDo();
        }
    }

    /**
     * 初始化即时界面是否可切换，判断当前界面是否为即时 来显示功能
     */
    private void initRBListConfig() {
        if (isRBListSwitch) {//可以显示滚球即时才判断图标显示右滑功能
            int isNow = ScoreTool.isPagerNow(mType) ? R.drawable.icon_now_rb_select : R.drawable.icon_now_rb_unselect;
            tvTabIcon.setImageResource(isNow);
            // The right padding makes room for the switch icon beside the 即时 label; without the
            // icon the padding is cleared.
            tvTabNow.setPadding(0, 0, Tools.getDimen750Px(20), 0);
        } else {
            tvTabIcon.setImageBitmap(null);
            tvTabNow.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a socket stopped elsewhere is restarted when the user comes
        // back.
        ScoreSocket.getInstance().startSocket();
        if (!ScoreTool.isPagerOrderYue(mType) && isInited()) {
            getCurFragment().checkDo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScoreSocket.getInstance().stopSocket();
    }

    private void changeRBListNowStatus() {
        tvTabNow.setText(isRBList ? "滚球" : "即时");
        // Passes the mode to page 0 so it swaps its data to match the new label.
        fragmentFirst.switchRBListNowData(isRBList);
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
    public int setLayoutID() {
        return R.layout.fragment_match_pager;
    }

    @Override
    protected String setTitleString() {
        return "即时|完场|赛程|星标";
    }

    /**
     * Preference that is true until the settings entry has been opened once while marked.
     */
    private static final String KEY_SET_REDPOINT = "is_first_click_set_1";


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivRightSecond};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft: {
                if (getCurFragment() == null) {
                    return;
                }
                if (!ScoreTool.isPagerOrderYue(mType) && getCurFragment().isInited()) {//过滤赛事标签
                    DCEventUtils.addClickEvent("A00052");
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选");
                    String endDate = "", startDate = "";
                    // Only on the finished-matches page does the filter get a date range.
                    if (ScoreTool.isPagerEnd(mType)) {
                        //-------- 完场专用----
                        try {
                            List<ScoreNewItem> list = getCurFragment().getListData();
                            if (list.size() > 0) {
                                // Start date comes from the last list item and end date from the
                                // first; an empty list leaves both empty.
                                startDate = list.get(list.size() - 1).vsdate;
                                endDate = list.get(0).vsdate;
                            }
                        } catch (Exception e) {
                            // A failure reading the list is only logged, so the filter screen
                            // still opens, without dates.
                            e.printStackTrace();
                        }
                        //-----------
                    }
                    AppLauncher.withFragment(mContext, MatchFilterMainFragment.class).setObjs(viewPager.getCurrentItem(), isRBNowFragment(), startDate, endDate).setAnimType(0).launch();
                }
            }
            break;
            case R.id.tvRight:
                // In rev mode a user who is not logged in gets no settings screen.
                if (AppSaveData.getAppConst().isRev() && (!LoginManager.isLogin
                        (mContext))) {
                    break;
                }
                DCEventUtils.addClickEvent("A00060");
                DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛设置");
                // Disables the button for a short time so a quick double tap does not open two
                // settings screens.
                Tools.setDisableForAWhile(view);
                SettingSettingActivity.launch(mContext, isRBNowFragment());//左边是否是即时界面
                // A non-null tag marks the first-time red point; clearing it and saving false
                // keeps initSetPoint from setting it again.
                if (view.getTag() != null) {//第一次次显示小红点
                    getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
                    getTitleBar().getTvRight().setTag(null);
                    ShareCacheUtil.putBoolean(mContext, KEY_SET_REDPOINT, false);
                }
                break;
        }
    }

    private boolean isRBNowFragment() {
        return isRBList && ScoreTool.isPagerNow(mType);
    }

    public void initSetPoint() {
        // Offline users never get the first-time tag; other users get tag 0 while the preference
        // is still true.
        if (AppSaveData.getUserVInfo().isOffLine()) {
            getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
            getTitleBar().getTvRight().setTag(null);
        } else {
            if (ShareCacheUtil.getBoolean(mContext, KEY_SET_REDPOINT, true)) {
                getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
                getTitleBar().getTvRight().setTag(0);
            }
        }
        // The button is hidden whatever branch ran above.
        getTitleBar().getTvRight().setVisibility(View.GONE);
    }

    @Override
    protected void onPagerSelected(int index) {
        // Each selected index is looked up in this table for its analytics label.
        String[] strArray = {"赛事-即时", "赛事-完场", "赛事-赛程", "赛事-关注", "赛事-订阅"};
        DataStatisticsUtils.onEvent(mContext, "比分", strArray[index]);
        if (ScoreTool.isPagerAttention(index) || ScoreTool.isPagerOrderYue(index)) { //不过滤赛事
            getTitleBar().getTvLeft().setVisibility(View.GONE);
            tvFilterLable.setVisibility(View.GONE);
        } else {
            getTitleBar().getTvLeft().setVisibility(View.VISIBLE);
            updateFilterTextFlag();
            tvFilterLable.setVisibility(View.VISIBLE);
        }
        initRBListConfig();
        // The badge takes tab 3's current text color, so it matches that tab's selected or
        // unselected look.
        tvAttNum.setTextColor(pstTabStip.getTextViewOfIndex(3).getCurrentTextColor());
        if (!ScoreTool.isPagerOrderYue(index)) {
            fragments.get(index).onPageSelected();
            FilterAllConfig.getConfig().setMatchPager(index);
            if (ScoreTool.isPagerAttention(index)) {
                DCEventUtils.addClickEvent("A00064");
            }
            // Every page's refresh indicator is stopped first, so only the selected page has one
            // running.
            for (ScoreItemNewFragment oFragment : fragments) {
                oFragment.stopRefreshLight();
            }
            fragments.get(index).startRefreshLight();
        }
    }

    private ScoreItemNewFragment getCurFragment() {
        // Returns null when mType is past the page list; only onClick checks for that.
        if (mType < fragments.size()) {
            return fragments.get(mType);
        }
        return null;
    }

    public void updateFilterTextFlag() {
        FilterItem filterItem = FilterAllConfig.getConfig().getFilterItem(mType);
        String str = filterItem.filterPagerToString();
        // Only the first character of the filter description is shown.
        tvFilterLable.setText(str.substring(0, 1));
    }

    @Subscribe
    public void onEventFilterChange(EventItem.FilterEvent event) {
        // The new filter is applied to the current page right away; the label is refreshed on
        // every page.
        if (!ScoreTool.isPagerOrderYue(mType)) {
            getCurFragment().doFilter();
        }
        updateFilterTextFlag();
    }

    @Subscribe
    public void onRBConfigChangeEvent(EventItem.RBConfigEvent event) {
        isRBListSwitch = MatchSettingConfig.getInstance().isRBList();
        initRBListConfig();
        // When the switch is turned off, page 0 is forced back to 即时 so it cannot stay in 滚球 mode.
        if (!isRBListSwitch) {//是否恢复不滚球
            isRBList = false;
            changeRBListNowStatus();
        }
    }

    @Subscribe
    public void onShowExpertChangeEvent(EventItem.ExpertSwitchEvent event) {
        for (ScoreItemNewFragment fragment : fragments) {
            // Pages not yet loaded or with empty lists are skipped, since they have nothing to
            // redraw.
            if (fragment.isInited() && !fragment.getListData().isEmpty()) {
                fragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread, as it changes adapter data. The finished match goes to the top of
     * page 1, date flags are recomputed and the list is redrawn. If page 1 is not yet inited, the
     * event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchEnd(ScoreNewItem one) {
        ScoreItemNewFragment fragment = fragments.get(1);
        if (fragment.isInited()) {
            fragment.getListData().add(0, one);
            ScoreTool.calcListDateFlag(fragment.getListData(), 1);
            fragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventScoreOddTypeChange(EventItem.OddTypeChangeEvent event) {
//刷新所有的  等即时界面刷新赔率的时候，其他的也先刷新好数据
        for (ScoreItemNewFragment fragment : fragments) {
            // Every page is flagged, but only the current page reloads odds now; the others use
            // the flag later.
            fragment.setNeedRefeshOdds(true);
        }
        if (!ScoreTool.isPagerOrderYue(mType)) {
            getCurFragment().doRefreshOdds();
        }
    }

    @Subscribe
    public void onAttChange(EventItem.AttEvent event) {
        // A non-negative allNum is a full total and replaces the count. Otherwise the count moves
        // by one, e.g. 5 becomes 6 on a follow, and each page gets 1 for follow or 0 for unfollow.
        if (event.allNum >= 0) {//全量够
            allAttNum = event.allNum;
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
        // On logout the count must reload on the next login, and the pager returns to page 0.
        isNeedRefreshAttNum = true;
        viewPager.setCurrentItem(0);
        allAttNum = 0;
        setAttNum(0);
        for (ScoreItemNewFragment fragment : fragments) {
            // Every page is marked as not loaded, and page 0 is then reselected.
            fragment.setGetData(false);
        }
        fragmentFirst.onPageSelected();
    }

    @Override
    protected Fragment[] setFragmentLists() {
        fragmentFirst = new ScoreNewRBFragment();
        // The cast below needs every page, ScoreNewRBFragment included, to be a
        // ScoreItemNewFragment; the same objects are also kept in the typed list.
        Fragment[] fragments = new Fragment[4];
        fragments[0] = fragmentFirst.setPagerIndex(0);
        fragments[1] = new ScoreItemNewFragment().setPagerIndex(1);
        fragments[2] = new ScoreItemNewFragment().setPagerIndex(2);
        fragments[3] = new ScoreItemNewFragment().setPagerIndex(3);
        int size = fragments.length;
        this.fragments = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            this.fragments.add((ScoreItemNewFragment) fragments[i]);
        }
        return fragments;
    }

    public void setAttNum(int num) {
        if (!isInited()) {
            return;
        }
        String numStr = null;
        // Zero or a negative count sets null text and empties the badge; 1 to 99 shows the number,
        // and 150 shows "99+".
        if (num > 0) {
            if (num > 99) {//三位上面的直接显示已'99+'
                numStr = "99+";
            } else {
                numStr = num + "";
            }
        }
        tvAttNum.setText(numStr);
    }

}
