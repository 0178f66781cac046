/*
 * Shows one football match's live detail screen. The screen has a web animation or video pane, a
 * header of Euro, Yazhi and Daxiao odds in flippers, a block of home/away statistics, and a list
 * of match events. A second tab swaps the event list for a child fragment. initilizeViewAndData
 * inflates the list header and footer, binds the views, wires the web view's message bridge and
 * the tab strip, then applies the video or animation mode. Every onResume calls postEvent, which
 * sends three requests keyed by the current match's fid and applies the odds, statistics and
 * events on the main thread. Live pushes from the page arrive through onTongji and onMatchEvent,
 * which reuse setTongjiData and setmEventLists, while setNoDataIndex keeps the odds header visible
 * whenever any of the three sources has data.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.match.score.info.AniUtils;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.data_1.EventItem;
import com.ixvevel.qqsd.match.score.info.runningball.MatchStatusItem;
import com.ixvevel.qqsd.match.score.info.runningball.RateDataItem;
import com.ixvevel.qqsd.match.score.info.runningball.detailodd.RunBallDetailFragment;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.GabrielleViewFlipper;
import com.ixvevel.qqsd.view.MyViewFlipper;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.RoundVSProgressBar;
import com.ixvevel.qqsd.view.VideoWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 事件
 */

public class IncidentFragment extends ScrollAbleFragment {

    /**
     * Set together with matchStatusItem by setRBDatas.
     */
    View viewTop;
    /* 欧盘 终盘 数据 */
    @MyBindView(R.id.rb_head)
    View rbHead;
    /**
     * Statistics block, made visible when the statistics request returns rows.
     */
    @MyBindView(R.id.rg_002)
    View rgStats;
    /**
     * This flipper and the thirteen below it are wrapped into vfViews in the order of the array in
     * initilizeViewAndData: 0–2 Euro end, 3–5 Yazhi end, 6–8 Euro first, 9–11 Yazhi first, 12
     * Daxiao end, 13 Daxiao first.
     */
    @MyBindView(R.id._022)
    GabrielleViewFlipper vfEuroEndWin;
    @MyBindView(R.id._023)
    GabrielleViewFlipper vfEuroEndDraw;
    @MyBindView(R.id._024)
    GabrielleViewFlipper vfEuroEndLost;

    //亚赔
    @MyBindView(R.id._025)
    GabrielleViewFlipper vfYazhiEndWin;
    @MyBindView(R.id._026)
    GabrielleViewFlipper vfYazhiEndDraw;
    @MyBindView(R.id._027)
    GabrielleViewFlipper vfYazhiEndLost;

    //大小球
    @MyBindView(R.id._028)
    TextView tvExtra;
    //初盘
    @MyBindView(R.id._029)
    GabrielleViewFlipper vfEuroFirstWin;
    @MyBindView(R.id._030)
    GabrielleViewFlipper vfEuroFirstDraw;
    @MyBindView(R.id._031)
    GabrielleViewFlipper vfEuroFirstLost;

    //亚赔
    @MyBindView(R.id._032)
    GabrielleViewFlipper vfYazhiFirstWin;
    @MyBindView(R.id._033)
    GabrielleViewFlipper vfYazhiFirstDraw;
    @MyBindView(R.id._034)
    GabrielleViewFlipper vfYazhiFirstLost;

    //终 大小球
    @MyBindView(R.id._035)
    GabrielleViewFlipper vfDaxiaoEndDraw;
    //初盘
    @MyBindView(R.id._036)
    GabrielleViewFlipper vfDaxiaoFirstDraw;

    /**
     * Clicking it opens the odds detail page, but onClick_Child acts only once matchStatusItem and
     * rateDataItem1 are both set; only updateData's success path ever makes it visible.
     */
    @MyBindView(R.id.tv_hint)
    View tvHint;
    /**
     * Container for the animation web view; setMode shows it in animation mode and hides it in
     * video mode.
     */
    @MyBindView(R.id.llWebAnimation)
    View llWebAnimation;

    //射门次数
    @MyBindView(R.id.scvShemen)
    ShootCompareView scvShemen;
    //射正次数
    @MyBindView(R.id.scvShezheng)
    ShootCompareView scvShezheng;

    //进攻
    @MyBindView(R.id.pc_jingong)
    RoundVSProgressBar pcJingong;

    //控球
    @MyBindView(R.id.pc_kongqiu)
    RoundVSProgressBar pcKongqiu;

    //主队射门
    @MyBindView(R.id.tv_zhu_shemen)
    TextView tvZhuShemen;
    //客队射门
    @MyBindView(R.id.tv_ke_shemen)
    TextView tvKeShemen;

    //主队射正
    @MyBindView(R.id.tv_zhu_shezheng)
    TextView tvZhuShezheng;
    //客队射正
    @MyBindView(R.id.tv_ke_shezheng)
    TextView tvKeShezheng;

