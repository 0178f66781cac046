/*
 * Shows one football match's detail screen. The header holds team logos, scores, a state label and
 * minute bars. Below it are tabbed analysis pages and a live or video panel with chat.
 * setOnListener subscribes to the shared score socket and requests order 40006; each reply fills
 * matchInfo, builds the tabs once, redraws the header through initMatchInfo and setStatus, and
 * sets up the goal red packet. Socket pushes reach setStatus through handler message 10087, and
 * setStatus schedules 10088 ticks each minute. Red-packet replies go through handLocalDatas,
 * shakes send "vie", and curStatus toggles a shaking icon that a delayed runnable resets.
 */
package com.ixvevel.qqsd.match.score.info;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.JSONUtils;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.save.IntValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainViewPagerAdapter;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.match.score.ScoreNewItem;
import com.ixvevel.qqsd.match.score.ScoreSocket;
import com.ixvevel.qqsd.match.score.goalinredpacket.GoalinRedpacket;
import com.ixvevel.qqsd.match.score.goalinredpacket.SensorManagerHelper;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.match.score.info.analyse_1.AnalyseFramment;
import com.ixvevel.qqsd.match.score.info.analyse_1.skill.SkillFragment;
import com.ixvevel.qqsd.match.score.info.incident_1.IncidentFragment;
import com.ixvevel.qqsd.match.score.info.lineup_1.LineupFragment;
import com.ixvevel.qqsd.match.score.info.odds.detail.OddsInfoActivity2;
import com.ixvevel.qqsd.match.score.info.redpacket.GoalDialog;
import com.ixvevel.qqsd.match.score.info.redpacket.GoalItem;
import com.ixvevel.qqsd.match.score.info.redpacket.RedpacketSocket;
import com.ixvevel.qqsd.match.score.info.redpacket.SupportItem;
import com.ixvevel.qqsd.match.score.info.redpacket.SupportTeamDialog;
import com.ixvevel.qqsd.match.score.info.redpacket.ToastRPDialog1;
import com.ixvevel.qqsd.match.score.info.redpacket.ToastRPDialog2;
import com.ixvevel.qqsd.match.score.info.runningball.MatchStatusItem;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.model.match.MatchInfo;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.SpringProgressView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * The activity also listens to the collapsing header's scroll position through onTopChanged. It
 * supplies startGetMyData so a failed detail request can be retried.
 */
public class ScoreDeatilActivity_c extends BaseActivity implements ScrollableLayout.IOnTopChangedListener, IErrorRequest {
    protected MyFragmentPagerAdapter mFrameAdapter;
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStrip;
    protected TextView tvTitle;
    protected ScrollableLayout slLayout;
    /**
     * Holds the analysis, skill and lineup fragments in tab order. It is null until the first
     * 40006 reply builds them, and getDataSuccess uses that null to build the tabs only once.
     */
    protected List<Fragment> listFragments;
    protected ViewGroup rlTop;
    protected RelativeLayout rlTitleLayout;
    /**
     * Kept apart from listFragments so initMatchInfo can push team names and ids into the analysis
     * page directly.
     */
    protected AnalyseFramment fgAnalyse;
    ViewPager bottomViewPager;
    /**
     * Per-context item taken from ScoreItemManager in findView. Its fid identifies the match for
     * every request and socket message, and onDestroy removes it from the manager.
     */
    private ScoreItem scoreItem;
    /**
     * Guard so initFrameSet builds the pager and adapter at most once, even if it is reached
     * again.
     */
    boolean isinit = false;
    /**
     * Set once the user has joined the red-packet room. The shake handler reads it to choose
     * between a grab attempt and the ToastRPDialog1 hint.
     */
    boolean isCanRedpacket;
    /**
     * Stays null until the first successful 40006 reply. The click handlers and setTitleText
     * return early while it is null.
     */
    private MatchInfo matchInfo;
    ImageView zhuLogoImg, keLogoImg;
    TextView zhuName, keName;
    TextView zhuScore, keScore;
    ImageView backView;
    ImageView ivChat;
    ImageView viewRedpacket;
    ImageView attentionView;
    /**
     * The two views alternate: setStatus shows the running one for statuses 1, 2 and 3 and the
     * stopped one for every other status.
     */
    View viewRunBall, viewStopBall;
    /**
     * firstPg shows elapsed minutes out of 90. spSecond is linked to it in initilizeViewAndData
     * and is shown only while the live panel is open.
     */
    SpringProgressView firstPg, spSecond;
    /**
     * Snapshot of status, scores and minute as strings, created once from the first MatchInfo. It
     * is handed to incidentFragment, and setStatus refreshes its fields on each update.
     */
    private MatchStatusItem matchStatusItem;
    /**
     * Created lazily by setBottomDataAndView the first time the live panel opens, so every caller
     * checks it for null.
     */
    IncidentFragment incidentFragment;

    private TextView vsTextView;

    /**
     * The two values curStatus takes: the plain red-packet icon, and the animated shake state in
     * which a shake sends a grab request.
     */
    private final int STATUS_NORMAL = 0;

    private final int STATUS_YAOYIYAO = 1;

    /**
     * Starts at -1, which matches neither status, so the first setViewRedpacketStatus call always
     * applies its branch.
     */
    private int curStatus = -1;

