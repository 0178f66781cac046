/*
 * Runs the basketball score screen, a ViewPager of four BasketBallItemFragment pages switched by
 * four radio buttons, with an attention count badge above the fourth. Selecting a page bolds its
 * button, refreshes that page's filter label, reloads its odds and logs a statistics event; the
 * fourth page is entered only after a successful login check. Attention listeners on pages 0, 2
 * and 3 adjust the badge, and the "43001" request resets it from the server count. The socket
 * starts in findView, and stopBasketBallSocket schedules a stop five minutes later. The public
 * static flags isChangeData and isChangeSreenData are checked and cleared in onResume.
 */
package com.ixvevel.qqsd.match.basketball;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.main.MainViewPagerAdapter;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.basketball.filter.BasketFilterMainFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.all.LeagueBFragmnet;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class BasketballFragment extends ScrollAbleFragment {

    @MyBindView(R.id.rg_002)
    RadioGroup rg002;
    @MyBindView(R.id.tv_match_attention)
    TextView tvMatchAttention;
    @MyBindView(R.id.tv_label)
    TextView tvFilterLable;
    @MyBindView(R.id.rb_2001)
    RadioButton rb2001;
    @MyBindView(R.id.rb_2002)
    RadioButton rb2002;
    @MyBindView(R.id.rb_2003)
    RadioButton rb2003;
    @MyBindView(R.id.rb_2004)
    RadioButton rb2004;
    /**
     * Not bound by annotation; looked up by id in initilizeViewAndData.
     */
    TitleBar titleBar;
    @MyBindView(R.id.vp_score_content)
    ViewPager vpScoreContent;
    /**
     * Holds the four pages in ViewPager and radio button order; filled in initilizeViewAndData, so
     * every method that indexes it depends on that having run.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Only pages 0–2 have screen settings, so the fourth page is skipped; mLeagureType 0 shows "全"
     * and any other value shows "竞".
     */
    public void updateFilterTextFlag() {
        if (currentPageIndex < 3) {
            UserMatchSettingItem_basket tmp = UserMatchSettingItem_basket.getInstance();
            int type = tmp.getUserMatchscreenItem(currentPageIndex).mLeagureType;
            tvFilterLable.setText(type == 0 ? "全" : "竞");
        }
    }

    @Override
    public int setBackgroundColor() {
        return super.setBackgroundColor();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Work is skipped until the lazy initialization has built the views and pages.
        if (isInit()) {
            startGetData();

            // The flag is cleared before the reload so a later resume does not repeat it; the
            // current page's odds listener is rebound, then every page is refreshed.
            if (isChangeData) {
                isChangeData = false;
                ((BasketBallItemFragment) getCurFragment()).setOddsListener();
                getAllOdds();
            }
            if (isChangeSreenData) {
                updateFilterTextFlag();
                isChangeSreenData = false;
                ((BasketBallItemFragment) getCurFragment()).screeningReLoadData();
            }
        }
    }

    /**
     * Uses the ViewPager's current item rather than the static currentPageIndex.
     */
    private BasketBallItemFragment getCurFragment() {
        return (BasketBallItemFragment) fragments.get(vpScoreContent.getCurrentItem());
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_score_main;
    }


    @Override
    public View getScrollableView() {

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public boolean isIfLacyInit() {
        // Returning true defers view and data setup until the fragment is first shown.
        return true;
    }

    @Override
    protected void findView() {
        // Binds the @MyBindView fields; any use of them before this call sees null.
        MyBufferKnifeUtils.inject(BasketballFragment.this, view);
        LogUitls.print("可见了，开启socket");
        BasketBallSocket.getSingletion().startSocket();
        // Cancels a stop countdown queued by stopBasketBallSocket, so the socket just started is
        // not closed five minutes later.
        handler.removeCallbacks(runnable);
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that constructs this fragment.
     */
    Handler handler = new Handler();
    /**
     * 5 × 60 × 1000 = 300000 ms, i.e. five minutes.
     */
    public static final int TIME_DISCONNECT_SOCKET = 5 * 60 * 1000;

    /**
     * The runnable is created once and reused so removeCallbacks can find it; each call restarts
     * the countdown from zero.
     */
    public void stopBasketBallSocket() {
        if (!isInit()) {
            return;
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    BasketBallSocket.getSingletion().stopSocket();
                    LogUitls.print("停止socket");
                }
            };
        }
        LogUitls.print("点了足球，倒计时");
        // Removing before posting keeps at most one pending stop no matter how often this is
        // called.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TIME_DISCONNECT_SOCKET);
    }

    private Runnable runnable;


    @Override
    public void onDestroy() {

        if (handler != null) {
            // Drops a pending stop so it cannot run after the fragment is destroyed.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    protected void initilizeViewAndData() {
        super.initilizeViewAndData();
        // currentPageIndex is static and shared by all instances, so it is reset for this new
        // screen.
        currentPageIndex = 0;
        DataDelayerHelper.getInstence();
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftOnClickListener(this).setRightOnClickListener(this);
        getTitleBar().getTvRight().setVisibility(View.GONE);
        // Both ids are turned into strings here and sent by getAttentionCount, replacing the "3"
        // defaults.
        cid = "" + UserMatchSettingItem_basket.getInstance().getDataSourceId();
        stid = "" + UserMatchSettingItem_basket.getInstance().getOddTypeId();
        fragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fragments.add(BasketBallItemFragment.newInstance(i));
        }
        vpScoreContent.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 10 exceeds the four pages, so all stay created and listeners can call into
        // pages that are off screen.
        vpScoreContent.setOffscreenPageLimit(10);
        // The fourth child of rg002 is the button that the attention badge is positioned against.
        final RadioButton radioButton = (RadioButton) rg002.getChildAt(3);
        radioButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getContext() == null) {
                    return true;
                }
                // Width is 0 until layout has run, so the badge width is left alone until then;
                // the listener fires on every pre-draw pass.
                if (radioButton.getWidth() != 0) {
                    int textWidth = (int) radioButton.getPaint().measureText(getResources().getString(R.string.attention));
                    // Half the space left beside the label in a quarter of the screen, minus 7dp;
                    // for a 1080px screen, 60px text and 7dp = 21px this gives (270 − 60) / 2 − 21
                    // = 84px.
                    int width = (AppDeviceInfo.mScreenWidth / 4 - textWidth) / 2 - Tools.dip2px(App.getContext(), 7);
                    tvMatchAttention.getLayoutParams().width = width;
                }
                return true;
            }
        });

        updateFilterTextFlag();
    }

    private void setBoldIndex(int index) {
        // The array order matches page indexes, so only the button at index gets fake bold.
        TextView[] views = new TextView[]{rb2001, rb2002, rb2003, rb2004};
        for (int i = 0; i < views.length; i++) {
            views[i].getPaint().setFakeBoldText(index == i);
        }
    }

    @Override
    protected void setOnListener() {
        super.setOnListener();

        ((BasketBallItemFragment) fragments.get(0)).setFinishListener(new BasketBallItemFragment.FinishListener() {
            @Override
            public void finish(BasketBall basketBall) {
                ((BasketBallItemFragment) fragments.get(1)).addFinishItem(basketBall);
            }
        });
        ((BasketBallItemFragment) fragments.get(0)).setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String scheduleId, boolean isAttention) {
                // The count is read back from the badge text, so it depends on the text format
                // written by setAttentionCount.
                int count = StringUtil.string2Int(tvMatchAttention.getText().toString());
                if (isAttention) {
                    count++;
                } else {
                    count--;
                }

                setAttentionCount(count);
            }
        });
        ((BasketBallItemFragment) fragments.get(2)).setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String scheduleId, boolean isAttention) {
                int count = StringUtil.string2Int(tvMatchAttention.getText().toString());
                if (isAttention) {
                    count++;
                } else {
                    count--;
                }

                setAttentionCount(count);
            }
        });
        ((BasketBallItemFragment) fragments.get(3)).setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String scheduleId, boolean isAttention) {
                int count = StringUtil.string2Int(tvMatchAttention.getText().toString());
                if (isAttention) {
                    count++;
                } else {
                    count--;
                }
                setAttentionCount(count);

                ((BasketBallItemFragment) fragments.get(0)).setAttentionStatus(scheduleId, isAttention);
                ((BasketBallItemFragment) fragments.get(2)).setAttentionStatus(scheduleId, isAttention);
            }
        });
        rb2001.setOnClickListener(this);
        rb2002.setOnClickListener(this);
        rb2003.setOnClickListener(this);
        rb2004.setOnClickListener(this);
        vpScoreContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The badge is reset to grey here; only case 3 turns it white.
                tvMatchAttention.setTextColor(getResources().getColor(R.color._A6A9AF));
                ((BasketBallItemFragment) fragments.get(position)).setOddsListener();
                setBoldIndex(position);
                currentPageIndex = position;
                updateFilterTextFlag();
                switch (position) {
                    case 0:
                        getUpdateOdds(0);
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-即时");
                        rg002.check(R.id.rb_2001);
                        break;
                    case 1:
                        getUpdateOdds(1);
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-完场");
                        rg002.check(R.id.rb_2002);
                        break;
                    case 2:
                        getUpdateOdds(2);
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-赛程");
                        rg002.check(R.id.rb_2003);
                        break;
                    case 3:
                        tvMatchAttention.setTextColor(getResources().getColor(R.color._FFFFFF));
                        ((BasketBallItemFragment) fragments.get(3)).refreshAttention();
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-关注");
                        // On a failed login check the pager is moved to page 2 and the method
                        // returns, skipping the title bar visibility lines below.
                        if (!LoginManager.isLoginAndRedict(mContext)) {
                            vpScoreContent.setCurrentItem(2, false);
                            return;
                        }
                        rg002.check(R.id.rb_2004);
                        break;
                }
                // The filter button and its label are hidden on the attention page and shown on
                // the others.
                titleBar.getTvLeft().setVisibility(position == 3 ? View.GONE : View.VISIBLE);
                tvFilterLable.setVisibility(titleBar.getTvLeft().getVisibility());

            }
        });

        // Matches the first page being shown at start.
        setBoldIndex(0);
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.rb_2001:
                vpScoreContent.setCurrentItem(0, false);
                break;
            case R.id.rb_2002:
                vpScoreContent.setCurrentItem(1, false);
                break;
            case R.id.rb_2003:
                vpScoreContent.setCurrentItem(2, false);
                break;
            case R.id.rb_2004:
                // Without login the pager does not move and the group is checked back to the third
                // button.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    vpScoreContent.setCurrentItem(3, false);
                } else {
                    rg002.check(R.id.rb_2003);
                }
                break;
            case R.id.tvLeft:
                DataStatisticsUtils.onEvent(mContext, "比分", "篮球-筛选");
                // The current page index is passed to the filter screen.
                AppLauncher.withFragment(mContext, BasketFilterMainFragment.class).setObjs(vpScoreContent.getCurrentItem()).setAnimType(0).launch();
                break;
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "联赛", "篮球-联赛库");
                AppLauncherUtils.startFragment(mContext, LeagueBFragmnet.class);
                break;

        }
    }


    @Override
    public void startGetData() {
        super.startGetData();
        // Runs on each resume, so the badge is refetched every time the screen returns.
        getAttentionCount();
    }

    @Override
    protected void getDataSuccess(String tag, String data, String extra) throws Exception {
        super.getDataSuccess(tag, data, extra);
        // 关注
        if (tag.equals("43001")) {
            JsonUtil jsonUtil = new JsonUtil(data);
            setAttentionCount(StringUtil.string2Int(jsonUtil.getString("count")));

        }
    }

    /**
     * Above 99 shows "99+" (for example 100), 0 shows an empty badge, and any other value,
     * negative ones included, is shown as a number.
     */
    private void setAttentionCount(int count) {
        if (count > 99) {
            tvMatchAttention.setText("99+");
        } else if (count == 0) {
            tvMatchAttention.setText("");
        } else {
            tvMatchAttention.setText(count + "");
        }
    }

    /**
     * Pages 0–2 reload odds with argument 1 and the attention page reloads its list, while a page
     * switch uses argument 2 for just that page.
     */
    private void getAllOdds() {
        ((BasketBallItemFragment) fragments.get(0)).getOdds(1);
        ((BasketBallItemFragment) fragments.get(1)).getOdds(1);
        ((BasketBallItemFragment) fragments.get(2)).getOdds(1);
        ((BasketBallItemFragment) fragments.get(3)).refreshAttention();
    }

    private void getUpdateOdds(int pos) {
        ((BasketBallItemFragment) fragments.get(pos)).getOdds(2);
    }

    /**
     * Static, so it is shared by all instances; updateFilterTextFlag reads it.
     */
    public static int currentPageIndex;

    private void getAttentionCount() {
        // Without login no request is sent and the badge keeps its current text.
        if (!Tools.isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("stid", stid);
        params.put("t", "2");
        postData("43001", params, true);
    }

    public static String cid = "3";
    public static String stid = "3";

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Public static flags checked in onResume; each is cleared there once its reload has been
     * started.
     */
    public static boolean isChangeData;
    public static boolean isChangeSreenData;

}