    //主队危险
    @MyBindView(R.id.tv_zhu_weixian)
    TextView tvZhuWeixian;
    //客队危险
    @MyBindView(R.id.tv_ke_weixian)
    TextView tvKeWeixian;

    //主队进攻
    @MyBindView(R.id.tv_zhu_jingong)
    TextView tvZhuJingong;
    //客队进攻
    @MyBindView(R.id.tv_ke_jingong)
    TextView tvKeJingong;

    //主队控球
    @MyBindView(R.id.tv_zhu_kongqiu)
    TextView tvZhuKongqiu;
    //客队控球
    @MyBindView(R.id.tv_ke_kongqiu)
    TextView tvKeKongqiu;

    //主队任意球
    @MyBindView(R.id.tv_zhu_renyiqiu)
    TextView tvZhuRenyiqiu;
    //客队任意球
    @MyBindView(R.id.tv_ke_renyiqiu)
    TextView tvKeRenyiqiu;

    //主队角球
    @MyBindView(R.id.tv_zhu_jiaoqiu)
    TextView tvZhuJiaoqiu;
    //客队角球
    @MyBindView(R.id.tv_ke_jiaoqiu)
    TextView tvKeJiaoqiu;


    //主队黄牌
    @MyBindView(R.id.tv_zhu_huangpai)
    TextView tvZhuHuangpai;
    //客队黄牌
    @MyBindView(R.id.tv_ke_huangpai)
    TextView tvKeHuangpai;

    //主队红牌
    @MyBindView(R.id.tv_zhu_hongpai)
    TextView tvZhuHongpai;
    //客队红牌
    @MyBindView(R.id.tv_ke_hongpai)
    TextView tvKeHongpai;


    private ListView listViews;
    private MatchEventAdapter adapterEvent;
    /**
     * Filled once in initilizeViewAndData, so it must run before any odds response or setOddDatas
     * call indexes into it.
     */
    private MyViewFlipper[] vfViews;
    /**
     * Keys matched against column 3 of each statistics row; the matching index selects the switch
     * case in setTongjiData, so reordering this array changes which views a key fills. Indexes 6
     * and 7 have no case there.
     */
    private String[] tongjiEvent = {"at", "dat", "st", "stz", "fk", "cn", "of", "fo", "yc", "rc", "ctl"};
    /**
     * Labels parallel to tongjiEvent by index; onTongji puts them in column 0 of each row it
     * builds.
     */
    private String[] chineseEvent = {"进攻次数", "危险进攻", "射门次数", "射正次数", "任意球", "角球", "越位", "犯规", "黄牌", "红牌", "控球率"};
    private MyWebView siWebView;
    private String aniUrl;
    /**
     * Height of the animation pane for a 750 width, computed in setAniUrl and applied by setMode.
     */
    private int sizeHeight;
    public String videoUrl;
    private boolean isMatchStart;
    /**
     * Found inside the inflated list header, not by injection, so it exists only after
     * initilizeViewAndData inflates that header.
     */
    RoundVSProgressBar pcDangerous;

    /**
     * Note footer under the event list, visible only while the list on tab 0 has entries.
     */
    private View viewNoteFooter;
    /**
     * Empty-state panel; setMatchStatus fills its two tip lines.
     */
    View rlNodata;

    @MyBindView(R.id.videoWebView)
    VideoWebView videoWebView;

    /**
     * Must be set before setMode(true), which loads this URL into the video pane.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    /**
     * Must run before initilizeViewAndData, which loads aniUrl only if it is non-empty at that
     * time.
     */
    public void setAniUrl(String url) {
        aniUrl = url;
        int[] meta = AniUtils.getSizeInfo(url);
        // meta[0] is taken as the width and meta[1] as the height; e.g. {375, 211} gives 211 * 750
        // / 375 = 422. Integer division truncates, and a zero width throws ArithmeticException.
        sizeHeight = meta[1] * 750 / meta[0]; //按宽度 750 换算高度
        LogUitls.print("sizeHeight", sizeHeight + " sizeHeight");
    }

    /**
     * Before views are injected this only records the flag; initilizeViewAndData calls it again
     * with the stored isVideo so the layout is applied once views exist.
     */
    public void setMode(boolean isVideo) {
        this.isVideo = isVideo;
        if (videoWebView == null) {
            return;
        }

        if (isVideo) {
            videoWebView.setVisibility(View.VISIBLE);
            // The video URL is decorated by AppDataCollectUtils before it is loaded.
            videoWebView.loadVideoUrl(AppDataCollectUtils.getWebViewUrlWithParams(videoUrl, null));
            llWebAnimation.setVisibility(View.GONE);
        } else {
            videoWebView.setVisibility(View.GONE);
            llWebAnimation.setVisibility(View.VISIBLE);
        }

        // Clears the flag set by onLeave, so the next onResume may resume playback again.
        isLeave = false;
        // The web area gets a fixed 422 in video mode, otherwise the height derived from the
        // animation URL.
        Loaders.configHeight(findViewById(R.id._rl_webview), isVideo ? 422 : sizeHeight);
    }

