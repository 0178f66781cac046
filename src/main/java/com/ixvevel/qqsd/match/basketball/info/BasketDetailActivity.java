/*
 * Shows one basketball match. It reads the match id and a starting tab key from the Intent, posts
 * request 43004, and from the reply builds the tab pages, fills the score header and subscribes to
 * live score pushes from BasketBallSocket. Each push for the same match is merged into the shared
 * ball object, and the header is redrawn on the UI thread through initBallDatas. The
 * ScrollableLayout reports how far the header has collapsed; that fades the floating head view and
 * switches the title between the league name and a score line. Tapping the video or commentary
 * entry lazily adds a BBallInnerFragment over the page, and back first leaves that inner page
 * before finishing.
 */
package com.ixvevel.qqsd.match.basketball.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.PagerChangerListenerImpl;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketBallSocket;
import com.ixvevel.qqsd.match.basketball.info.analyse.AnalyseFragment;
import com.ixvevel.qqsd.match.basketball.info.count.CountFragment;
import com.ixvevel.qqsd.match.basketball.info.inner.BBallInnerFragment;
import com.ixvevel.qqsd.match.basketball.info.odds.OddsMainFragment;
import com.ixvevel.qqsd.match.basketball.info.opinion.OpinionMainFragment;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IOnTopChangedListener so the collapsing header can report its progress, which drives
 * the head-view fade and the title text.
 */
public class BasketDetailActivity extends BaseActivity implements ScrollableLayout.IOnTopChangedListener, IErrorRequest {

    private final static String TAG = "BasketDetailActivity";
    protected MyFragmentPagerAdapter mFrameAdapter;
    protected List<Fragment> listFragments;
    protected ViewPager viewPager; // 主Fragment
    protected PagerSlidingTabStrip pstTabStrip;
    protected PagerSlidingTabStrip pstTabStripSub;
    /**
     * 数据统计
     */
    protected CountFragment fgCount;
    protected OpinionMainFragment mOpinion;
    ImageView backView;
    View viewSaikuang;
    View viewVideo;
    ImageView ivSendOpinion;
    ImageView zhuLogoImg, keLogoImg;
    TextView zhuScore, keScore, zhuName, keName;
    ImageView attentionView;
    protected ArrayList<String> mianTitles;
    protected TextView tvTitle;
    private TextView tvVSInfo;
    /**
     * 状态tab类型 0 分析 1 统计 2 让球赔率 3 大小赔率 4胜负赔率
     */
    String initPager, fid;
    /**
     * Match loaded by the 43004 response and then updated in place by socket pushes. It stays null
     * until that response arrives, which is why the click handlers check it first.
     */
    private BBallDetailItem ball;
    /**
     * 头部伸缩控件
     */
    protected ScrollableLayout slLayout;
    /**
     * 头部悬浮View;
     */
    protected ViewGroup rlTop;
    /**
     * True only while the header is fully collapsed (top == 1.0). It is kept so that setTitleText
     * runs on a change, not on every scroll step.
     */
    boolean isTopState = false;
    /**
     * 各页面索引对应的tags
     */
    protected HashMap<Integer, BasketBall.Tags> mapSubtags = new HashMap<>();
    /**
     * 是否已经添加了 防止重复 添加
     */
    boolean isinit = false;
    private TextView tvTime;
    /**
     * Socket callback. Pushes for other matches are ignored by comparing fid.
     */
    private BasketBallSocket.BasketBallListener listener = new BasketBallSocket.BasketBallListener() {
        @Override
        public void change(BasketBall basketBall) {
            if (basketBall.getFid().equals(ball.getFid())) {
                ball.setStatus(basketBall.getStatus());
                // Flags a home score change only when the stored score differs from the pushed one
                // and is not "0". So "45" then "47" gives "1", while "0" then "2" (the first
                // basket) gives "0". The flag must be computed before setHscore overwrites the old
                // value.
                if (!ball.getHscore().equals(basketBall.getHscore()) && !ball.getHscore().equals("0")) {
                    ball.setIfHChange("1");
                } else {
                    ball.setIfHChange("0");
                }
                ball.setHscore(basketBall.getHscore());
                ball.setHscore1(basketBall.getHscore1());
                ball.setHscore2(basketBall.getHscore2());
                ball.setHscore3(basketBall.getHscore3());
                ball.setHscore4(basketBall.getHscore4());

                ball.setHscoreadd1(basketBall.getHscoreadd1());
                ball.setHscoreadd2(basketBall.getHscoreadd2());
                ball.setHscoreadd3(basketBall.getHscoreadd3());
                ball.setHscoreadd4(basketBall.getHscoreadd4());
                // Same rule as the home side, applied to the away score.
                if (!ball.getAscore().equals(basketBall.getAscore()) && !ball.getAscore().equals("0")) {
                    ball.setIfAHange("1");
                } else {
                    ball.setIfAHange("0");
                }
                ball.setAscore(basketBall.getAscore());
                ball.setAscore1(basketBall.getAscore1());
                ball.setAscore2(basketBall.getAscore2());
                ball.setAscore3(basketBall.getAscore3());
                ball.setAscore4(basketBall.getAscore4());
                ball.setAscoreadd1(basketBall.getAscoreadd1());
                ball.setAscoreadd2(basketBall.getAscoreadd2());
                ball.setAscoreadd3(basketBall.getAscoreadd3());
                ball.setAscoreadd4(basketBall.getAscoreadd4());
                ball.setTime(basketBall.getTime());
                // View.post queues the redraw on the UI thread, so the header views are only
                // touched from there, whichever thread the callback arrives on.
                tvTime.post(new Runnable() {
                    @Override
                    public void run() {

                        initBallDatas();
                    }
                });
            }
        }


    };