    private void setBallStatus(boolean isRun) {
        if (isRun) {
            viewRunBall.setVisibility(View.VISIBLE);
            viewStopBall.setVisibility(View.GONE);
        } else {
            viewRunBall.setVisibility(View.GONE);
            viewStopBall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives pushes from the shared ScoreSocket. Only the first list item is examined, and only
     * when its fid equals this screen's match.
     */
    private ScoreSocket.ScoreNewCallBack scoreNewLisenter = new ScoreSocket.ScoreNewCallBack() {
        @Override
        public void onGetMatchSocket(boolean ifChange, List<ScoreNewItem> listItems) {
            if (listItems.get(0).fid.equals(scoreItem.fid)) {

                ScoreNewItem item = listItems.get(0);
                Message msg = new Message();
                try {
                    // Elapsed milliseconds since the current half began, worked out from
                    // halfstarttime and the stored server time.
                    long time = getOriginalTime(item.halfstarttime);
                    // Packed as status, elapsed ms, home score and away score. Handler case 10087
                    // unpacks them in that order and casts the status and scores back to int.
                    msg.obj = new long[]{item.status, time, item.hscore, item.ascore};
                    if (matchInfo != null) {
                        matchInfo.status = item.status;
                        matchInfo.realTime = time;
                        // The sound plays only when either score differs from the stored one, so
                        // repeated pushes of the same score stay silent. The comparison must run
                        // before the new scores are stored below.
                        if (item.hscore != matchInfo.hscore || matchInfo.ascore != item.ascore) {
                            MySoundPlayer.getInstance().playSound(2);
                        }
                        matchInfo.hscore = item.hscore;
                        matchInfo.ascore = item.ascore;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // UI work is handed to handler rather than done on the callback. The message is
                // still sent if the try block failed; it then carries a null obj, and the catch in
                // case 10087 absorbs the resulting error.
                msg.what = 10087;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onGetOddDataForLive(Odds odds) {
            if (incidentFragment != null) {
                incidentFragment.setOddDatas(odds);
            }
        }
    };

    /**
     * Handles two codes. 10087 applies a socket update through setStatus. 10088 is the tick, sent
     * every minute while a half is running, that advances the minute label and firstPg.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10087:
                    try {
                        long[] array = (long[]) msg.obj;
                        setStatus((int) array[0], array[1], (int) array[2], (int) array[3]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10088:
                    setBallStatus(true);
                    // The obj is 1 for a first-half tick or 3 for a second-half tick, as set by
                    // whoever queued it.
                    int status = (int) msg.obj;
                    try {
                        // The elapsed time is recomputed from halfstarttime and the stored server
                        // time on every tick rather than incremented by a minute.
                        matchInfo.realTime = getOriginalTime(matchInfo.halfstarttime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (status == 1) {
                        // Integer division floors to whole minutes, so 125000 ms gives 2. Anything
                        // under one minute is shown as minute 1.
                        long min = matchInfo.realTime / 60 / 1000;
                        if (min < 1) {
                            min = 1;
                        }
                        // Up to minute 45 another tick is queued 60 s later. Past it the bar is
                        // held at 45 and no further tick is queued, so the chain ends.
                        if (min <= 45) {
                            Message message = new Message();
                            message.what = 10088;
                            message.obj = 1;
                            handler.sendMessageDelayed(message, 60 * 1000);
                            vsTextView.setText(matchInfo.getVSDate() + "\n" + getString(R.string.score_fhalf));
                            firstPg.setCurrentCount(min);
                        } else {
                            vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_fhalf));
                            firstPg.setCurrentCount(45f);
                        }
                    } else {
                        // Second-half minutes are offset by 45. For example, 600000 ms elapsed
                        // gives 10, which is shown as 55. Ticking stops once the result passes 90.
                        long min1 = matchInfo.realTime / 60 / 1000;
                        if (min1 < 1) {
                            min1 = 1;
                        }
                        min1 = 45 + min1;

                        if (min1 <= 90) {
                            Message message = new Message();
                            message.what = 10088;
                            message.obj = 3;
                            handler.sendMessageDelayed(message, 60 * 1000);
                            vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
                            firstPg.setCurrentCount(min1);
                        } else {
                            vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
                            firstPg.setCurrentCount(90f);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Returns the server's current time minus the parsed half-start time, in milliseconds; the
     * server time is held in seconds, hence the ×1000. If parsing throws, halfStartDate stays 0
     * and the whole server time is returned, which drives the minute checks into their capped
     * branches.
     */
    private long getOriginalTime(String halfStartTime) {
        long halfStartDate = 0;
        try {
            halfStartDate = Global.getGlobal().getSimpleDate().parse(halfStartTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) AppSaveData.getAppConst().getServerTime() * 1000l - halfStartDate;
    }


    /**
     * Applies one match status to the header: scores or logos, state label, minute bar and running
     * indicator, and it restarts the minute ticker. Status 0 is not started, 1 is the first half,
     * 2 is half-time, 3 is the second half and 4 is over; 5 to 9 each show their own label. vsTime
     * is elapsed ms in the current half. Requires matchInfo and the views to exist.
     */
    private void setStatus(int status, long vsTime, int hscore, int ascore) throws Exception {
        scoreItem.status = status;
        // Any pending tick is dropped first, so a new status never leaves two 10088 chains running
        // or lets a first-half tick fire during the second half.
        handler.removeMessages(10088);
        LogUitls.print("devlog-time", matchInfo.vsdate + " vsdate");
        setBallStatus(status == 1 || status == 3 || status == 2);
        // setTitleText reads matchInfo.status, not scoreItem.status, so the title uses whatever
        // status matchInfo already holds.
        setTitleText();
        // min ends up as the displayed minute for statuses 1 and 3 and as the raw vsTime for every
        // other status. That value goes into matchStatusItem.utime at the end.
        long min = vsTime;
        switch (status) {
            case 0:
                vsTextView.setText(matchInfo.getVSDate() + "\n未开始");

                zhuLogoImg.setVisibility(View.VISIBLE);
                zhuScore.setVisibility(View.INVISIBLE);
                keLogoImg.setVisibility(View.VISIBLE);
                keScore.setVisibility(View.INVISIBLE);

                firstPg.setVisibility(View.INVISIBLE);
                spSecond.setVisibility(View.INVISIBLE);
                min = vsTime;

                break;

            case 1:   //上半
                min = vsTime / 60 / 1000;
                if (min < 1) {
                    min = 1;
                }
                if (min <= 45) {
                    Message message = new Message();
                    message.what = 10088;
                    message.obj = 1;
                    // The first tick is delayed by the seconds part of vsTime. For example, 125000
                    // ms is 125 s, and 125 % 60 = 5, giving a 5000 ms delay; later ticks come
                    // every 60 s from case 10088.
                    handler.sendMessageDelayed(message, (vsTime / 1000) % 60 * 1000);
                    LogUitls.print("devlog-多少秒", (vsTime / 1000) % 60 * 1000);

                    vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_fhalf));
                    firstPg.setCurrentCount(min);
                } else {

                    vsTextView.setText(matchInfo.getVSDate() + "\n上半场");

                    // Past minute 45 the bar shows the "45+" label at 45 and no tick is queued.
                    firstPg.setCurrentCount("45+", 45);
                }

                zhuLogoImg.setVisibility(View.INVISIBLE);
                zhuScore.setVisibility(View.VISIBLE);
                zhuScore.setText(matchInfo.hscore + "");
                keLogoImg.setVisibility(View.INVISIBLE);
                keScore.setVisibility(View.VISIBLE);
                keScore.setText(matchInfo.ascore + "");
                firstPg.setVisibility(View.VISIBLE);
                // spSecond reappears only while the live panel is open; otherwise changeMenuStatus
                // keeps it hidden.
                if (bottomStatus) {
                    spSecond.setVisibility(View.VISIBLE);
                }
                break;
            case 2://中场休息
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_midfield));
                zhuLogoImg.setVisibility(View.INVISIBLE);
                zhuScore.setVisibility(View.VISIBLE);
                zhuScore.setText(matchInfo.hscore + "");
                keLogoImg.setVisibility(View.INVISIBLE);
                keScore.setVisibility(View.VISIBLE);
                keScore.setText(matchInfo.ascore + "");
                // Half-time pins the bar at 45 with a text label and queues no tick.
                firstPg.setCurrentCount("中",45);
                firstPg.setVisibility(View.VISIBLE);
                if (bottomStatus) {
                    spSecond.setVisibility(View.VISIBLE);

                }

                break;
            case 3: //下半
                min = vsTime / 60 / 1000;
                if (min < 1) {
                    min = 1;
                }
                min = 45 + min;

                // Mirrors the first-half branch with a 90-minute ceiling and the "90+" label.
                if (min <= 90) {
                    Message message = new Message();
                    message.what = 10088;
                    message.obj = 3;
                    handler.sendMessageDelayed(message, (vsTime / 1000) % 60 * 1000);
                    LogUitls.print("devlog-多少秒", (vsTime / 1000) % 60 * 1000);
                    vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
                    firstPg.setCurrentCount(min);
                } else {
                    vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
                    firstPg.setCurrentCount("90+", 90);
                }
                zhuLogoImg.setVisibility(View.INVISIBLE);
                zhuScore.setVisibility(View.VISIBLE);
                zhuScore.setText(matchInfo.hscore + "");
                keLogoImg.setVisibility(View.INVISIBLE);
                keScore.setVisibility(View.VISIBLE);
                keScore.setText(matchInfo.ascore + "");
                firstPg.setVisibility(View.VISIBLE);
                if (bottomStatus) {
                    spSecond.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                // A finished match keeps the scores visible but hides both minute bars.
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_over));

                zhuLogoImg.setVisibility(View.INVISIBLE);
                zhuScore.setVisibility(View.VISIBLE);
                zhuScore.setText(matchInfo.hscore + "");
                keLogoImg.setVisibility(View.INVISIBLE);
                keScore.setVisibility(View.VISIBLE);
                keScore.setText(matchInfo.ascore + "");
                firstPg.setVisibility(View.INVISIBLE);
                spSecond.setVisibility(View.INVISIBLE);
                break;
            // Statuses 5 to 9 switch back to team logos, hide the scores and hide firstPg.
            case 5:
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.cancel));

                zhuLogoImg.setVisibility(View.VISIBLE);
                zhuScore.setVisibility(View.INVISIBLE);
                keLogoImg.setVisibility(View.VISIBLE);
                keScore.setVisibility(View.INVISIBLE);
                firstPg.setVisibility(View.INVISIBLE);
                break;
            case 6:
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_change));