    /**
     * Stores the flag and team names as arguments; initilizeViewAndData reads isMatchStart back
     * from them.
     */
    public static IncidentFragment newInstance(boolean isMatchStart, String zhu, String ke, boolean isVideo) {
        IncidentFragment fragment = new IncidentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zhu", zhu);
        bundle.putString("ke", ke);
        bundle.putBoolean("isMatchStart", isMatchStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String zhuName, keName;

    /**
     * Stores the names for the adapter that initilizeViewAndData builds later and forwards them at
     * once if it already exists, so this works before or after view setup.
     */
    public void setTeamName(String zhuName, String keName) {
        this.zhuName = zhuName;
        this.keName = keName;
        if (adapterEvent != null)
            adapterEvent.setTeamName(zhuName, keName);
    }

    @Override
    protected String getTitleName() {
        return "比分详情→统计";
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_scoreinfo_incident;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Releases both web views; siWebView is also cleared so no later call reaches the destroyed
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (siWebView != null) {
            siWebView.onDestory();
            siWebView = null;
        }

        if (videoWebView != null) {
            videoWebView.onDestory();
        }

    }

    public boolean isVideo;

    @Override
    public void onStop() {
        super.onStop();
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }

    /**
     * All three data sets are fetched again on every resume. Video resumes only in video mode and
     * only if onLeave has not been called since the last setMode.
     */
    @Override
    public void onResume() {
        super.onResume();
        postEvent();

        if (videoWebView != null && isVideo && !isLeave) {
            videoWebView.onResumePlay();
        }
    }

    /**
     * Sets isLeave so onResume will not restart the video until setMode runs again.
     */
    public void onLeave() {
        isLeave = true;
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }


    @Override
    public void onClick_Child(View v) {
        // Opens RunBallDetailFragment for the match's fid with the three odds groups, which
        // requires both setRBDatas and a loaded odds response.
        switch (v.getId()) {
            case R.id.tv_hint: {
                if (matchStatusItem != null && rateDataItem1 != null)
                    AppLauncherUtils.startFragment(mContext, RunBallDetailFragment.class, matchStatusItem.fid, buildRbOddDetailData());
            }
            break;

            default:
                break;
        }
    }

    /**
     * The order Euro, Yazhi, Daxiao is the list layout handed to RunBallDetailFragment.
     */
    public List buildRbOddDetailData() {
        List list = new ArrayList(3);
        list.add(rateDataItem1.euro);
        list.add(rateDataItem1.yazhi);
        list.add(rateDataItem1.daxiao);

        return list;
    }

    @Override
    protected void getDataFinish(String path, String timeTazg) throws Exception {
    }

    @Override
    protected void getDataSuccess(String path, String data, String timeTazg) throws Exception {

    }

    @Override
    protected void getDataError(String path, String data, String timeTazg) throws Exception {

    }

    @Override
    protected void findView() {
        // The list must be found here, because initilizeViewAndData attaches the header, footer
        // and adapter to it.
        listViews = (ListView) findViewById(R.id.listViewData);
    }

    /**
     * Supplied from outside by setRBDatas; its fid keys the detail page.
     */
    MatchStatusItem matchStatusItem;
    /**
     * Latest parsed odds response, kept for buildRbOddDetailData.
     */
    RateDataItem rateDataItem1;

    @Override
    protected void initilizeViewAndData() {
        isMatchStart = getArguments().getBoolean("isMatchStart");

        // Header and footer are attached before setAdapter further down, the order that ListView
        // on older platform versions requires.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_match_info, listViews, false);
        listViews.addHeaderView(headView);
        pcDangerous = (RoundVSProgressBar) headView.findViewById(R.id.pc_dangerous);

        viewNoteFooter = LayoutInflater.from(mContext).inflate(R.layout.view_footer_event_note, listViews, false);
        listViews.addFooterView(viewNoteFooter);

        // Binds the @MyBindView fields; every line below may use them, and no line above does.
        MyBufferKnifeUtils.inject(this);
        // Start state until data arrives: empty panel shown, footer, odds header, hint and
        // statistics block hidden.
        viewNoteFooter.setVisibility(View.GONE);
        rlNodata = findViewById(R.id.rl_nodata);
        rlNodata.setVisibility(View.VISIBLE);
        rbHead.setVisibility(View.GONE);
        // Fills the empty-state tips now that rlNodata has been found.
        setMatchStatus(isMatchStart);

        tvHint.setOnClickListener(this);
        tvHint.setVisibility(View.GONE);
        rgStats.setVisibility(View.GONE);
        // The order of this array fixes the vfViews indexes used by postEvent, updateData and
        // setOddDatas.
        View[] views = {vfEuroEndWin, vfEuroEndDraw, vfEuroEndLost,
                vfYazhiEndWin, vfYazhiEndDraw, vfYazhiEndLost,
                vfEuroFirstWin, vfEuroFirstDraw, vfEuroFirstLost,
                vfYazhiFirstWin, vfYazhiFirstDraw, vfYazhiFirstLost,
                vfDaxiaoEndDraw, vfDaxiaoFirstDraw};
        vfViews = new MyViewFlipper[views.length];
        for (int i = 0; i < vfViews.length; i++) {
            vfViews[i] = new MyViewFlipper(mContext, views[i], 3, 1);
            vfViews[i].setTextSize(20);
            vfViews[i].setDefaultTextColor(getResources().getColor(R.color._666666));
        }
        siWebView = (MyWebView) findViewById(R.id.wv_match);

        // Without an animation URL the page is never loaded and a no-animation notice is shown
        // instead.
        if (!TextUtils.isEmpty(aniUrl)) {
            siWebView.loadUrl(AppDataCollectUtils.getWebViewUrlWithParams(aniUrl, null));
            // The page's view is shown only after loading finishes.
            siWebView.setPageFinishCallBacks(new IComCallBacks<View>() {
                @Override
                public void call(View view) {
                    view.setVisibility(View.VISIBLE);
                }
            });

            // Page messages: "stat" goes to onTongji, "event" to onMatchEvent, and "eventforroll"
            // is passed raw to the registered listener; null, empty or unknown types are dropped.
            siWebView.setOnMatchEvent(new MyWebView.OnMatchEvent() {

                @Override
                public void matchEvent(String type, String json) {
                    if (type == null || type.equals(""))
                        return;
                    if (type.equals("stat"))
                        onTongji(json);
                    else if (type.equals("event"))
                        onMatchEvent(json);
                    else if (type.equals("eventforroll")) {
                        if (ballEventListnener != null)
                            ballEventListnener.enent(json);
                    }
                }
            });
        } else {

            findViewById(R.id.tv_no_animation).setVisibility(View.VISIBLE);
        }
        // The adapter starts with the names from the current ScoreItem; the next line then applies
        // any names stored earlier by setTeamName.
        adapterEvent = new MatchEventAdapter(mContext, ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).hname, ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).aname);
        adapterEvent.setTeamName(zhuName, keName);
        listViews.setAdapter(adapterEvent);


        frameLayout = (FrameLayout) findViewById(R.id.fragment);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_tabstrip);
        tabStrip.initButtons(new String[]{"事件统计", "进球分布"});