    @Override
    protected void findView() {
        setContentView(R.layout.activity_basketball_detail);
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setIsIconPager(false);
        pstTabStrip.setHasTopLine(true);
        pstTabStripSub = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip_sub);
        pstTabStripSub.setHasTopLine(true);
        viewPager = (ViewPager) findViewById(R.id.vp_team);

        rlTop = (ViewGroup) findViewById(R.id.rl_head);
        /**
         * 头部悬浮View。
         */
        if (getFloatHeadView() != 0) {
            rlTop.addView(LayoutInflater.from(mContext).inflate(getFloatHeadView(), rlTop, false));
        }

        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.default_text);

        zhuName = (TextView) findViewById(R.id.tv_zhu_name);
        zhuScore = (TextView) findViewById(R.id.tv_zhu_score);
        keName = (TextView) findViewById(R.id.tv_ke_name);
        keScore = (TextView) findViewById(R.id.tv_ke_score);
        zhuLogoImg = (ImageView) findViewById(R.id.iv_zhu_img);
        keLogoImg = (ImageView) findViewById(R.id.iv_ke_img);
        attentionView = (ImageView) findViewById(R.id.iv_right);
        tvVSInfo = (TextView) findViewById(R.id.tv_vsinfo);
        tvTime = (TextView) findViewById(R.id.tv_time);

        viewSaikuang = findViewById(R.id.llSaikuang);
        viewVideo = findViewById(R.id.llVideo);
        viewVideo.setVisibility(View.GONE);
        viewSaikuang.setOnClickListener(onClickListener);
        viewVideo.setOnClickListener(onClickListener);

        innerContainer = findViewById(R.id.innerContainer);
        backView = (ImageView) findViewById(R.id.back);
        ivSendOpinion = (ImageView) findViewById(R.id.btn_send);

        ivSendOpinion.setVisibility(View.GONE);

        /**
         * 设置头部显示
         */
        setBallStatus(false);
    }

    /**
     * 重置菜单状态
     *
     * @param status
     */
    public void changeMenuStatus(boolean status) {
        // Shows or hides the inner-fragment overlay, swaps the back icon and recomputes the title,
        // because the title shows the score line while the inner page is open. On closing,
        // innerFragment.onLeave is called if the fragment exists.
        isInnerPage = status;
        innerContainer.setVisibility(status ? View.VISIBLE : View.GONE);
        backView.setImageResource(!status ? R.drawable.icon_back_001 : R.drawable.icon_back_002);
        setTitleText();
        if (!status && null != innerFragment) {
            innerFragment.onLeave();
        }
    }


    /**
     * True while the inner video or commentary overlay is shown; the back handling and the title
     * depend on it.
     */
    boolean isInnerPage = false;

    private void doVideo() {
        // Not logged in returns here; per its name, isLoginAndRedict also leads the user to log
        // in.
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        // Off Wi-Fi, playback waits for the user to press the right-hand "continue" button of the
        // dialog; cancel does nothing.
        if (!Network.isWifiConnected(mContext)) {
            SimpleDialog.create(mContext).setTvContent("您当前为非wifi环境\n继续观看会产生流量消耗").setBtnLeft("取消").setBtnRight("继续观看")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            doVideoImpl();
                        }
                    });
            return;
        }
        doVideoImpl();
    }

    /**
     * Relies on addFragment having run first, which the click listener guarantees, so
     * innerFragment is non-null here.
     */
    private void doVideoImpl() {
        /**
         * 触发视频事件。
         */
        innerFragment.setMode(true);
        changeMenuStatus(true);

    }

    protected OddsMainFragment fgOdds;
    View innerContainer;

    /**
     * 初始化 界面。
     *
     * @param tags
     */
    protected void initFrameSet(List<BasketBall.Tags> tags) {
        // Guarded by isinit so that a repeated 43004 response does not rebuild the adapter and
        // tabs.
        if (isinit) {
            return;
        }
        isinit = true;
        listFragments = new ArrayList<>();
        mianTitles = new ArrayList<>();
        List<Integer> subTabSize = new ArrayList<>();
        BasketBall.Tags tagTmp;
        // When isRev is set, the viewpoint tab is left out, so mOpinion stays null.
        boolean isRev = AppSaveData.getAppConst().isRev();
        // Builds one page per recognised tag in server order. Each built page records its title,
        // its tag in mapSubtags under the page's index, and its subtag count. Odds tags and
        // unknown urls add nothing.
        for (int i = 0, len = tags.size(); i < len; i++) {
            tagTmp = tags.get(i);
            if (BASKET_ANALYSE.equals(tagTmp.url)) {//分析
                listFragments.add(AnalyseFragment.newInstance());
                mianTitles.add(tagTmp.title);
                mapSubtags.put(listFragments.size() - 1, tagTmp);
                subTabSize.add(tagTmp.subtags.size());
            } else if (BASKET_STATISTICS.equals(tagTmp.url)) {//数据
                listFragments.add(fgCount = new CountFragment());
                mianTitles.add(tagTmp.title);
                mapSubtags.put(listFragments.size() - 1, tagTmp);
                subTabSize.add(tagTmp.subtags.size());
            } else if (BASKET_ODDS.equals(tagTmp.url)) {//赔率不显示

            } else if (BASKET_VIEWPOINT.equals(tagTmp.url) && !isRev) {//观点
                listFragments.add(mOpinion = new OpinionMainFragment().setSubtags(tagTmp.subtags));
                mianTitles.add(tagTmp.title);
                mapSubtags.put(listFragments.size() - 1, tagTmp);
                subTabSize.add(tagTmp.subtags.size());
            }
        }
        mFrameAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments, mianTitles);
        viewPager.setAdapter(mFrameAdapter);
        // Keeps every page alive, so switching tabs never destroys a fragment and its state.
        viewPager.setOffscreenPageLimit(listFragments.size());
        slLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        slLayout.setOffsetHeight(AppDeviceInfo.mTitleBarHeight);
        //设置当前可滚动的组件
        slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) listFragments.get(0));

        pstTabStrip.setViewPager(viewPager);
        pstTabStrip.setOnPageChangeListener(new PagerChangerListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                //设置当前可滚动的组件
                slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) listFragments.get(position));
                //触发事件
                startGetMyData();
                onPagerSelected(position);
            }
        });
        slLayout.setOnTopChangedListener(this);
        int tabIndex = 0;
        int initPosition = 0;
        boolean found = false;
        // Finds the initial page by matching initPager against subtag urls. If a viewpoint tab at
        // index 2 had subtags normal and expert, then initPager "expert" gives tabIndex 2 and
        // initPosition 1.
        for (int i = 0; i < mapSubtags.size(); i++) {
            for (int k = 0; k < mapSubtags.get(i).subtags.size(); k++) {
                if (initPager.equals(mapSubtags.get(i).subtags.get(k).url)) {
                    initPosition = k;
                    tabIndex = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        // Without a subtag match, initPager is compared with main tab urls. "statistics" in second
        // place gives tabIndex 1; a key matching nothing leaves tabIndex 0.
        if (!found) {
            // Fallback when initPager names a main tab rather than a sub tab; a tab that was not
            // built (odds) leaves the first tab.
            for (int i = 0; i < mapSubtags.size(); i++) {
                if (initPager.equals(mapSubtags.get(i).url)) {
                    tabIndex = i;
                    break;
                }
            }
        }
        viewPager.setCurrentItem(tabIndex);
        // Called directly as well, because setting the current item to the page already shown may
        // not fire onPageSelected, and the sub tab strip still has to be bound.
        onPagerSelected(tabIndex);

        // Maps the key to a kind: 0 rfsf, 1 dxf, 2 sf, 3 normal viewpoint, 4 expert viewpoint, and
        // -1 for anything else. Only this value decides which fragment receives initPosition.
        int ballOddType = -1;
        switch (initPager) {
            case BASKET_ODD_RFSF:
                ballOddType = 0;
                break;
            case BASKET_ODD_DXF:
                ballOddType = 1;
                break;
            case BASKET_ODD_SF:
                ballOddType = 2;
                break;
            case BASKET_ViewPointExpert:
                ballOddType = 4;
                break;
            case BASKET_ViewPointNormal:
                ballOddType = 3;
                break;
        }

        // Odds kinds pass the sub-tab position to fgOdds only when that fragment exists; viewpoint
        // kinds pass it to the opinion fragment.
        if (null != fgOdds && (ballOddType == 0 || ballOddType == 1 || ballOddType == 2)) {
            fgOdds.setDelayIndex(initPosition);
        } else if (ballOddType == 3 || ballOddType == 4) {
            mOpinion.setInitPagerIndex(initPosition);
        }
    }


    /**
     * 滑动布局标题。
     *
     * @param position
     */
    protected void onPagerSelected(int position) {

        if (null != mOpinion) {
            // Checked when the selected page is the opinion fragment itself.
            mOpinion.onPageChecked(listFragments.get(position) == mOpinion);
        }
        Fragment fragment = listFragments.get(position);
        // Pages that implement Indicator drive the secondary tab strip; for all other pages the
        // strip is hidden.
        Indicator indicator = fragment instanceof Indicator ? (Indicator) fragment : null;
        if (null != indicator) {
            indicator.setIndicator(pstTabStripSub);
            pstTabStripSub.setVisibility(View.VISIBLE);
        } else {
            pstTabStripSub.setVisibility(View.GONE);
        }
    }

    public final static String BASKET_ANALYSE = "analyse";
    public final static String BASKET_STATISTICS = "statistics";
    public final static String BASKET_ODDS = "odd";
    /**
     * 观点状态
     */
    public final static String BASKET_VIEWPOINT = "viewpoint";
    public final static String BASKET_ViewPointExpert = "expert";
    public final static String BASKET_ViewPointNormal = "normal";
    public final static String BASKET_ODD_RFSF = "rfsf";
    public final static String BASKET_ODD_DXF = "dxf";
    public final static String BASKET_ODD_SF = "sf";


    /**
     * 这里是头部的ui
     *
     * @return
     */
    protected int getFloatHeadView() {
        return R.layout.view_basket_detail_head;
    }

    @Override
    protected String getTitleName() {
        return "篮球比分详情";
    }

    @Override
    protected void initilizeViewAndData() {

        // "id1" is the match id that is later sent as fid in the 43004 request.
        fid = (String) getIntent().getSerializableExtra("id1");
        LogUitls.print(TAG, fid + " fid");
        // getIntExtra returns the default 0 when "id2" is missing or holds a String, so initPager
        // starts as the analyse key in both cases. An int from 0 to 4 picks the matching tab key.
        int type = getIntent().getIntExtra("id2", 0);
        switch (type) {
            case 0:
                initPager = BASKET_ANALYSE;
                break;
            case 1:
                initPager = BASKET_STATISTICS;
                break;
            case 2:
                initPager = BASKET_ODD_RFSF;
                break;
            case 3:
                initPager = BASKET_ODD_DXF;
                break;
            case 4:
                initPager = BASKET_ODD_SF;
                break;
        }
        // A String "id2" is a tab key and is used as initPager directly.
        String key = getIntent().getStringExtra("id2");
        if (null != key) {
            initPager = key;
        }
        // Registers this match id with the shared score item for this context; onDestroy removes
        // that item.
        ScoreItemManager.getInstance().getItem(mContext).setFid(fid);
    }


    /**
     * 必须设置主客队文字
     */
    private void setHeadViewVisiable() {
        // Slots 0 and 1 are the home and away logos, slots 2 and 3 the home and away scores.
        int[] es = new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE};//0 1 2 3  主队 客队 主队 客队
        // Statuses "2" to "11" show both scores and hide the logos (INVISIBLE, so the layout keeps
        // their space). Every other status, including null-free unknown codes, shows the logos and
        // hides the scores.
        switch (ball.getStatus()) {
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
                es[0] = View.INVISIBLE;
                es[1] = View.INVISIBLE;
                es[2] = View.VISIBLE;
                es[3] = View.VISIBLE;
                break;
            default:
                es[0] = View.VISIBLE;
                es[1] = View.VISIBLE;
                es[2] = View.INVISIBLE;
                es[3] = View.INVISIBLE;

        }
        zhuLogoImg.setVisibility(es[0]);
        keLogoImg.setVisibility(es[1]);
        zhuScore.setVisibility(es[2]);
        keScore.setVisibility(es[3]);
        zhuName.setText(ball.getHNameWithZhu());
        zhuScore.setText(ball.getHscore());
        LoaderFactory.getLoader().loadImage(zhuLogoImg, ball.himg);
        keName.setText(ball.getAname());
        keScore.setText(ball.getAscore());
        LoaderFactory.getLoader().loadImage(keLogoImg, ball.aimg);
        setBallStatus(ball.isPlaying());
    }

    /**
     * 设置时间
     */
    private void setTime() {
        // Builds the period clock. With status "5" and time "08:12" the text is "3th 08:12"; "4"
        // shows the half-time word only. Every status not listed, such as "1" or "11", clears the
        // text.
        String status = ball.getStatus();
        String time = "";
        switch (status) {
            case "2":
                time = "1th " + ball.getTime();
                break;
            case "3":
                time = "2th " + ball.getTime();
                break;
            case "4":
                time = "".concat("中场");
                break;
            case "5":
                time = "3th " + ball.getTime();
                break;
            case "6":
                time = "4th " + ball.getTime();
                break;
            case "7":
                time = "0T1 " + ball.getTime();
                break;
            case "8":
                time = "0T2 " + ball.getTime();
                break;
            case "9":
                time = "0T3 " + ball.getTime();
                break;
            case "10":
                time = "0T4 " + ball.getTime();
                break;
        }
        tvTime.setText(time);
    }

    /**
     * 设置对阵时间和比赛状态文字
     *
     * @param text
     * @param ball
     */
    private void setTime(TextView text, BasketBall ball) {
        // Result is the formatted match date, a newline, then a status word: "11" finished, "1" or
        // "13" not started, "2" to "10" in progress, and any other code the postponed word.
        String front = Tools.formatTimeVs(ball.getVsdate()) + "\n";
        String status = ball.getStatus();
        switch (status) {
            case "11":
                status = front + "完场";
                break;
            case "1":
            case "13":
                status = front + "未开始";
                break;
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                status = front + "进行中";
                break;
            default:
                status = front + "改期";
        }
        text.setText(status);
    }


    /**
     * Redraws everything that depends on ball. It runs once after the first load and again after
     * each matching socket push.
     */
    private void initBallDatas() {
        if (null != fgCount) {
            fgCount.setBallData(ball);
        }
        setTime(tvVSInfo, ball);
        setTime();
        setHeadViewVisiable();
        setTitleText();
    }

    @Override
    protected void getDataSuccess(String method, String msg, String position) throws Exception {
        switch (method) {
            case "43004":
                ball = JSON.parseObject(msg, BBallDetailItem.class);
                // initFrameSet must run before the next lines, because it creates fgCount, which
                // gets the team names and the ball data.
                initFrameSet(JSON.parseArray(ball.tags, BasketBall.Tags.class));
                if (null != fgCount) {
                    fgCount.setHomeAwayName(ball.hname, ball.aname);
                }
                initBallDatas();
                // The listener is added only after ball is set, since its callback reads
                // ball.getFid().
                BasketBallSocket.getSingletion().startSocket();
                BasketBallSocket.getSingletion().addOnChangeListener(listener);
                // A match with video shows the video entry and hides the commentary entry, and the
                // reverse otherwise.
                viewVideo.setVisibility(ball.isVideo() ? View.VISIBLE : View.GONE);
                viewSaikuang.setVisibility(ball.isVideo() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    protected void getDataError(String method, String msg, String position) throws Exception {
    }

    @Override
    protected void getDataFinish(String method, String position) throws Exception {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the socket listener, which holds a reference to this activity, before the
        // activity is torn down.
        BasketBallSocket.getSingletion().removeChangeListener(listener);
        ScoreItemManager.getInstance().removeItem(mContext);
        super.onDestroy();
    }

    /**
     * 添加fragment 到activity 防止重复添加
     */
    BBallInnerFragment innerFragment;

    /**
     * Creates the inner fragment only once and keeps it for later taps. It is added to the back
     * stack so that system back pops it. commitAllowingStateLoss lets the commit go ahead even
     * after the state was saved.
     */
    private void addFragment() {
        if (null == innerFragment) {
            innerFragment = new BBallInnerFragment();
            innerFragment.setVideoUrl(ball.videourl);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.innerContainer, innerFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            // Returning true consumes every touch on the overlay container, so touches on it do
            // not reach the page beneath.
            innerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both entries need ball, for the video url and the title, so taps before the 43004
            // response are ignored.
            if (ball == null) {
                return;
            }
            // Runs before the switch so innerFragment exists when doVideo or setMode uses it.
            addFragment();
            switch (view.getId()) {
                case R.id.llVideo:
                    doVideo();
                    break;
                case R.id.llSaikuang:
                    changeMenuStatus(true);
                    innerFragment.setMode(false);
                    break;
            }
        }
    };

    @Override
    protected int[] setClickIDs() {
        return new int[]{R.id.rl_home, R.id.rl_away,};
    }

    @Override
    public void onTopChanged(float top, int scrollY, int scrollMax) {
        //状态栏和头部标题动画融合
        if (top > 2f / 3) {
            rlTop.setAlpha(0);
        } else {
            rlTop.setAlpha(1 - 3 * top / 2);
        }
        boolean currentState = (top == 1.0F);
        if (this.isTopState != currentState) {
            this.isTopState = currentState;
            setTitleText();
        }
    }


    private void setTitleText() {
        String text;
        // Collapsed or inner page shows "away score-home score" between the names, for example "A
        // 88-90 B". Statuses "1" and "12" leave the scores out. Otherwise the league name is
        // shown. ball must already be loaded.
        if (isTopState || isInnerPage) {//顶部
            if ("1".equals(ball.status) || "12".equals(ball.status)) {
                text = ball.getAname() + " - " + ball.getHNameWithZhu();
            } else {
                text = ball.getAname() + " " + ball.getAscore() + "-" + ball.getHscore() + " " + ball.getHNameWithZhu();
            }
            tvTitle.setText(text);
            return;
        }
        tvTitle.setText(ball.getLname());
    }


    @Override
    public void startGetMyData() {
        // ifGetData is set before posting, so later calls do nothing while it stays true, even if
        // the first request has not finished.
        if (!ifGetData) {
            ifGetData = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("fid", fid);
            postData("43004", params, true);
        }
    }


    @Override
    protected void setOnListener() {
        int[] xml = new int[]{R.id.back, R.id.iv_right};
        for (int i = 0; i < xml.length; i++) {
            findViewById(xml[i]).setOnClickListener(this);
        }

        // Starts the first load once the listeners are attached.
        startGetMyData();
    }

    @Override
    public void onClick_Child(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Outside the inner page, back finishes the activity. Inside it, the case falls
                // through into rel_top, which closes the overlay instead.
                if (!isInnerPage) {
                    finish();
                    break;
                }
            case R.id.rel_top:
                if (isInnerPage) {
                    isInnerPage = false;
                    changeMenuStatus(isInnerPage);
                } else
                    goToLeagueMatch();
                break;
            case R.id.iv_right:
                if (ball == null) {
                    return;
                }
                if (LoginManager.isLoginAndRedict(BasketDetailActivity.this)) {
                    // flag is true when the match is already followed. The icon is switched right
                    // away, and dealtype "2" unfollows while "1" follows. The stored isfollow
                    // flips only in the success callback.
                    final boolean flag = ball.getIsfollow().equals("1");
                    attentionView.setImageResource(flag ? R.drawable.ic_bye_ring : R.drawable.ic_bye_ring_ok);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fid", ball.getFid());
                    params.put("number", ball.getJcordernum());
                    params.put("dealtype", flag ? "2" : "1");

                    NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                        @Override
                        public void onResult(int code, String msg, String pos) throws Exception {
                            ToastUtils.makeTextAndShow(flag ? "取消关注" : "关注成功");
                            ball.setIsfollow(flag ? "0" : "1");
                            attentionView.setEnabled(true);
                        }

                    }, "43002", params, true);
                }
                break;
            case R.id.rl_away:
                if (ball == null) {
                    return;
                }
                BBallTeamMainFragment.launch(mContext, ball.aid, "", ball.aname, ball.aimg);
                break;
            case R.id.rl_home:
                if (ball == null) {
                    return;
                }
                BBallTeamMainFragment.launch(mContext, ball.hid, "", ball.hname, ball.himg);
                break;
        }
    }

    private void goToLeagueMatch() {
    }

    /**
     * 球队比分状态
     *
     * @param playing
     */

    private void setBallStatus(boolean playing) {
    }

    @Override
    public void onBackPressed() {
        // Routes system back through the back button's handler, so an open inner page is closed
        // before the activity finishes.
        backView.performClick();
    }

    public static void launchNewTask(Context mContext, String id1) {
        Intent fbIntent = new Intent(mContext, BasketDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is what lets startActivity work from a context that is not an
        // Activity.
        fbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fbIntent.putExtra("id1", id1);
        mContext.startActivity(fbIntent);
    }

    public static void launch(Context mContext, String id1) {
        Intent fbIntent = new Intent(mContext, BasketDetailActivity.class);
        fbIntent.putExtra("id1", id1);
        mContext.startActivity(fbIntent);
    }

    public static void launch(Context mContext, String id1, int pager) {
        // pager picks the tab key by index, so 3 gives "dxf"; any value outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        String[] indexs = new String[]{BASKET_ANALYSE, BASKET_STATISTICS, BASKET_ODD_RFSF, BASKET_ODD_DXF, BASKET_ODD_SF};
        Intent fbIntent = new Intent(mContext, BasketDetailActivity.class);
        fbIntent.putExtra("id1", id1);
        // This stores a String extra under "id2"; initilizeViewAndData takes a String "id2"
        // directly as initPager.
        fbIntent.putExtra("id2", indexs[pager]);
        mContext.startActivity(fbIntent);
    }

    public static void launch(Context mContext, String id1, String id2) {
        Intent fbIntent = new Intent(mContext, BasketDetailActivity.class);
        fbIntent.putExtra("id1", id1);
        // Same as above: a String "id2" is used directly as initPager.
        fbIntent.putExtra("id2", id2);
        mContext.startActivity(fbIntent);
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the opinion fragment, when it exists, before the specific
        // success codes below are handled.
        if (null != mOpinion) {
            mOpinion.onGetActivityResult(resultCode == RESULT_OK, requestCode, data);
        }
        LogUitls.print("回调", requestCode + " " + resultCode + " " + data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10086://登录
                    if (null != mOpinion) {
                        mOpinion.onLoginSuccess();
                    }
                    break;
                case 10087://发表观点
                    if (null != mOpinion) {
                        mOpinion.onSendSuccess();
                    }
                    break;
            }
        }
    }
}