                zhuLogoImg.setVisibility(View.VISIBLE);
                zhuScore.setVisibility(View.INVISIBLE);
                keLogoImg.setVisibility(View.VISIBLE);
                keScore.setVisibility(View.INVISIBLE);
                firstPg.setVisibility(View.INVISIBLE);
                spSecond.setVisibility(View.INVISIBLE);
                break;
            case 7:
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_stop));

                zhuLogoImg.setVisibility(View.VISIBLE);
                zhuScore.setVisibility(View.INVISIBLE);
                keLogoImg.setVisibility(View.VISIBLE);
                keScore.setVisibility(View.INVISIBLE);
                firstPg.setVisibility(View.INVISIBLE);
                spSecond.setVisibility(View.INVISIBLE);


                break;
            case 8:
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_suspend));

                zhuLogoImg.setVisibility(View.VISIBLE);
                zhuScore.setVisibility(View.INVISIBLE);
                keLogoImg.setVisibility(View.VISIBLE);
                keScore.setVisibility(View.INVISIBLE);
                firstPg.setVisibility(View.INVISIBLE);
                spSecond.setVisibility(View.INVISIBLE);
                break;
            case 9:
                vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_undetermined));

                zhuLogoImg.setVisibility(View.VISIBLE);
                zhuScore.setVisibility(View.INVISIBLE);
                keLogoImg.setVisibility(View.VISIBLE);
                keScore.setVisibility(View.INVISIBLE);
                firstPg.setVisibility(View.INVISIBLE);
                spSecond.setVisibility(View.INVISIBLE);
                break;
        }

        // The fragment only learns whether the match has started, so any non-zero status counts,
        // including 5 to 9.
        if (incidentFragment != null) {
            incidentFragment.setMatchStatus(status > 0);
        }
        if (matchStatusItem != null) {
            // The same matchStatusItem object is handed to incidentFragment in
            // setBottomDataAndView, and these fields are kept current here.
            matchStatusItem.status = String.valueOf(status);
            matchStatusItem.hscore = String.valueOf(hscore);
            matchStatusItem.ascore = String.valueOf(ascore);
            matchStatusItem.utime = String.valueOf(min);
        }
    }

    /**
     * Opens the home or away team page. Does nothing until the match details have loaded.
     */
    private void goToTeamMain(boolean isZhu) {
        if (matchInfo == null) return;
        DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-球队详情");

        if (isZhu) {
            FBallTeamMainFragment.launch(mContext, matchInfo.hid,
                    "", matchInfo.hteamname, matchInfo.himg);
        } else {
            FBallTeamMainFragment.launch(mContext, matchInfo.aid,
                    "", matchInfo.ateamname, matchInfo.aimg);
        }
    }

    /**
     * The league page needs a non-empty season id, so title-bar taps before that do nothing.
     */
    private void goToLeagueMatch() {
        if (matchInfo != null && !TextUtils.isEmpty(matchInfo.sid)) {
            LeagueInfoFragment.launch(mContext, matchInfo.lid, matchInfo.sid);
        }
    }

    @Override
    protected void findView() {
        //方法名：addFlags
        //作                 用：加入标志位
        //参数一：标记类型
        //对应的参数类型为：WindowManager.LayoutParams
        mContext.getWindow().addFlags(0x01000000);
        // Must run before initilizeViewAndData, which writes the fid from the launching intent
        // into this item.
        scoreItem = ScoreItemManager.getInstance().getItem(mContext);
        setContentView(R.layout.activity_score_detail_c);
        initFrameFindview();
        rlTitleLayout = (RelativeLayout) findViewById(R.id.rel_top);
        bottomViewPager = (ViewPager) findViewById(R.id.vp_content);
        // Container the chat fragment is added into. changeMenuStatus sets its top margin, and
        // setShowChat slides it in and out.
        mrelChatframe = findViewById(R.id.headlines_fragment);
        firstPg = (SpringProgressView) findViewById(R.id.pg_top_match_saikuang);
        spSecond = (SpringProgressView) findViewById(R.id.progressview2);
        backView = (ImageView) findViewById(R.id.back);

        viewRunBall = findViewById(R.id.progressBall);
        viewStopBall = findViewById(R.id.imageViewNotStart);

        zhuName = (TextView) findViewById(R.id.tv_zhu_name);
        zhuScore = (TextView) findViewById(R.id.tv_zhu_score);
        keName = (TextView) findViewById(R.id.tv_ke_name);
        keScore = (TextView) findViewById(R.id.tv_ke_score);

        zhuLogoImg = (ImageView) findViewById(R.id.iv_zhu_img);
        keLogoImg = (ImageView) findViewById(R.id.iv_ke_img);
        attentionView = (ImageView) findViewById(R.id.iv_right);


        ivChat = (ImageView) findViewById(R.id.ivChat);
        // The chat button, red-packet icon and video entry start hidden. changeMenuStatus,
        // initRedpacket and getDataSuccess reveal them once the data allows.
        ivChat.setVisibility(View.GONE);
        vsTextView = (TextView) findViewById(R.id.tv_vsinfo);
        viewRedpacket = (ImageView) findViewById(R.id.iv_shake_redpacket);
        viewRedpacket.setVisibility(View.GONE);

        viewSaikuang = findViewById(R.id.llSaikuang);
        viewVideo = findViewById(R.id.llVideo);
        viewVideo.setVisibility(View.GONE);

        // The activity itself is the listener, and onClick_Child switches on these view ids.
        viewSaikuang.setOnClickListener(this);
        viewVideo.setOnClickListener(this);

        viewSaikuang.setVisibility(View.VISIBLE);
    }


    /**
     * Wires the collapsing header. The tab strip draws icons, the float header is inflated into
     * rlTop, and the scrollable layout is offset by the title bar height.
     */
    protected void initFrameFindview() {
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setIsIconPager(true);
        pstTabStrip.setHasTopLine(true);
        viewPager = (ViewPager) findViewById(R.id.vp_team);

        rlTop = (ViewGroup) findViewById(R.id.rl_head);
        // getFloatHeadView is an overridable hook; a return of 0 skips the inflation.
        if (getFloatHeadView() != 0) {
            rlTop.addView(LayoutInflater.from(mContext).inflate(getFloatHeadView(), rlTop, false));
        }

        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.default_text);
        slLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        slLayout.setOffsetHeight(AppDeviceInfo.mTitleBarHeight);

        StatusBarColorUtils.setStatusBarColor(this, R.color.statusBarColorDark);
    }


    @Override
    protected void initilizeViewAndData() {
        // The match id arrives in the "id1" extra written by the launch methods, and the score
        // socket is then pointed at that match.
        String id = getIntent().getStringExtra("id1");
        scoreItem.fid = id;
        scoreItem.lname = "";
        scoreItem.status = 0;
        ScoreSocket.getInstance().startSocket();
        ScoreSocket.getInstance().setRBMatchConfig(scoreItem.fid);
        zhuName.setText(null);
        zhuScore.setText(null);
        keName.setText(null);
        keScore.setText(null);
        // Both bars run to 90 minutes. Only firstPg draws progress, and the link lets it drive
        // spSecond.
        firstPg.setMaxCount(90);
        firstPg.ifDrawProgress(true);
        spSecond.setMaxCount(90);
        spSecond.ifDrawProgress(false);
        firstPg.setRelateProgressView(spSecond);
        // Shows the stopped indicator until the first status arrives.
        setBallStatus(false);
    }

    /**
     * Handles one red-packet socket reply. The outer JSON's code, message and data are read first.
     * The key then picks a branch: enterRoom and vie carry a grab result, hisRecord carries a list
     * of supporter entries, and enterGoal says whether a goal packet is open.
     */
    private void handLocalDatas(String key, String datas) throws Exception {
        LogUitls.print(key, datas);
        JSONObject object = null;
        int code = 0;
        String message = null;
        String data = null;
        // When getJSONType returns 0 the payload is not parsed, leaving code at 0 and data and
        // message null.
        if (JSONUtils.getJSONType(datas) != 0) {
            object = JSON.parseObject(datas);
            data = object.getString("data");
            code = object.getIntValue("code");
            message = object.getString("message");

            // For every key except vie, a negative code is toasted here; vie results get their own
            // messages in the switch below.
            if (!"vie".equals(key)) {
                if (code < 0) {
                    ToastUtils.makeTextAndShow(message);
                }
            }
        }

        // Maps the key to an index so the next switch can let enterRoom fall through into vie.
        // Unknown keys stay at -1 and are ignored.
        int keysite = -1;
        switch (key) {
            case "enterRoom":
                keysite = 0;
                break;

            case "vie":
                keysite = 1;
                break;
            case "hisRecord":
                keysite = 2;
                break;

            case "enterGoal":
                keysite = 3;
                break;
        }

        switch (keysite) {
            // This case has no break, so an enterRoom reply is logged and then processed exactly
            // like a vie reply.
            case 0:
                LogUitls.print(datas);
            case 1:
                // Closes the loading dialog opened by the shake handler before any early return.
                hideDialogForLoading();
                if (data == null) {
                    ToastUtils.makeTextAndShow(message);
                    return;
                }
                JSONObject object1 = JSON.parseObject(data);
                int goalid = object1.getIntValue("goalid");
                // A positive code means the grab succeeded. The result dialog is shown, the icon
                // goes back to normal, and the goalid is saved so isNeedShowYaoYiYao will not
                // offer this goal again.
                if (code > 0) {
                    getRedpacketDialog().setQiangSuccess(object1.getString("money"), object1.getString("unit"), object1.getString("goods"));
                    getRedpacketDialog().show();
                    setViewRedpacketStatus(0);
                    getSaveHelper().setValue(goalid);
                } else {
                    // Codes -102, -103 and -104 each reset the icon and save the goalid; -104 also
                    // shows the failure dialog. Any other code only toasts and leaves state
                    // unchanged.
                    switch (code) {
                        case -102:
                            setViewRedpacketStatus(0);
                            getSaveHelper().setValue(goalid);
                            SimpleDialog.create(mContext).showSingleInfo(message);
                            break;
                        case -103:
                            setViewRedpacketStatus(0);
                            SimpleDialog.create(mContext).showSingleInfo(message);
                            getSaveHelper().setValue(goalid);
                            break;
                        case -104:
                            setViewRedpacketStatus(0);
                            getRedpacketDialog().setQiangFail();
                            getRedpacketDialog().show();
                            getSaveHelper().setValue(goalid);
                            ToastUtils.makeTextAndShow(message);
                            break;
                        default:
                            ToastUtils.makeTextAndShow(message);
                            break;
                    }
                }
                // Whatever the outcome, the winners list is requested again, and its reply lands
                // in case 2.
                sendSocketData("hisRecord");
                break;
            case 2:
                if (code > 0) {
                    // Each entry's toString becomes one line in the dialog's list. An empty list
                    // leaves the dialog's previous list in place.
                    List<SupportItem> list = JSON.parseArray(data, SupportItem.class);
                    List<String> listStr = new ArrayList<>(list.size());
                    for (SupportItem item : list) {
                        listStr.add(item.toString());
                    }
                    if (listStr.size() > 0) getRedpacketDialog().setListADs(listStr);
                }
                break;
            case 3:
                // Only codes 1 and 2 with data can open the shake state; anything else resets to
                // the plain icon.
                if (code == 1 || code == 2) {
                    if (data != null && isNeedShowYaoYiYao(JSON.parseObject(data))) {
                        setViewRedpacketStatus(1);
                    } else {
                        setViewRedpacketStatus(0);
                    }
                } else {
                    setViewRedpacketStatus(0);
                }
                break;
        }
    }

    /**
     * Persistent int keyed by this match's fid, holding the last goalid that was won or closed.
     * Created lazily because the fid is only set in initilizeViewAndData.
     */
    private IntValueSaveHelper getSaveHelper() {
        if (saveHelper == null) {
            saveHelper = new IntValueSaveHelper("cache", String.format("redpacketfid_%s", scoreItem.getFid()));
        }
        return saveHelper;
    }


    /**
     * Every red-packet request carries the match id and the user's token. Nothing is sent until
     * joinGoalinMatch has created mRedpacketSocket.
     */
    public void sendSocketData(String key) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("fid", scoreItem.getFid());
            object.put("ck", AppSaveData.getUserVInfo().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mRedpacketSocket != null) mRedpacketSocket.sendSocketMessage(key, object.toString());
    }

    @Override
    protected void getDataSuccess(String order, String result, String message) throws Exception {
        if (order.equals("40006")) {
            MatchInfo info = JSON.parseObject(result, MatchInfo.class);
            // matchid is copied into lid, and the fid is taken from scoreItem rather than from the
            // reply.
            info.lid = info.matchid;
            info.fid = scoreItem.getFid();
            scoreItem.setLid(info.lid);
            if (listFragments == null) initFrameSet(info.tags);
            initMatchInfo(info);
            initRedpacket();

            viewVideo.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);

        }
    }


    @Override
    protected void getDataError(String order, String result, String message) throws Exception {
        // Clearing the flag lets startGetMyData request again when a tab changes or an error retry
        // calls it.
        if (order.equals("40006")) {
            ifGetData = false;
        }
    }


    @Override
    protected void getDataFinish(String order, String result) throws Exception {

    }

    protected int getFloatHeadView() {
        return R.layout.other_scoreinfo_bottom;
    }


    /**
     * Also subscribes to the score socket and starts the first detail request, so it relies on
     * findView and initilizeViewAndData having run.
     */
    @Override
    protected void setOnListener() {
        // Each of these ids must exist in the layout, because the findViewById results are used
        // unchecked.
        int[] ids = {R.id.ivChat, R.id.rl_home, R.id.rl_away, R.id.tv_vsinfo, R.id.iv_right, R.id.back, R.id.rel_top};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        ScoreSocket.getInstance().addScoreNewCallBack(scoreNewLisenter);
        startGetMyData();
    }

    @Override
    public void onBackPressed() {
        // The back key acts like the on-screen back arrow: it closes the live panel if open,
        // otherwise it finishes.
        onClick_Child(backView);
    }

    /**
     * Reports a statistics event per tab position. Positions above 3 report nothing.
     */
    protected void onPagerSelected(int position) {
        switch (position) {
            case 0:
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析");
                break;
            case 1:
                DataStatisticsUtils.onEvent(mContext, "模型", "比赛详情-模型");
                break;
            case 2:
                DataStatisticsUtils.onEvent(mContext, "赔率", "比赛详情-赔率");
                break;
            case 3:
                DataStatisticsUtils.onEvent(mContext, "观点", "比赛详情-观点");

                break;
        }
    }

    /**
     * True only while the header is fully collapsed; setTitleText then shows the scoreline title.
     */
    boolean istopState = false;

    @Override
    public void onTopChanged(float percent, int currentHeight, int maxHeight) {
        if (percent > 2.0f / 3.0f) {
            rlTop.setAlpha(0);
        } else {
            rlTop.setAlpha(1 - percent * 3 / 2.0f);
        }
        boolean state = false;
        if (percent == 1) {
            state = true;
        }

        // The title and progress drawing change only when the header crosses the fully collapsed
        // point, not on every scroll step.
        if (istopState != state) {
            istopState = state;

            setTitleText();
            firstPg.ifDrawProgress(!istopState);
        }
    }

    @Override
    public void startGetMyData() {
        // The flag is set before the request and cleared only on error, so calls made while
        // loading or after a success do nothing.
        if (!ifGetData) {
            ifGetData = true;
            getScoreInfo();
        }
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUitls.print("回调", requestCode + " " + resultCode + " " + data);
        // 10086 is the request code attentionMatch passes to the login redirect; a successful
        // return reloads the match details.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_ODD_COMPANY_REQUEST_CODE:
                    break;
                case EDIT_VIEWPOINT:
                    break;
                case 133:
                    break;
                case 10086:
                    getScoreInfo();
                    break;
            }
        }
    }

    public static final int EDIT_ODD_COMPANY_REQUEST_CODE = 10085;

    public static final int EDIT_VIEWPOINT = 2;


    //获取赛事详情
    private void getScoreInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The reply arrives in getDataSuccess or getDataError with order "40006".
        params.put("fid", scoreItem.fid);
        postData("40006", params, true);
    }

    //比赛详情
    private void initMatchInfo(MatchInfo info) {
        matchInfo = info;
        scoreItem.hname = matchInfo.hname;
        scoreItem.aname = matchInfo.aname;
        scoreItem.lname = matchInfo.lname;
        // Animation is on when the field is missing or equals "1". The flag is read only when
        // IncidentFragment is first created, so later reloads do not change an existing fragment.
        if (matchInfo.animation == null || matchInfo.animation.equals("1")) {
            matchAnimationFlag = true;
        } else {
            matchAnimationFlag = false;
        }

        attentionView.setImageResource(matchInfo.isfollow == 1 ? R.drawable.ic_score_order_true : R.drawable.ic_score_order_false);
        LoaderFactory.getLoader().loadImage(zhuLogoImg, matchInfo.himg, ILoader.Options.create());

        zhuName.setText("" + matchInfo.hteamname);
        zhuScore.setText("" + matchInfo.hscore);
        LoaderFactory.getLoader().loadImage(keLogoImg, matchInfo.aimg, ILoader.Options.create());

        keName.setText("" + matchInfo.ateamname);
        keScore.setText("" + matchInfo.ascore);

        //弹出欧赔中的开始比赛时间
        OddsInfoActivity2.startTime = matchInfo.vsdate;

        //匹配当前状态
        try {
            // The elapsed time must be worked out before setStatus, which derives the displayed
            // minute from it.
            matchInfo.realTime = getOriginalTime(matchInfo.halfstarttime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setStatus(matchInfo.status, matchInfo.realTime, matchInfo.hscore, matchInfo.ascore);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fgAnalyse exists here on every reply because initFrameSet runs first. incidentFragment
        // exists only after the live panel has been opened.
        if (fgAnalyse != null) {
            fgAnalyse.updateAHTeamName(matchInfo.hteamname, matchInfo.ateamname, matchInfo.hid, matchInfo.aid);
        }
        if (incidentFragment != null) {
            incidentFragment.setTeamName(matchInfo.hname, matchInfo.aname);
        }


        // Created once. Later reloads keep the same object and rely on setStatus to refresh its
        // fields.
        if (matchStatusItem == null) {
            matchStatusItem = new MatchStatusItem(matchInfo);
        }
    }

    @Override
    protected String getTitleName() {
        return "比分详情v2.9.6（优化后）";
    }


    /**
     * Builds the three analysis tabs with their normal and selected icon sets, listed in the same
     * order as listFragments. The offscreen limit keeps every page alive, and the scrollable
     * layout follows the selected page.
     */
    private void initFrameSet(List<MatchInfo.Tags> tags) {
        if (isinit) return;
        isinit = true;
        listFragments = new ArrayList<>();


        listFragments.add(fgAnalyse = new AnalyseFramment());

        listFragments.add(new SkillFragment());
        listFragments.add(new LineupFragment());
        mFrameAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments);
        mFrameAdapter.setIconsResource(new int[]{R.drawable.ic_jb, R.drawable.ic_js, R.drawable.ic_zr},
                new int[]{R.drawable.ic_jb_d, R.drawable.ic_js_d, R.drawable.ic_zr_d});
        viewPager.setAdapter(mFrameAdapter);
        viewPager.setOffscreenPageLimit(listFragments.size());

        // The cast requires each page fragment to implement ScrollableHelper.ScrollableContainer,
        // so that the header collapses together with the visible page's scrolling.
        slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) listFragments.get(0));

        pstTabStrip.setViewPager(viewPager);
        pstTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) listFragments.get(position));
                // Changing tabs retries the detail request if an earlier attempt failed.
                startGetMyData();
                onPagerSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slLayout.setOnTopChangedListener(this);
    }


    @Override
    protected void onDestroy() {
        // Teardown unsubscribes from the shared score socket, stops the red-packet socket and the
        // sensor, and clears every handler message and runnable (null matches all). It then
        // releases scoreItem. If one step throws, the catch skips the steps after it.
        super.onDestroy();
        try {
            ScoreSocket.getInstance().removeRBOneConfig();
            ScoreSocket.getInstance().removeScoreNewCallBack(scoreNewLisenter);
            if (mRedpacketSocket != null) {
                mRedpacketSocket.stopSocket();
            }
            if (sensorHelper != null) {
                sensorHelper.onDestory();
            }
            handler.removeCallbacksAndMessages(null);
            ScoreItemManager.getInstance().removeItem(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The title depends on matchInfo, bottomStatus and istopState, and callers rerun this whenever
     * one of them changes. A matchround of "5" appends " 第5轮"; null, "" or "0" append nothing.
     */
    private void setTitleText() {
        if (matchInfo == null) return;

        String roundStr = "";
        if (matchInfo.matchround != null && !matchInfo.matchround.equals("") && !matchInfo.matchround.equals("0")) {
            roundStr = " 第" + matchInfo.matchround + "轮";
        }
        String titleStr = matchInfo.seasonyear + matchInfo.lname + roundStr;


        // With the live panel open or the header collapsed, statuses 1 to 4 show a scoreline such
        // as "A 2-1 B"; other statuses show "A - B".
        if (bottomStatus || istopState) {
            switch (matchInfo.status) {
                case 1:
                case 2:
                case 3:
                case 4:
                    titleStr = matchInfo.hname + " " + matchInfo.hscore + "-" + matchInfo.ascore + " " + matchInfo.aname;
                    break;
                default:
                    titleStr = matchInfo.hname + " - " + matchInfo.aname;
                    break;
            }
        }

        tvTitle.setText(titleStr);
    }

    View mrelChatframe;

    public static final String HELP_KEY_002 = "parmas4";

    /**
     * True while the live or video panel replaces the analysis tabs.
     */
    boolean bottomStatus = false;
    IntValueSaveHelper saveHelper;

    //切换赛况/视频面板与分析页签
    private void changeMenuStatus(boolean status) {
        // Passing true opens the live panel: the analysis layout is hidden, the bottom pager and
        // chat button shown, and spSecond shown for a live match. Passing false returns to the
        // analysis tabs, hides the chat frame and calls onLeave on the fragment.
        if (matchInfo == null) return;

        bottomStatus = status;

        if (status) {
            ivChat.setVisibility(View.VISIBLE);
            pstTabStrip.setVisibility(View.GONE);
            rlTitleLayout.setBackgroundResource(R.drawable.shape_gradient_darkbg_b);
            backView.setImageResource(R.drawable.icon_back_002);
            slLayout.setVisibility(View.GONE);
            bottomViewPager.setVisibility(View.VISIBLE);
            if (scoreItem.isMatchLive()) {
                spSecond.setVisibility(View.VISIBLE);
                if (bottomViewPager.getCurrentItem() == 0) {
                    spSecond.setAlpha(1);
                }
            }
            try {
                // Creates incidentFragment on the first open. On later opens it already exists,
                // and only the mode and margin below change.
                setBottomDataAndView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUitls.printString("redpacket", "setMode " + isVideo);
            if (incidentFragment != null) {
                incidentFragment.setMode(isVideo);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mrelChatframe.getLayoutParams();
                // The chat frame's top margin is scaled from a 750-wide design: 422 units in video
                // mode and 292 otherwise.
                layoutParams.setMargins(0, Loaders.getRealHeight(AppDeviceInfo.mScreenWidth, 750, isVideo ? 422 : 292), 0, 0);
                mrelChatframe.setLayoutParams(layoutParams);
            }
        } else {
            ivChat.setVisibility(View.GONE);
            rlTitleLayout.setBackgroundResource(R.color._00000000);
            spSecond.setVisibility(View.INVISIBLE);
            backView.setImageResource(R.drawable.icon_back_001);
            slLayout.setVisibility(View.VISIBLE);
            pstTabStrip.setVisibility(View.VISIBLE);
            bottomViewPager.setVisibility(View.GONE);
            mrelChatframe.setVisibility(View.GONE);
            if (incidentFragment != null) incidentFragment.onLeave();
        }

        setTitleText();
    }


    /**
     * Builds the live panel once: a single IncidentFragment in its own pager, seeded with status,
     * team names, animation flag, video url and matchStatusItem. Does nothing if matchInfo is null
     * or the fragment already exists.
     */
    private void setBottomDataAndView() {

        if (matchInfo != null) {

            if (incidentFragment == null) {
                ArrayList<Fragment> fragments = new ArrayList<>();

                incidentFragment = IncidentFragment.newInstance(
                        matchInfo.status != 0,
                        "" + matchInfo.hname,
                        "" + matchInfo.aname,
                        matchAnimationFlag
                );
                incidentFragment.setVideoUrl(matchInfo.videourl);
                fragments.add(incidentFragment);

                MainViewPagerAdapter adapter = new MainViewPagerAdapter(mContext.getSupportFragmentManager(), fragments);
                bottomViewPager.setAdapter(adapter);
                bottomViewPager.setOffscreenPageLimit(1);

                incidentFragment.setMatchStatus(matchInfo.status > 0);
                incidentFragment.setRBDatas(matchStatusItem, null);

                incidentFragment.setTeamName(matchInfo.hname, matchInfo.aname);
                if (matchStatusItem != null) {
                    matchStatusItem.status = String.valueOf(matchInfo.status);
                    matchStatusItem.hscore = String.valueOf(matchInfo.hscore);
                    matchStatusItem.ascore = String.valueOf(matchInfo.ascore);
                }
                bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page 0 restores spSecond's full opacity when it is selected.
                        if (position == 0) {
                            spSecond.setAlpha(1);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
        }
    }

    @Override
    public void onClick_Child(View view) {
        switch (view.getId()) {
            case R.id.llVideo:
                doVideo();
                break;
            case R.id.llSaikuang:
            case R.id.tv_vsinfo:
                // The event id is passed unchanged to the click statistics.
                DCEventUtils.addClickEvent("A00092");
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-赛况");
                // Both entries open the live panel in non-video mode, the counterpart of
                // doVideoImpl.
                isVideo = false;
                LogUitls.printString("redpacket", "isVideo " + isVideo);
                changeMenuStatus(true);
                break;
            case R.id.ivChat:
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-赛况-聊天室");
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // The chat fragment is added only once; later taps just slide the existing
                    // frame back in.
                    if (!isaddChat) {
                        isaddChat = true;
                        MatchingChatingFragment fragment = new MatchingChatingFragment();
                        fragment.setOnHideClickCallBack(new IComCallBacks() {
                            @Override
                            public void call(Object o) {
                                setShowChat(false);
                            }
                        });
                        fragment.setFid(scoreItem.fid);
                        // The same params object is changed and reapplied on every callback,
                        // moving the red-packet icon between 300 and 850 design units from the
                        // bottom as chat opens or closes.
                        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewRedpacket.getLayoutParams();
                        fragment.setCallBacks(new IComCallBacks<Boolean>() {
                            @Override
                            public void call(Boolean isShow) {
                                params.setMargins(0, 0, Tools.getDimen750Px(30), isShow ? Tools.getDimen750Px(300) : Tools.getDimen750Px(850));
                                viewRedpacket.setLayoutParams(params);
                            }
                        });
                        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.headlines_fragment, fragment);
                        transaction.addToBackStack(null);
                        // commitAllowingStateLoss lets the add go through even after the activity
                        // state has been saved.
                        transaction.commitAllowingStateLoss();
                    }
                    setShowChat(true);
                }
                break;

            case R.id.iv_right:
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-关注比赛");
                attentionMatch();
                break;
            case R.id.back:
                // With bottomStatus true there is no break, so control falls into the rel_top
                // branch and closes the panel instead of finishing.
                if (!bottomStatus) {
                    finish();
                    break;
                }
            case R.id.rel_top:
                if (bottomStatus) {
                    bottomStatus = false;

                    setTitleText();
                    backView.setImageResource(R.drawable.icon_back_001);
                    changeMenuStatus(false);
                } else {
                    goToLeagueMatch();
                }

                break;
            case R.id.rl_home:
                goToTeamMain(true);
                break;
            case R.id.rl_away:
                goToTeamMain(false);
                break;

        }

    }

    /**
     * 表示是否正在显示视频
     */
    boolean isVideo = false;

    /**
     * Video requires login. On a non-Wi-Fi connection doVideoImpl runs only from the dialog's
     * right button, so cancelling leaves the screen unchanged.
     */
    private void doVideo() {
        if (LoginManager.isLoginAndRedict(mContext)) {
            if (!Network.isWifiConnected(mContext)) {
                SimpleDialog.create(mContext).setTvContent("您当前为非wifi环境\n继续观看会产生流量消耗")
                        .setBtnLeft("取消")
                        .setBtnRight("继续观看")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                doVideoImpl();
                            }
                        });
            } else {
                doVideoImpl();
            }

        }
    }

    /**
     * Opens the live panel in video mode; changeMenuStatus passes isVideo to the fragment and
     * picks the taller chat margin.
     */
    private void doVideoImpl() {
        isVideo = true;
        LogUitls.printString("redpacket", "isVideo " + isVideo);
        changeMenuStatus(true);
    }


    /**
     * Set once the chat fragment has been added, so it is never added twice.
     */
    public boolean isaddChat = false;

    public void setShowChat(boolean isshow) {

        // The frame is made visible before either animation so the slide-out can be seen. The chat
        // button stays hidden until the slide-out finishes.
        mrelChatframe.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.GONE);
        if (isshow) {
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.umeng_socialize_slide_in_from_bottom);
            mrelChatframe.startAnimation(animation);

        } else {
            final Animation animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.umeng_socialize_slide_out_from_bottom);
            mrelChatframe.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mrelChatframe.setVisibility(View.GONE);
                    ivChat.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * Toggles the follow state. A logged-out user is redirected with 10086, and onActivityResult
     * reloads the details afterwards. dealtype "2" removes the follow and "1" adds it, chosen from
     * the current isfollow. Local state flips only on success, and an AttEvent is then posted on
     * EventBus.
     */
    private void attentionMatch() {
        if (scoreItem == null || matchInfo == null) return;
        if (LoginManager.isLoginAndRedict(this, 10086)) {
            Tools.setDisableForAWhile(attentionView);
            HashMap<String, String> params = new HashMap<>();
            params.put("fid", scoreItem.fid);
            params.put("dealtype", matchInfo.isfollow == 1 ? "2" : "1");
            //1添加为关注
            NetRequest.post("40002",
                    params,
                    NetParams.create().setiMessage(IMessage.allMessage),
                    new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity bean) throws Exception {
                            matchInfo.isfollow = matchInfo.isfollow == 1 ? 0 : 1;
                            attentionView.setImageResource(matchInfo.isfollow == 1 ? R.drawable.ic_score_order_true : R.drawable.ic_score_order_false);
                            EventBus.getDefault().post(new EventItem.AttEvent(matchInfo.isfollow==1, ScoreItemManager.getInstance().getItem(mContext).getFid(), -1));
                        }
                    });
        }
    }

    /**
     * Set from MatchInfo.animation in initMatchInfo and read when incidentFragment is created.
     */
    private boolean matchAnimationFlag = false;


    private static final String TAG = "redpacket";

    /**
     * Creates one runnable lazily and reuses it, so removeCallbacks in the cancel and start
     * methods match the posted instance.
     */
    public Runnable getRunnableRemoveYaoyiyao() {
        if (runnableRemoveYaoyiyao == null) {
            runnableRemoveYaoyiyao = new Runnable() {
                @Override
                public void run() {
                    LogUitls.print(TAG, "时间到了停止摇动状态");
                    setViewRedpacketStatus(STATUS_NORMAL);
                }
            };
        }
        return runnableRemoveYaoyiyao;
    }

    Runnable runnableRemoveYaoyiyao;


    private void cancelYaoyiyaoRunnable() {
        handler.removeCallbacks(getRunnableRemoveYaoyiyao());
        LogUitls.print(TAG, "移除摇动状态");
    }

    private void startYaoyiyaoRunnable() {
        LogUitls.print(TAG, timeCancelYaoyiyao + "毫秒后停止摇动状态");
        // Any earlier pending reset is removed first, so only the latest expiry time is in effect.
        handler.removeCallbacks(getRunnableRemoveYaoyiyao());
        handler.postDelayed(getRunnableRemoveYaoyiyao(), timeCancelYaoyiyao);
    }

    /**
     * Milliseconds until the current goal packet expires. isNeedShowYaoYiYao sets it just before
     * setViewRedpacketStatus(1) is applied.
     */
    int timeCancelYaoyiyao;


    /**
     * Switches the icon between plain and shaking; a repeat of the current status is ignored.
     * Normal stops the animation, enables taps and cancels the expiry timer. Shake starts the
     * animation, disables taps and schedules the reset after timeCancelYaoyiyao. Any other value
     * only updates curStatus.
     */
    public void setViewRedpacketStatus(int status) {
        if (this.curStatus == status) {
            return;
        }

        this.curStatus = status;
        switch (status) {
            case STATUS_NORMAL:
                if (viewRedpacket.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) viewRedpacket.getDrawable()).stop();
                }

                viewRedpacket.setImageResource(R.drawable.ic_goalin_redpacket);
                viewRedpacket.setEnabled(true);
                cancelYaoyiyaoRunnable();
                break;
            case STATUS_YAOYIYAO:
                // The shake branch casts the drawable to AnimationDrawable, so this resource must
                // inflate to an animation list.
                viewRedpacket.setImageResource(R.drawable.drawable_goalin_yaoyiyao);
                ((AnimationDrawable) viewRedpacket.getDrawable()).start();
                viewRedpacket.setEnabled(false);
                startYaoyiyaoRunnable();
                break;
        }
    }

    /**
     * Shake events are ignored unless this is true, that is, between onResume and onPause.
     */
    boolean isVisiable = false;

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;

    }

    //摇一摇红包代码
    RedpacketSocket mRedpacketSocket;

    /**
     * Marks the user as joined and opens the red-packet socket, creating it and its listener only
     * once. On connect the listener sends enterRoom, and every server message goes to
     * handLocalDatas. startSocket is called again on each join.
     */
    private void joinGoalinMatch() {
        isCanRedpacket = true;
        if (mRedpacketSocket == null) {
            mRedpacketSocket = new RedpacketSocket();
            mRedpacketSocket.addOnGetSocketDataListener(new SocketMessageListener() {
                @Override
                public void onServerMessage(String key, String datas) throws Exception {
                    handLocalDatas(key, datas);
                }

                @Override
                public void onLocalMessageConnect() throws Exception {
                    sendSocketData("enterRoom");
                }
            });
        }
        mRedpacketSocket.startSocket();
    }

    /**
     * Runs after every detail reply. For a goal match it auto-joins a logged-in user when 40045
     * returns type "1", shows the icon, and wires the icon's click to recheck 40045 before showing
     * a dialog. It also replaces the shake sensor and resets the icon. For other matches it only
     * hides the icon.
     */
    private void initRedpacket() {
        if (matchInfo.isGoalsMatch()) {
            if (Tools.isLogin()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("fid", scoreItem.fid);
                NetRequest.post("40045", params,
                        new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity bean) throws Exception {
                                GoalItem item = JSON.parseObject(bean.getData(), GoalItem.class);
                                if ("1".equals(item.type)) {
                                    joinGoalinMatch();
                                }
                            }
                        });
            }
            viewRedpacket.setVisibility(View.VISIBLE);


            viewRedpacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginManager.isLoginAndRedict(mContext)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("fid", scoreItem.fid);
                        NetRequest.post("40045", params,
                                new NetCallbackImpl() {
                                    @Override
                                    public void onSuccess(NetEntity bean) throws Exception {
                                        GoalItem item = JSON.parseObject(bean.getData(), GoalItem.class);
                                        if ("1".equals(item.type)) {
                                            GoalDialog dialog = new GoalDialog(mContext, item);
                                            dialog.show();
                                            isCanRedpacket = true;
                                        } else {
                                            // Any type other than "1" offers team support first;
                                            // the dialog's callback then follows the match and
                                            // joins the room.
                                            SupportTeamDialog dialog = new SupportTeamDialog(mContext, scoreItem.fid, item);
                                            dialog.setComCallBacks(new IComCallBacks() {
                                                @Override
                                                public void call(Object o) {
                                                    // Supporting a team also follows the match if it is
                                                    // not followed yet. joinGoalinMatch runs right
                                                    // after, without waiting for that follow request.
                                                    if (matchInfo.isfollow != 1) {
                                                        Tools.setDisableForAWhile(attentionView);
                                                        HashMap<String, String> params = new HashMap<>();
                                                        params.put("fid", scoreItem.fid);
                                                        params.put("dealtype", "1");
                                                        NetRequest.post("40002",
                                                                params,
                                                                new NetCallbackImpl() {
                                                                    @Override
                                                                    public void onSuccess(NetEntity bean) throws Exception {
                                                                        matchInfo.isfollow = 1;
                                                                        attentionView.setImageResource(R.drawable.ic_score_order_true);
                                                                        EventBus.getDefault().post(new EventItem.AttEvent(true, ScoreItemManager.getInstance().getItem(mContext).getFid(), -1));
                                                                    }
                                                                });
                                                    }
                                                    joinGoalinMatch();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                });
                    }

                }
            });

            // The previous helper is torn down before a new one is made, since initRedpacket runs
            // on every detail reload.
            if (sensorHelper != null) {
                sensorHelper.onDestory();
            }
            sensorHelper = new SensorManagerHelper(mContext);
            sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    // A user who has not joined sees ToastRPDialog1. A joined user without an open
                    // packet sees ToastRPDialog2. In the shake state a vie request and a loading
                    // dialog go out, and handLocalDatas handles the answer.
                    if (!isVisiable) return;
                    LogUitls.print("onShake", isCanRedpacket + "//" + curStatus);
                    if (isCanRedpacket) {

                        if (curStatus == STATUS_YAOYIYAO) {
                            sendSocketData("vie");
                            showDialogForLoading("正在疯狂抢红包...");

                        } else {
                            getToastRPDDialog2().show();
                        }
                    } else {
                        getToastRPDDialog().show();
                    }
                }
            });


            // On the first call curStatus is -1, so the plain icon is applied. On later reloads
            // the call does nothing if the icon is already normal.
            setViewRedpacketStatus(STATUS_NORMAL);
        } else {
            viewRedpacket.setVisibility(View.GONE);
        }

    }

    /**
     * Created lazily and reused. initDialogEvent ties it to the shake sensor.
     */
    private Dialog getToastRPDDialog2() {
        if (dialogToastRP2 == null) {
            dialogToastRP2 = new ToastRPDialog2(mContext);
            initDialogEvent(dialogToastRP2);
        }
        return dialogToastRP2;
    }

    private Dialog getToastRPDDialog() {
        if (dialogToastRP == null) {
            dialogToastRP = new ToastRPDialog1(mContext);
            initDialogEvent(dialogToastRP);
        }
        return dialogToastRP;
    }

    /**
     * Turns shake detection off while the dialog is showing and back on when it is dismissed, so
     * no shake is handled while it is up.
     */
    private void initDialogEvent(Dialog dialogToastRP) {
        dialogToastRP.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sensorHelper.setEnable(true);
            }
        });
        dialogToastRP.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                sensorHelper.setEnable(false);
            }
        });
    }

    /**
     * The grab result dialog also holds the winners list, and it pauses the shake sensor in the
     * same way.
     */
    private GoalinRedpacket getRedpacketDialog() {
        if (goalinDialog == null) {
            goalinDialog = new GoalinRedpacket(mContext);
            initDialogEvent(goalinDialog);
        }
        return goalinDialog;
    }

    GoalinRedpacket goalinDialog;
    View viewSaikuang, viewVideo;
    private ToastRPDialog1 dialogToastRP;
    private ToastRPDialog2 dialogToastRP2;
    private SensorManagerHelper sensorHelper;
    /**
     * Returns false for a goal whose id is already saved or whose expiry has passed. Otherwise it
     * stores the remaining time in milliseconds for the reset timer; a distance of 30 becomes
     * 30000 ms.
     */
    private boolean isNeedShowYaoYiYao(JSONObject js) {
        int id = js.getIntValue("goalid");
        if (getSaveHelper().getValue() == id) return false;
        timeCancelYaoyiyao = Tools.getDateTimeDistance2Now(js.getString("expiretime")) * 1000;
        return timeCancelYaoyiyao < 0 ? false : true;
    }

    /**
     * Starts the screen with the match id in "id1" and a tab name in "id2".
     */
    public static void launch(Context context, String id, String tab) {
        Intent intent = new Intent(context, ScoreDeatilActivity_c.class);
        intent.putExtra("id1", id);
        intent.putExtra("id2", tab);
        context.startActivity(intent);
    }

    public static void launch(Context context, String id, int tabIndex) {
        // tabIndex must be 0 to 12; any other value throws ArrayIndexOutOfBoundsException before
        // the intent is sent.
        String[] tabs = {"fundamentals", "pan", "skill", "lineup", "master", "europe", "asia", "bigsmall", "rangqiu",
                "hotcold", "panhelper", "normal", "expert"};
        Intent intent = new Intent(context, ScoreDeatilActivity_c.class);
        intent.putExtra("id1", id);
        intent.putExtra("id2", tabs[tabIndex]);
        context.startActivity(intent);
    }

    public static void launch(Context context, String id) {
        // Uses "analyse" as the default tab name.
        launch(context, id, "analyse");
    }

    public static void launchNewTask(Context context, String id) {
        Intent intent = new Intent(context, ScoreDeatilActivity_c.class);
        // FLAG_ACTIVITY_NEW_TASK allows this to start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id1", id);
        intent.putExtra("id2", "analyse");
        context.startActivity(intent);
    }

}