        // currentPage is updated first, so setmEventLists knows whether tab 0 is showing before it
        // touches the list.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    frameLayout.setVisibility(View.GONE);
                    // Returning to tab 0 redisplays the cached event list, which also restores the
                    // empty panel or footer.
                    setmEventLists(mEventLists);
                } else if (position == 1) {
                    rlNodata.setVisibility(View.GONE);
                    viewNoteFooter.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    // Tab 1 empties the list so only the child container shows.
                    adapterEvent.setListEvents(null);
                    // The goal-distribution child fragment is added once, on the first visit to
                    // tab 1; isAdded stops repeat adds.
                    if (!isAdded) {
                        isAdded = true;
                        getChildFragmentManager().beginTransaction().add(R.id.fragment, new GoalinCountFragment()).commit();
                    }
                }
            }
        });
        // Applies the stored mode now that the video view and containers are bound.
        setMode(isVideo);
    }

    FrameLayout frameLayout;
    /**
     * No-data flags per source: 0 odds, 1 statistics, 2 events. All three start true, so rbHead
     * stays hidden until one source reports data.
     */
    boolean[] isNoData = new boolean[]{true, true, true};
    /**
     * Starts true, so onResume does not resume the video before setMode has run.
     */
    boolean isLeave = true;
    boolean isAdded = false;

    private RunningBallEventListnener ballEventListnener;

    public void setBallEventListnener(RunningBallEventListnener ballEventListnener) {
        this.ballEventListnener = ballEventListnener;
    }

    /**
     * Must be called before the hint click can open the odds detail page.
     */
    public void setRBDatas(MatchStatusItem matchStatusItem, View view) {
        this.matchStatusItem = matchStatusItem;
        this.viewTop = view;
    }

    /**
     * Starts three independent requests, each wrapped in an Observable subscribed on the io
     * scheduler and observed on the main thread. They finish in any order, and each updates only
     * its own isNoData slot.
     */
    public void postEvent() {
        //获取赔率数据
        Observable<RateDataItem> observable = Observable.create(new Observable.OnSubscribe<RateDataItem>() {
            @Override
            public void call(final Subscriber<? super RateDataItem> subscriber) {
                // Every request is keyed by the fid of the match that ScoreItemManager currently
                // holds.
                HashMap<String, String> map = new HashMap<>();
                map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
                NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                    @Override
                    public void onResult(int requestState, String data, String times) throws Exception {
                        // Only a positive requestState counts as success. A payload that is empty,
                        // a quoted empty string or an empty array completes without onNext, so the
                        // odds views keep their old values.
                        if (requestState > 0) {
                            if (!times.equals("") && !times.equals("\"\"") && !times.equals("[]")) {
                                // Each [] in the payload is turned into {} before parsing, e.g.
                                // {"euro":[]} becomes {"euro":{}}, so fastjson maps that field as
                                // an empty object on RateDataItem.
                                times = times.replace("[]", "{}");
                                RateDataItem rateDataItem = JSON.parseObject(times, RateDataItem.class);
                                subscriber.onNext(rateDataItem);
                            }
                            subscriber.onCompleted();
                        } else {
                            // The failure text in data becomes the message that the error action
                            // prints.
                            subscriber.onError(new Throwable(data));
                        }
                        subscriber.unsubscribe();
                    }
                }, "40032", map, false);
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RateDataItem>() {
            @Override
            public void call(RateDataItem rateDataItem) {
                rateDataItem1 = rateDataItem;
                // Slot 0 is empty only when all three odds groups report no data. tvHint stays
                // hidden in both branches here.
                if (rateDataItem1.euro.isAllDataNull()
                        && rateDataItem1.yazhi.isAllDataNull()
                        && rateDataItem1.daxiao.isAllDataNull()) {//数据全部为空。
                    tvHint.setVisibility(View.GONE);
                    setNoDataIndex(0, true);
                } else {
                    tvHint.setVisibility(View.GONE);
                    setNoDataIndex(0, false);
                }
                vfViews[0].setText(rateDataItem.euro.end.win);
                vfViews[1].setText(rateDataItem.euro.end.draw);
                vfViews[2].setText(rateDataItem.euro.end.lost);
                vfViews[3].setText(rateDataItem.yazhi.end.win);
                vfViews[4].setText(rateDataItem.yazhi.end.draw);
                vfViews[5].setText(rateDataItem.yazhi.end.lost);
                vfViews[6].setText(rateDataItem.euro.first.win);
                vfViews[7].setText(rateDataItem.euro.first.draw);
                vfViews[8].setText(rateDataItem.euro.first.lost);
                vfViews[9].setText(rateDataItem.yazhi.first.win);
                vfViews[10].setText(rateDataItem.yazhi.first.draw);
                vfViews[11].setText(rateDataItem.yazhi.first.lost);

                // The Daxiao line is shown with a 球 suffix appended to the draw value.
                vfViews[12].setText(rateDataItem.daxiao.end.draw + "球");
                vfViews[13].setText(rateDataItem.daxiao.first.draw + "球");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });


        //获取统计数据
        Observable<List<String[]>> observable2 = Observable.create(new Observable.OnSubscribe<List<String[]>>() {
            @Override
            public void call(final Subscriber<? super List<String[]>> subscriber) {
                HashMap<String, String> map = new HashMap<>();
                map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
                NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                    @Override
                    public void onResult(int requestState, String data, String times) throws Exception {
                        if (requestState > 0) {
                            if (!times.equals("") && !times.equals("\"\"") && !times.equals("[]")) {
                                List<String[]> list = JSON.parseArray(times, String[].class);
                                subscriber.onNext(list);
                                // Unlike the odds request, visibility and slot 1 are changed here
                                // in the request callback, before the rows reach setTongjiData.
                                rgStats.setVisibility(View.VISIBLE);
                                setNoDataIndex(1, false);
                            } else {
                                // Only a literal [] hides the block; an empty or quoted-empty
                                // payload leaves the block and slot 1 as they were.
                                if ("[]".equals(times)) {
                                    rgStats.setVisibility(View.GONE);
                                    setNoDataIndex(1, true);
                                }

                            }
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable(data));
                        }

                        subscriber.unsubscribe();
                    }
                }, "40027", map, false);
            }
        });
        // In RxJava 1 the subscribeOn nearest Observable.create, here io, decides where the
        // request starts.
        observable2.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String[]>>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<String[]> strings) {
                        setTongjiData(strings);
                    }
                });

        //获取赛事事件
        Observable<List<EventItem.EventList>> observable3 = Observable.create(new Observable.OnSubscribe<List<EventItem.EventList>>() {
            @Override
            public void call(final Subscriber<? super List<EventItem.EventList>> subscriber) {
                HashMap<String, String> map = new HashMap<>();
                map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
                NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                    @Override
                    public void onResult(int requestState, String data, String times) throws Exception {
                        if (requestState > 0) {
                            // For events, all three empty forms mark slot 2 as empty, which the
                            // statistics request does only for [].
                            if (!times.equals("") && !times.equals("\"\"") && !times.equals("[]")) {
                                List<EventItem.EventList> list = JSON.parseArray(times, EventItem.EventList.class);
                                subscriber.onNext(list);
                                setNoDataIndex(2, false);
                            } else {
                                setNoDataIndex(2, true);
                            }
                            subscriber.onCompleted();

                        } else {
                            subscriber.onError(new Throwable(data));
                        }

                        subscriber.unsubscribe();
                    }
                }, "41110", map, false);
            }
        });

        observable3.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<EventItem.EventList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<EventItem.EventList> eventLists) {
                        setmEventLists(eventLists);
                    }
                });

    }


    /**
     * Sends the same three requests through NetBuilder, with callbacks that update views directly.
     * Here tvHint is shown when any odds exist, and every empty statistics response hides the
     * block.
     */
    private void updateData() {
        NetBuilder.create(mContext).add("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid).start("40032", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netcallback) throws Exception {
                // An empty odds response leaves slot 0, rateDataItem1 and the flippers unchanged.
                if (netcallback.isDataEmpty()) {
                    return;
                }
                RateDataItem rateDataItem = JSON.parseObject(netcallback.data, RateDataItem.class);
                rateDataItem1 = rateDataItem;
                if (rateDataItem1.euro.isAllDataNull()
                        && rateDataItem1.yazhi.isAllDataNull()
                        && rateDataItem1.daxiao.isAllDataNull()) {//数据全部为空。
                    tvHint.setVisibility(View.GONE);
                    setNoDataIndex(0, true);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                    setNoDataIndex(0, false);
                }
                vfViews[0].setText(rateDataItem.euro.end.win);
                vfViews[1].setText(rateDataItem.euro.end.draw);
                vfViews[2].setText(rateDataItem.euro.end.lost);
                vfViews[3].setText(rateDataItem.yazhi.end.win);
                vfViews[4].setText(rateDataItem.yazhi.end.draw);
                vfViews[5].setText(rateDataItem.yazhi.end.lost);
                vfViews[6].setText(rateDataItem.euro.first.win);
                vfViews[7].setText(rateDataItem.euro.first.draw);
                vfViews[8].setText(rateDataItem.euro.first.lost);
                vfViews[9].setText(rateDataItem.yazhi.first.win);
                vfViews[10].setText(rateDataItem.yazhi.first.draw);
                vfViews[11].setText(rateDataItem.yazhi.first.lost);
                vfViews[12].setText(rateDataItem.daxiao.end.draw + "球");
                vfViews[13].setText(rateDataItem.daxiao.first.draw + "球");
            }

            @Override
            public void onError(NetEntity error) throws Exception {

            }

        });
        NetBuilder.create(mContext).add("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid).start("40027", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netcallback) throws Exception {
                if (netcallback.isDataEmpty()) {
                    rgStats.setVisibility(View.GONE);
                    setNoDataIndex(1, true);
                    return;
                }
                // Each row is a String[] of the form [label, home, away, key], the layout
                // setTongjiData reads.
                List list = JSON.parseArray(netcallback.data, String[].class);
                rgStats.setVisibility(View.VISIBLE);
                setNoDataIndex(1, false);
                setTongjiData(list);
            }

            @Override
            public void onError(NetEntity error) throws Exception {
                super.onError(error);
            }

        });

        NetBuilder.create(mContext).add("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid).start("41110", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netcallback) throws Exception {
                super.onSuccess(netcallback);
                if (netcallback.isDataEmpty()) {
                    setNoDataIndex(2, true);
                    return;
                }

                List list = JSON.parseArray(netcallback.data, EventItem.EventList.class);
                setNoDataIndex(2, false);
                setmEventLists(list);
            }

            @Override
            public void onError(NetEntity error) throws Exception {
                super.onError(error);
            }
        });
    }

    /**
     * Last event list received, kept so switching back to tab 0 can redisplay it.
     */
    List<EventItem.EventList> mEventLists;
    int currentPage = 0;

    /**
     * Always caches the list, but shows it and toggles the empty panel and footer only while tab 0
     * is selected; on tab 1 it waits for onPageSelected(0).
     */
    private void setmEventLists(List<EventItem.EventList> mEventLists) {
        this.mEventLists = mEventLists;
        if (adapterEvent != null && currentPage == 0) { //viewpager 选中第一个

            adapterEvent.setListEvents(mEventLists);

            try {
                // A null or empty list shows the empty panel and hides the note footer.
                if (mEventLists == null || mEventLists.isEmpty()) {
                    rlNodata.setVisibility(View.VISIBLE);
                    viewNoteFooter.setVisibility(View.GONE);
                    LogUitls.print("可见");
                } else {
                    rlNodata.setVisibility(View.GONE);
                    LogUitls.print("不可见");
                    viewNoteFooter.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUitls.print("设置数据");
    }

    /**
     * Rows shorter than 4 columns are skipped. For example, ["射门次数","7","3","st"] matches index 2,
     * sets the home and away shot texts to 7 and 3, and calls scvShemen.setVSData(7, 3).
     */
    private void setTongjiData(List<String[]> strings) {
        for (String[] strings1 : strings) {
            if (strings1.length < 4) {
                continue;
            }
            for (int i = 0; i < tongjiEvent.length; i++) {
                if (tongjiEvent[i].equals(strings1[3])) {
                    // A 0/0 row is rewritten in place to dashes on both sides. The dashes then
                    // also pass through string2Float or string2Int for the bars.
                    if ("0".equals(strings1[1]) && "0".equals(strings1[2])) {
                        strings1[1] = "-";
                        strings1[2] = "-";
                    }
                    // Indexes 6 and 7 ("of", "fo") have no case, so those rows change no view.
                    switch (i) {
                        case 0: //进攻
                            tvZhuJingong.setText(strings1[1]);
                            tvKeJingong.setText(strings1[2]);
                            pcJingong.setLeftRightWeight(StringUtil.string2Float(strings1[1]), StringUtil.string2Float(strings1[2]));
                            break;
                        case 1: //危险
                            tvZhuWeixian.setText(strings1[1]);
                            tvKeWeixian.setText(strings1[2]);
                            pcDangerous.setLeftRightWeight(StringUtil.string2Float(strings1[1]), StringUtil.string2Float(strings1[2]));
                            break;
                        case 2: //射门
                            tvZhuShemen.setText(strings1[1]);
                            tvKeShemen.setText(strings1[2]);
                            scvShemen.setVSData(StringUtil.string2Int(strings1[1]), StringUtil.string2Int(strings1[2]));
                            break;
                        case 3: //射正
                            tvZhuShezheng.setText(strings1[1]);
                            tvKeShezheng.setText(strings1[2]);
                            scvShezheng.setVSData(StringUtil.string2Int(strings1[1]), StringUtil.string2Int(strings1[2]));
                            break;
                        case 4: //任意球
                            tvZhuRenyiqiu.setText(strings1[1]);
                            tvKeRenyiqiu.setText(strings1[2]);
                            break;
                        case 5: //角球
                            tvZhuJiaoqiu.setText(strings1[1]);
                            tvKeJiaoqiu.setText(strings1[2]);
                            break;
                        case 8: //黄牌
                            tvZhuHuangpai.setText(strings1[1]);
                            tvKeHuangpai.setText(strings1[2]);
                            break;

                        case 9: //红牌
                            tvZhuHongpai.setText(strings1[1]);
                            tvKeHongpai.setText(strings1[2]);
                            break;
                        case 10: //控球率
                            tvZhuKongqiu.setText(strings1[1]);
                            tvKeKongqiu.setText(strings1[2]);
                            pcKongqiu.setLeftRightWeight(StringUtil.string2Float(strings1[1]), StringUtil.string2Float(strings1[2]));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Picks one of two empty-state strings by the start flag and splits it on '|' into the two tip
     * lines. A string without '|' throws at s[1] after the first line is set, and the catch prints
     * it.
     */
    public void setMatchStatus(boolean isStart) {
        isMatchStart = isStart;
        int t = isMatchStart ? R.string.empty_msg_score_detail2 : R.string.empty_msg_score_detail1;
        try {
            TextView tv_tip1 = (TextView) rlNodata.findViewById(R.id.tv_tip1);
            TextView tv_tip2 = (TextView) rlNodata.findViewById(R.id.tv_tip2);
            String[] s = mContext.getResources().getString(t).split("\\|");
            tv_tip1.setText(s[0]);
            tv_tip2.setText(s[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a live odds push by type: 1 updates Yazhi end flippers 3–5, 2 updates Euro end
     * flippers 0–2, 3 updates only Daxiao end flipper 12 with a 球 suffix, and any other type is
     * ignored. For type 1 the middle flipper gets getPshow as its first argument and getP as its
     * second.
     */
    public void setOddDatas(Odds odds) {
        switch (StringUtil.string2Int(odds.getType())) {
            case 1://亚值
                vfViews[3].setTextAnimDifferent(odds.getW(), odds.getW());
                vfViews[4].setTextAnimDifferent(odds.getPshow(), odds.getP());
                vfViews[5].setTextAnimDifferent(odds.getL(), odds.getL());
                break;
            case 2://欧值
                vfViews[0].setTextAnimDifferent(odds.getW(), odds.getW());
                vfViews[1].setTextAnimDifferent(odds.getP(), odds.getP());
                vfViews[2].setTextAnimDifferent(odds.getL(), odds.getL());
                break;
            case 3://大小
                vfViews[12].setTextAnimDifferent(odds.getP() + "球", odds.getP() + "球");
                break;
        }
    }

    /**
     * Turns a pushed JSON object of "home:away" strings per key into the row layout of the
     * statistics request, skipping keys whose value is empty or 0:0. For example, {"st":"7:3"}
     * gives ["射门次数","7","3","st"]. Parsing runs on io and the rows are applied on the main thread.
     */
    public synchronized void onTongji(final String eventStr) {
        Observable.create(new Observable.OnSubscribe<List<String[]>>() {
            @Override
            public void call(Subscriber<? super List<String[]>> subscriber) {
                try {
                    JsonUtil jsonUtil = new JsonUtil(eventStr);
                    List<String[]> list = new ArrayList();
                    for (int i = 0; i < tongjiEvent.length; i++) {
                        String[] strs;
                        String text = jsonUtil.getString(tongjiEvent[i]);
                        if (text.equals("") || (text.split(":")[0].equals("0") && text.split(":")[1].equals("0"))) {
                            continue;
                        }
                        strs = new String[]{chineseEvent[i], text.split(":")[0], text.split(":")[1], tongjiEvent[i]};
                        list.add(strs);
                    }
                    // On a JSONException this step is skipped, so no rows are applied.
                    subscriber.onNext(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String[]>>() {
                    @Override
                    public void call(List<String[]> strings) {
                        setTongjiData(strings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Applies a pushed array of event changes in place to the adapter's current list, where each
     * event is [times, eventtype, ishome, eventid]. DEL removes the first event with the same
     * eventid, UPDATE rewrites that event's ints and player, and ADD removes any existing match
     * and appends the new event at the end without re-sorting. Both subscribeOn and observeOn are
     * the main thread, so the list is changed on the UI thread.
     */
    @Override
    public synchronized void onMatchEvent(final String eventStr) {
        Observable.create(new Observable.OnSubscribe<List<EventItem.EventList>>() {
            @Override
            public void call(Subscriber<? super List<EventItem.EventList>> subscriber) {
                try {

                    // Events pushed before the adapter exists are dropped.
                    if (adapterEvent == null) {
                        subscriber.unsubscribe();
                        return;
                    }

                    List<EventItem.EventList> oldList = adapterEvent.getListEvents();
                    JSONArray jsonArray = new JSONArray(eventStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonUtil jsonUtil = new JsonUtil(jsonArray.getString(i));
                        String dataType = jsonUtil.getString("dtype");

                        if (dataType.equals("DEL")) {
                            for (int j = 0; j < oldList.size(); j++) {
                                if (oldList.get(j).event[3] == StringUtil.string2Int(jsonUtil.getString("eventid"))) {
                                    oldList.remove(j);
                                    break;
                                }
                            }
                        } else if (dataType.equals("UPDATE")) {
                            for (int j = 0; j < oldList.size(); j++) {
                                EventItem.EventList eventItem = oldList.get(j);
                                if (eventItem.event[3] == StringUtil.string2Int(jsonUtil.getString("eventid"))) {
                                    eventItem.event = new int[]{StringUtil.string2Int(jsonUtil.getString("times")), StringUtil.string2Int(jsonUtil.getString("eventtype")), StringUtil.string2Int(jsonUtil.getString("ishome")), StringUtil.string2Int(jsonUtil.getString("eventid"))};
                                    // For a substitution, player holds both names joined by a tab.
                                    if (StringUtil.string2Int(jsonUtil.getString("eventtype")) == 8) {// 换人事件
                                        eventItem.player = jsonUtil.getString("playername") + "\t" + jsonUtil.getString("target_playername");
                                    } else {
                                        eventItem.player = jsonUtil.getString("playername");
                                    }
                                    break;
                                }
                            }
                        } else if (dataType.equals("ADD")) {
                            for (int j = 0; j < oldList.size(); j++) {
                                if (oldList.get(j).event[3] == StringUtil.string2Int(jsonUtil.getString("eventid"))) {
                                    oldList.remove(j);
                                    break;
                                }
                            }

                            int[] data = new int[]{
                                    StringUtil.string2Int(jsonUtil.getString("times")),
                                    StringUtil.string2Int(jsonUtil.getString("eventtype")),
                                    StringUtil.string2Int(jsonUtil.getString("ishome")),
                                    StringUtil.string2Int(jsonUtil.getString("eventid"))};
                            EventItem.EventList eventList = new EventItem.EventList();
                            eventList.event = data;
                            if (StringUtil.string2Int(jsonUtil.getString("eventtype")) == 8) {// 换人事件
                                eventList.player = jsonUtil.getString("playername") + "\t" + jsonUtil.getString("target_playername");
                            } else {
                                eventList.player = jsonUtil.getString("playername");
                            }
                            oldList.add(eventList);
                        }
                    }
                    // Any exception earlier in the loop skips this, so the list is not
                    // republished, although changes already made to it remain.
                    subscriber.onNext(oldList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                subscriber.unsubscribe();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<EventItem.EventList>>() {
            @Override
            public void call(List<EventItem.EventList> eventLists) {
                setmEventLists(eventLists);
            }
        });

    }

    /**
     * Stores one source's flag and shows rbHead if any source has data, hiding it only when all
     * three are flagged empty; e.g. flags {true, false, true} keep it visible.
     */
    private void setNoDataIndex(int index, boolean isNoData) {
        this.isNoData[index] = isNoData;
        for (int i = 0; i < this.isNoData.length; i++) {
            if (!this.isNoData[i]) {
                rbHead.setVisibility(View.VISIBLE);
                return;
            }
        }
        rbHead.setVisibility(View.GONE);
    }

    /**
     * Receives raw "eventforroll" payloads forwarded by the page bridge set up in
     * initilizeViewAndData.
     */
    public abstract interface RunningBallEventListnener {
        void enent(String eventStr);
    }
}
