/*
 * Shows one football match's detail screen: a header with teams, score and an elapsed-minutes
 * ruler; a tabbed pager of analysis pages built from server tags; and a bottom mode with incidents
 * or video, an assistant page and a chat room. The intent carries the match id, and request 40006
 * returns a MatchInfo. The first reply builds the tabs, and every reply refreshes the header and
 * the red-packet button. Score pushes from ScoreSocket pass through the handler into setStatus,
 * which also starts a once-a-minute tick that advances the ruler. For goal matches, a
 * RedpacketSocket and a shake sensor drive a grab flow whose replies are handled in
 * handLocalDatas.
 */
package com.ixvevel.qqsd.match.score.info;

import android.app.Activity;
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
import android.view.WindowManager;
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
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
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
import com.ixvevel.qqsd.match.score.info.analyse_1.AnalyseMainFragment;
import com.ixvevel.qqsd.match.score.info.assistant_1.AssistantFrammet;
import com.ixvevel.qqsd.match.score.info.incident_1.IncidentFragment;
import com.ixvevel.qqsd.match.score.info.master_1.ModeMainFragment;
import com.ixvevel.qqsd.match.score.info.odds.detail.OddsInfoActivity2;
import com.ixvevel.qqsd.match.score.info.odds_1.OddsMainFragment;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionHolderFragment;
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
 * Listens to ScrollableLayout top changes, so the header fades and the title switches as the page
 * collapses.
 */
public class ScoreDeatilActivity extends BaseActivity implements ScrollableLayout.IOnTopChangedListener,
		IErrorRequest {

	public static final String HELP_FILE = "parmas2";
	public static final String HELP_KEY_001 = "parmas3";
	public static final String HELP_KEY_002 = "parmas4";
	public static final String HELP_KEY_003 = "parmas5";

	public static final int EDIT_VIEWPOINT=2;
	/**
	 * Log tag for the shake-state timer and redpacket socket logs.
	 */
	private static final String TAG = "redpacket";

	private final int STATUS_NORMAL = 0;
	private final int STATUS_YAOYIYAO = 1;
	/**
	 * Starts at -1, which matches neither STATUS_NORMAL nor STATUS_YAOYIYAO, so the first
	 * setViewRedpacketStatus call always takes effect.
	 */
	private int curStatus = -1;
	/**
	 * Set true in onResume and false in onPause; onShake ignores shakes while it is false.
	 */
	boolean isVisiable = false;
	/**
	 * Set by joinGoalinMatch and after a supported-team click; while it is false, a shake only
	 * shows ToastRPDialog1.
	 */
	boolean isCanRedpacket = false; // 是否能抢红包
	protected MyFragmentPagerAdapter mFrameAdapter;
	protected ScrollableLayout slLayout;
	protected ArrayList<String> mianTitles;
	protected List<Fragment> listFragments;
	protected PagerSlidingTabStrip pstTabStrip;
	protected ViewPager viewPager;
	protected TextView tvTitle;
	public static final int EDIT_ODD_COMPANY_REQUEST_CODE = 10085;
	protected AnalyseMainFragment fgAnalyseMain;
	protected OpinionHolderFragment mOpinion;
	protected ModeMainFragment modeMain;
	protected OddsMainFragment fgOdds;
	protected PagerSlidingTabStrip pstTabStripSub;

	protected RelativeLayout rlTitleLayout;

	ImageView backView;
	View bottomView;
	ImageView bottomM1;
	ImageView bottomM2;
	ImageView bottomM3;
	ViewPager bottomViewPager;

	SpringProgressView firstPg;
	SpringProgressView spSecond;
	View viewRunBall;
	View viewStopBall;
	View viewSaikuang;
	View viewVideo;

	TextView zhuName;
	TextView zhuScore;
	TextView keName;
	TextView keScore;
	ImageView zhuLogoImg;
	ImageView keLogoImg;
	ImageView attentionView;
	protected ViewGroup rlTop;
	/**
	 * Tab or sub-tab key from intent extra id2. initFrameSet compares it with tag urls and
	 * switches on it, so it must be non-null; every launch method here sets it.
	 */
	String firstPager;
	private TextView vsTextView;
	View mrelChatframe;
	IncidentFragment incidentFragment;
	/**
	 * Per-context item from ScoreItemManager, removed again in onDestroy. It holds fid, names and
	 * status that requests and sockets read.
	 */
	private ScoreItem scoreItem;
	/**
	 * Null until the first 40006 reply; most header and menu methods return early while it is
	 * null.
	 */
	private MatchInfo matchInfo;
	// 处理比分推送和滚球计时
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Score push from scoreNewLisenter. obj is {status, elapsed ms since the half started,
			// home score, away score}. A failed parse leaves obj null, so values[0] throws and is
			// caught here.
			if (msg.what == 10087) {
				try {
					long[] values = (long[]) msg.obj;
					setStatus((int) values[0], values[1], (int) values[2], (int) values[3]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == WHAT_RUNBALL_ADDTIME) {
				// Minute tick. It recomputes elapsed time from halfstarttime, floors it to whole
				// minutes (at least 1) and reposts itself every 60 s until the half's cap.
				// Example: 23.5 minutes into the second half gives 23 + 45 = 68 on the ruler.
				setBallStatus(true);
				int half = (Integer) msg.obj;
				try {
					matchInfo.realTime = getOriginalTime(matchInfo.halfstarttime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				long current = 1;
				long minutes = matchInfo.realTime / (60 * 1000);
				if (minutes >= 1) current = minutes;
				// First half caps at 45. Past that the tick stops reposting and the ruler stays at
				// 45.
				if (half == WHAT_RUNBALL_ADDTIME_OBJ_FIRST) {
					if (current <= 45) {
						Message next = new Message();
						next.what = WHAT_RUNBALL_ADDTIME;
						next.obj = WHAT_RUNBALL_ADDTIME_OBJ_FIRST;
						handler.sendMessageDelayed(next, 60 * 1000L);
						vsTextView.setText(matchInfo.getVSDate() + "\n" + getString(R.string.score_fhalf));
						firstPg.setCurrentCount(current);
					} else {
						vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_fhalf));
						firstPg.setCurrentCount(45f);
					}
				} else {
					// Second-half minutes are offset by 45 so the ruler shows match minutes; it
					// stops at 90.
					current += 45;
					if (current <= 90) {
						Message next = new Message();
						next.what = WHAT_RUNBALL_ADDTIME;
						next.obj = WHAT_RUNBALL_ADDTIME_OBJ_SECOND;
						handler.sendMessageDelayed(next, 60 * 1000L);
						vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
						firstPg.setCurrentCount(current);
					} else {
						vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
						firstPg.setCurrentCount(90f);
					}
				}
				// Keeps the assistant page's minute equal to the ruler value.
				if (runBallFragment != null) {
					runBallFragment.setUpData((int) firstPg.getCurrentCount());
				}
			}
			return false;
		}
	});
	/**
	 * Shown on a shake before the user has joined the goal room; created lazily in
	 * getToastRPDDialog.
	 */
	private ToastRPDialog1 dialogToastRP;
	/**
	 * Shown on a shake after joining but outside the shake state.
	 */
	private ToastRPDialog2 dialogToastRP2;
	/**
	 * Result dialog for grabs; it also receives the record list from hisRecord replies.
	 */
	GoalinRedpacket goalinDialog;
	/**
	 * Remembers the last goalid already handled for this match; see getSaveHelper.
	 */
	IntValueSaveHelper saveHelper;
	//activity 界面红包按钮
	ImageView viewRedpacket;
	/**
	 * A single lazily created instance, so removeCallbacks always finds the same runnable that
	 * postDelayed queued.
	 */
	Runnable runnableRemoveYaoyiyao;
	/**
	 * Milliseconds until the shake state reverts to normal; set by isNeedShowYaoYiYao.
	 */
	int timeCancelYaoyiyao;
	/**
	 * Second bottom page, created in setBottomDataAndView; null until bottom mode has first been
	 * opened.
	 */
	AssistantFrammet runBallFragment;
	/**
	 * Chooses video mode (true) or incident mode (false) when bottom mode opens.
	 */
	boolean isVideo = false;
	/**
	 * Ensures the chat fragment is added to headlines_fragment only once.
	 */
	public boolean isaddChat = false;

	public ScoreDeatilActivity() {

	}

	@Override
	protected void findView() {
		mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// scoreItem must exist here, because initilizeViewAndData writes the fid, league name and
		// status into it.
		scoreItem = ScoreItemManager.getInstance().getItem(mContext);
		setContentView(R.layout.activity_score_detail);
		initFrameFindview();
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rel_top);
		bottomViewPager = (ViewPager) findViewById(R.id.vp_content);
		bottomView = findViewById(R.id.ll_bottom_menu);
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
		bottomM1 = (ImageView) findViewById(R.id.rb_bottom_001);
		bottomM2 = (ImageView) findViewById(R.id.rb_bottom_002);
		bottomM3 = (ImageView) findViewById(R.id.rb_bottom_003);
		vsTextView = (TextView) findViewById(R.id.tv_vsinfo);
		viewRedpacket = (ImageView) findViewById(R.id.iv_shake_redpacket);
		viewRedpacket.setVisibility(View.GONE);//先隐藏 然后根据状态逻辑处理
		viewSaikuang = findViewById(R.id.llSaikuang);
		viewVideo = findViewById(R.id.llVideo);
		viewVideo.setVisibility(View.GONE);
		viewSaikuang.setOnClickListener(this);
		viewVideo.setOnClickListener(this);


		ivSendOpinion = (ImageView) findViewById(R.id.btn_send);
		ivSendOpinion.setVisibility(View.GONE);
	}

	/**
	 * When the runnable fires, it returns the red-packet button to the normal state.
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

	private void cancelYaoyiyaoRunnable() {
		handler.removeCallbacks(getRunnableRemoveYaoyiyao());
		LogUitls.print(TAG, "移除摇动状态");
	}

	/**
	 * Any pending revert is removed first, so entering the shake state again restarts the
	 * countdown instead of queuing a second one.
	 */
	private void startYaoyiyaoRunnable() {
		LogUitls.print(TAG, timeCancelYaoyiyao + "毫秒后停止摇动状态");
		handler.removeCallbacks(getRunnableRemoveYaoyiyao());
		handler.postDelayed(getRunnableRemoveYaoyiyao(), timeCancelYaoyiyao);
	}

	/**
	 * Switches the red-packet button between the static normal image and the animated shake image,
	 * and controls the timer that ends the shake state.
	 */
	public void setViewRedpacketStatus(int status) {
		// A repeated status does nothing, so the animation and timer are not restarted.
		if (curStatus == status) return;
		curStatus = status;
		switch (status) {
			// Normal: stop any running frame animation, show the static image, re-enable taps and
			// drop the pending revert.
			case STATUS_NORMAL:
				if (viewRedpacket.getDrawable() instanceof AnimationDrawable) {
					((AnimationDrawable) viewRedpacket.getDrawable()).stop();
				}
				viewRedpacket.setImageResource(R.drawable.ic_goalin_redpacket);
				viewRedpacket.setEnabled(true);
				cancelYaoyiyaoRunnable();
				break;
			case STATUS_YAOYIYAO:
				// Shake state: start the frame animation, disable the button and schedule a return
				// to normal after timeCancelYaoyiyao ms.
				viewRedpacket.setImageResource(R.drawable.drawable_goalin_yaoyiyao);
				((AnimationDrawable) viewRedpacket.getDrawable()).start();
				viewRedpacket.setEnabled(false);
				startYaoyiyaoRunnable();
				break;
		}

	}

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

	/**
	 * Marks the user as able to grab and connects the red-packet socket. The socket and its
	 * listener are created once; startSocket runs on every call.
	 */
	private void joinGoalinMatch() {
		isCanRedpacket=true;
		if (mRedpacketSocket == null) {
			mRedpacketSocket = new RedpacketSocket();
			mRedpacketSocket.addOnGetSocketDataListener(new SocketMessageListener() {
				@Override
				public void onServerMessage(String tag, String data) throws Exception {
					// Every server reply, keyed by tag, goes through handLocalDatas.
					handLocalDatas(tag, data);
				}

				@Override
				public void onLocalMessageConnect() throws Exception {
					// On connect, sends enterRoom; its reply is handled like a grab result in
					// handLocalDatas.
					sendSocketData("enterRoom");
				}
			});
		}
		mRedpacketSocket.startSocket();
	}

	/**
	 * Runs after every 40006 reply. For goal matches it joins the room if the user already
	 * supports a team, wires the button click, rebuilds the shake helper and resets the button.
	 * Otherwise the button stays hidden.
	 */
	private void initRedpacket() {
		if (matchInfo.isGoalsMatch()) {
			// 如果登陆过了则加入直播间
			if (Tools.isLogin()) {
				HashMap<String, String> map = new HashMap<>();
				map.put("fid", scoreItem.fid);
				// Request 40045 with fid returns a GoalItem. Type "1" means the user already
				// supports a team, so the room is joined without a tap.
				NetRequest.post("40045", map, new NetCallbackImpl() {
					@Override
					public void onSuccess(NetEntity data) throws Exception {

						GoalItem goalItem = JSON.parseObject(data.getData(), GoalItem.class);
						// 是否支持,0是未支持 1是支持
						if ("1".equals(goalItem.type)) {
							joinGoalinMatch();
						}
					}
				});

			}

			viewRedpacket.setVisibility(View.VISIBLE);
			viewRedpacket.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Requires login; isLoginAndRedict handles the redirect when the user is not
					// logged in.
					if (LoginManager.isLoginAndRedict(mContext)) {
						HashMap<String, String> map = new HashMap<>();
						map.put("fid", scoreItem.fid);
						NetRequest.post("40045", map, new NetCallbackImpl() {
							@Override
							public void onSuccess(NetEntity data) throws Exception {
								GoalItem goalItem = JSON.parseObject(data.getData(), GoalItem.class);
								// 是否支持,0是未支持 1是支持

								if ("1".equals(goalItem.type)) {
									// Already supporting: show GoalDialog and allow shake
									// grabbing.
									new GoalDialog(mContext, goalItem).show();
									isCanRedpacket=true;
								} else {
									// Not yet supporting: SupportTeamDialog. Its callback follows
									// the match if needed and then joins the room.
									SupportTeamDialog dialog = new SupportTeamDialog(mContext, scoreItem.fid,
											goalItem);
									dialog.setComCallBacks(new IComCallBacks() {
										@Override
										public void call(Object data) {
											// Follows with dealtype 1 only when not already
											// followed, so choosing a team never unfollows. The
											// AttEvent on EventBus announces the new follow state.
											if (matchInfo.isfollow!=1) {
												Tools.setDisableForAWhile(attentionView);
												HashMap<String, String> atRequestMap = new HashMap<>();
												atRequestMap.put("fid", scoreItem.fid);
												atRequestMap.put("dealtype", "1");
												NetRequest.post("40002", atRequestMap, new NetCallbackImpl() {
													@Override
													public void onSuccess(NetEntity data) throws Exception {
														matchInfo.isfollow = 1;
														attentionView.setImageResource(R.drawable.ic_score_order_true);
														EventBus.getDefault().post(new EventItem.AttEvent(true, ScoreItemManager.getInstance().getItem(mContext).getFid(),-1));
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
			// The previous helper is destroyed before a new one is built, because this method runs
			// on every match refresh.
			if (sensorHelper != null) {
				sensorHelper.onDestory();
			}
			sensorHelper = new SensorManagerHelper(mContext);
			sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
				@Override
				public void onShake() {
					// Shakes are acted on only while visible. In the joined and shaking state a
					// shake sends vie and shows a loading dialog. Joined but not shaking shows
					// ToastRPDialog2. Not joined shows ToastRPDialog1.
					if (isVisiable == false) return;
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
			// Resets to normal. On the first pass curStatus is -1, so this always applies.
			setViewRedpacketStatus(STATUS_NORMAL);
		} else {
			viewRedpacket.setVisibility(View.GONE);
		}
	}

	/**
	 * Lazily created; initDialogEvent ties its visibility to the shake sensor.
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
	 * The shake sensor is disabled while the dialog is shown and re-enabled on dismiss, so a shake
	 * cannot open a dialog over another one.
	 */
	private void initDialogEvent(Dialog dialog) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				sensorHelper.setEnable(true);
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				sensorHelper.setEnable(false);
			}
		});
	}

	/**
	 * Lazily created result dialog for grabs and history, wired to the sensor like the toast
	 * dialogs.
	 */
	private GoalinRedpacket getRedpacketDialog() {
		if (goalinDialog == null) {
			goalinDialog = new GoalinRedpacket(mContext);
			initDialogEvent(goalinDialog);
		}
		return goalinDialog;
	}

	/**
	 * 初始化嵌套组件
	 */
	protected void initFrameFindview() {
		pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
		pstTabStrip.setHasTopLine(true);
		pstTabStripSub = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip_sub);
		pstTabStripSub.setHasTopLine(true);

		viewPager = (ViewPager) findViewById(R.id.vp_team);
		rlTop = (ViewGroup) findViewById(R.id.rl_head);

		// 注入头布局
		if (getFloatHeadView() != 0) {
			// Inflated with attachToRoot false and then added, so the inflated root keeps its own
			// layout params inside rlTop.
			rlTop.addView(LayoutInflater.from(mContext).inflate(getFloatHeadView(), rlTop, false));
		}

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.default_text);
		slLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
		slLayout.setOffsetHeight(AppDeviceInfo.mTitleBarHeight);
	}

	// 记录创建了哪些数据
	protected HashMap<Integer, MatchInfo.Tags> mapSubtags = new HashMap<>();

	/**
	 * Builds the top tabs once, from the server tags. The "analyse", "model", "odd" and "viewpoint"
	 * tags produce a page; other tags are skipped.
	 */
	private void initFrameSet(List<MatchInfo.Tags> subTags) {
		// Later 40006 replies must not rebuild the pager, so this runs once.
		if (isinit) return;// 仅仅设置一次
		isinit = true;
		listFragments = new ArrayList<>();
		mianTitles = new ArrayList<>();
		List<Integer> listSubCount = new ArrayList<>();
		// 动态生成对应的
		String url;
		int index = 0;
		// Only these four urls create a page. Each page's title, tag and sub-tag count are
		// recorded at the same index as its fragment.
		for (MatchInfo.Tags tag : subTags) {
			url = tag.url;
			if ("analyse".equals(url)) {
				fgAnalyseMain = new AnalyseMainFragment().setSubtags(tag.subtags);
				listFragments.add(fgAnalyseMain);
			} else if ("model".equals(url)) {
				modeMain = new ModeMainFragment().setSubtags(tag.subtags);
				listFragments.add(modeMain);
			} else if ("odd".equals(url)) {
				fgOdds = new OddsMainFragment().setSubtags(tag.subtags);
				listFragments.add(fgOdds);
			} else if ("viewpoint".equals(url)) {
				mOpinion = new OpinionHolderFragment().setSubtags(tag.subtags);
				listFragments.add(mOpinion);
			} else {
				continue;
			}
			mianTitles.add(tag.title);
			mapSubtags.put(index, tag);
			listSubCount.add(tag.subtags.size());
			index++;
		}

		// The offscreen limit equals the page count, so every top page stays created while
		// switching.
		viewPager.setAdapter(mFrameAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments,
				mianTitles));
		viewPager.setOffscreenPageLimit(listFragments.size());
		// The first page must implement ScrollableContainer and at least one tag must produce a
		// page; otherwise this get or cast throws.
		ScrollableHelper.ScrollableContainer scrollableContainer = (ScrollableHelper.ScrollableContainer) listFragments.get(0);
		slLayout.getHelper().setCurrentScrollableContainer(scrollableContainer);
		pstTabStrip.setViewPager(viewPager);
		pstTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// On a page change the scrollable layout follows the new page, startGetMyData
				// resends 40006 if the flag is clear, and stats and the sub strip are updated.
				slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) listFragments.get(position));
				startGetMyData();
				onPagerSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		slLayout.setOnTopChangedListener(this);
		// 初始化选中事件
		int selectNum = 0;
		// 直接从默认的 tab 位置直接跳转
		int delayIndex = 0;
		boolean isFind = false;
		// Finds firstPager among sub-tag urls. Example: page 2 is odd with sub-tags [europe, asia]
		// and firstPager is "asia", so selectNum becomes 2 and delayIndex becomes 1.
		for (int i = 0; i < mapSubtags.size(); i++) {
			for (int j = 0; j < mapSubtags.get(i).subtags.size(); j++) {
				if (firstPager.equals(mapSubtags.get(i).subtags.get(j).url)) {
					selectNum = i;
					delayIndex = j;
					isFind = true;
					break;
				}
			}
			if (isFind)
				break;
		}
		// Not found as a sub-tag: match it against the top-level names, with delayIndex left at 0.
		if (!isFind) {
			String[] tabNames = new String[]{"analyse", "model", "odd", "viewpoint"};
			for (int i = 0; i < tabNames.length; i++) {
				if (tabNames[i].equals(firstPager)) {
					selectNum = i;
					break;
				}
			}
		}
		viewPager.setCurrentItem(selectNum);
		// Called directly so stats and the sub tab strip are set for the initial page.
		onPagerSelected(selectNum);
		int buildIndex;
		// Maps firstPager to a sub-page group: 0–3 belong to the analysis page, 4–5 to the model
		// page, 6–10 to odds and 11–12 to opinion. Unknown keys give -1 and nothing is
		// preselected. Example: "asia" gives 7, so fgOdds.setDelayIndex(1).
		switch (firstPager) {
			case "pan":
				buildIndex = 1;
				break;
			case "analyse":
				buildIndex = 0;
				break;
			case "lineup":
				buildIndex = 3;

				break;
			case "skill":
				buildIndex = 2;
				break;
			case "europe":
				buildIndex = 6;
				break;
			case "asia":
				buildIndex = 7;
				break;
			case "bigsmall":
				buildIndex = 8;
				break;
			case "rangqiu":
				buildIndex = 9;
				break;
			case "hotcold":
				buildIndex = 10;
				break;
			case "master":
				buildIndex = 4;
				break;
			case "panhelper":
				buildIndex = 5;
				break;
			case "normal":
				buildIndex = 11;
				break;
			case "expert":
				buildIndex = 12;
				break;
			default:
				buildIndex = -1;
				break;
		}
		switch (buildIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
				fgAnalyseMain.setDelayIndex(delayIndex);
				break;
			case 4:
			case 5:
				modeMain.setDelayIndex(delayIndex);
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				fgOdds.setDelayIndex(delayIndex);
				break;
			case 11:
			case 12:
				mOpinion.setInitPagerIndex(delayIndex);
				break;
		}
	}

	/**
	 * Rebuilt by initRedpacket and destroyed in onDestroy.
	 */
	private SensorManagerHelper sensorHelper;
	/**
	 * Created on the first join and stopped in onDestroy.
	 */
	RedpacketSocket mRedpacketSocket;

	@Override
	protected void initilizeViewAndData() {
		Intent intent = getIntent();

		// id1 is the match id; id2 names the page to open first.
		String fid = intent.getStringExtra("id1");

		firstPager = intent.getStringExtra("id2");
		scoreItem.fid = fid;
		scoreItem.lname = "";
		scoreItem.status = 0;

		// Starts the shared score socket and points its live config at this match; onDestroy
		// removes both the config and the callback.
		ScoreSocket.getInstance().startSocket();

		ScoreSocket.getInstance().setRBMatchConfig(scoreItem.fid);

		zhuName.setText(null);
		zhuScore.setText(null);

		keName.setText(null);
		keScore.setText(null);

		// Both rulers span 90 minutes. Only firstPg draws progress, and spSecond is linked to it.
		firstPg.setMaxCount(90);
		firstPg.ifDrawProgress(true);
		spSecond.setMaxCount(90);
		spSecond.ifDrawProgress(false);

		firstPg.setRelateProgressView(spSecond);
		setBallStatus(false);
	}

	/**
	 * Handles redpacket socket replies by tag. enterRoom and vie carry grab results, hisRecord
	 * carries the record list, and enterGoal announces a goal packet.
	 */
	private void handLocalDatas(String tag, String message) throws Exception {
		LogUitls.print(tag, message);
		int type = JSONUtils.getJSONType(message);
		JSONObject json = null;
		String data = null;
		String msg = null;
		int code = 0;
		// Only when getJSONType reports a JSON type are data, code and message read. Otherwise
		// data stays null and code stays 0.
		if (type != 0) {
			json = JSON.parseObject(message);
			data = json.getString("data");
			code = json.getIntValue("code");
			msg = json.getString("message");
			// 摇一摇的时候，不需要吐司信息
			if (!"vie".equals(tag) && code < 0) {
				ToastUtils.makeTextAndShow(msg);
			}
		}
		// The tag is turned into an index so the enterRoom case can fall through into vie.
		int index = -1;
		switch (tag) {
			case "enterRoom":
				index = 0;
				break;
			case "vie":
				index = 1;
				break;
			case "hisRecord":
				index = 2;
				break;
			case "enterGoal":
				index = 3;
				break;
		}
		switch (index) {
			case 0:
				LogUitls.print(message);
				// 不 break，继续按抢红包的结果处理
			case 1:
				hideDialogForLoading();
				// A reply without data only shows its message and skips the hisRecord request.
				if (data == null) {
					ToastUtils.makeTextAndShow(msg);
					return;
				}
				JSONObject dv = JSON.parseObject(data);
				int goalId = dv.getIntValue("goalid");
				// Positive code: show the won amount, reset the button and save the goalid so this
				// goal is not offered again.
				if (code > 0) {
					// 显示在弹出框
					GoalinRedpacket dialog = getRedpacketDialog();
					dialog.setQiangSuccess(dv.getString("money"), dv.getString("unit"), dv.getString("goods"));
					dialog.show();
					// 这时候需要换为普通态
					setViewRedpacketStatus(STATUS_NORMAL);
					getSaveHelper().setValue(goalId);
				} else {
					// Codes -102, -103 and -104 also save the goalid and reset the button; -104
					// shows the fail dialog. Any other negative code only shows the message.
					switch (code) {
						case -102: {
							setViewRedpacketStatus(STATUS_NORMAL);
							getSaveHelper().setValue(goalId);
							SimpleDialog.create(mContext).showSingleInfo(msg);
							break;
						}
						case -103: {
							setViewRedpacketStatus(STATUS_NORMAL);
							SimpleDialog.create(mContext).showSingleInfo(msg);
							getSaveHelper().setValue(goalId);
							break;
						}
						case -104: {
							setViewRedpacketStatus(STATUS_NORMAL);
							getRedpacketDialog().setQiangFail();
							getRedpacketDialog().show();
							getSaveHelper().setValue(goalId);
							ToastUtils.makeTextAndShow(msg);
							break;
						}
						default:
							ToastUtils.makeTextAndShow(msg);
					}
				}
				// After any enterRoom or vie reply with data, request the record list for the
				// result dialog.
				sendSocketData("hisRecord");
				break;
			case 2: {
				// Each SupportItem is turned into a string line; an empty list leaves the dialog's
				// lines unchanged.
				if (code > 0) {
					List<SupportItem> items = JSON.parseArray(data, SupportItem.class);
					List<String> listADs = new ArrayList<>(items.size());
					for (SupportItem item : items) {
						listADs.add(item.toString());
					}
					if (listADs.size() > 0) {
						getRedpacketDialog().setListADs(listADs);
					}
				}
				break;
			}
			case 3: {
				// Codes 1 and 2 announce a goal packet. The shake state is entered only if
				// isNeedShowYaoYiYao accepts the data; any other code resets to normal.
				if (code == 1 || code == 2) {
					if (data != null && isNeedShowYaoYiYao(JSON.parseObject(data))) {
						setViewRedpacketStatus(STATUS_YAOYIYAO);
					} else {
						setViewRedpacketStatus(STATUS_NORMAL);
					}
				} else {
					setViewRedpacketStatus(STATUS_NORMAL);
				}
				break;
			}
		}
	}

	/**
	 * Rejects a goalid already saved by a grab result. Otherwise it stores the time left until
	 * expiretime in ms and accepts it if that is not negative. Example: 30 s left gives 30000 ms;
	 * an expired time gives a negative value and false.
	 */
	private boolean isNeedShowYaoYiYao(JSONObject data) {
		int id = data.getIntValue("goalid");
		int currId = getSaveHelper().getValue();
		if (currId == id) return false;
		String strNatTime = data.getString("expiretime");
		timeCancelYaoyiyao = Tools.getDateTimeDistance2Now(strNatTime) * 1000;
		return timeCancelYaoyiyao >= 0;
	}

	/**
	 * Keyed per match as redpacketfid_<fid> in the "cache" store, so handled goal ids do not carry
	 * over between matches.
	 */
	private IntValueSaveHelper getSaveHelper() {
		if (saveHelper == null) {
			saveHelper = new IntValueSaveHelper("cache", String.format("redpacketfid_%s",
					scoreItem.getFid()));
		}
		return saveHelper;
	}

	/**
	 * Every socket message carries the match fid and the user token as ck. Without a socket the
	 * message is dropped.
	 */
	public void sendSocketData(String tag) {
		org.json.JSONObject jsonObject = new org.json.JSONObject();

		try {
			jsonObject.put("fid", scoreItem.getFid());
			jsonObject.put("ck", AppSaveData.getUserVInfo().getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mRedpacketSocket != null) {
			mRedpacketSocket.sendSocketMessage(tag, jsonObject.toString());
		}
	}

	@Override
	protected void getDataSuccess(String action, String json, String originalJson) throws Exception {
		// The match reply fills lid from matchid and fid from the current item before the UI uses
		// it.
		if (action.equals("40006")) {//战况相关信息
			MatchInfo data = JSON.parseObject(json, MatchInfo.class);
			data.lid = data.matchid;
			data.fid = scoreItem.getFid();
			scoreItem.setLid(data.lid);
			// Tabs are built only from the first reply.
			if (listFragments == null) {
				initFrameSet(data.tags);
			}
			// initMatchInfo must run first, because initRedpacket reads matchInfo.
			initMatchInfo(data);
			initRedpacket();
		}
	}

	@Override
	protected void getDataError(String action, String json, String originalJson) throws Exception {
		if (action.equals("40006")) {//战况相关信息
			// Clearing the flag lets startGetMyData send 40006 again, for example on the next page
			// change.
			ifGetData = false;
		}
	}

	@Override
	protected void getDataFinish(String action, String json) throws Exception {
	}

	/**
	 * Layout injected into rl_head by initFrameFindview; returning 0 skips the injection.
	 */
	protected int getFloatHeadView() {
		return R.layout.other_scoreinfo_bottom;
	}

	/**
	 * Tells the opinion page whether it is showing (position 3), logs a stat per page and shows
	 * the sub tab strip only for pages that implement Indicator.
	 */
	protected void onPagerSelected(int position) {
		if (mOpinion != null) {
			mOpinion.onPageChecked(position == 3);
		}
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
		Fragment fragment = listFragments.get(position);
		// Indicator pages bind the shared sub strip to their inner tabs.
		if (fragment instanceof Indicator) {
			((Indicator) fragment).setIndicator(pstTabStripSub);
			pstTabStripSub.setVisibility(View.VISIBLE);
		} else {
			pstTabStripSub.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setOnListener() {
		// Every id here, including back and the title bar, is routed to onClick_Child.
		int[] ids = new int[]{R.id.rl_home, R.id.rl_away, R.id.tv_vsinfo, R.id.iv_right, R.id.rb_bottom_001,
				R.id.rb_bottom_002, R.id.rb_bottom_003, R.id.back, R.id.rel_top};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// 加载数据
		ScoreSocket.getInstance().addScoreNewCallBack(scoreNewLisenter);
		// First 40006 request, sent after the score callback is registered.
		startGetMyData();
	}

	@Override
	protected String getTitleName() {
		return "比分详情v2.9.6（优化后）";
	}

	@Override
	public boolean isStatusBarLightStyle() {
		return false;
	}

	/**
	 * The header fades as 1 − 1.5 × progress and is fully hidden past two thirds. Example:
	 * progress 0.4 gives alpha 0.4.
	 */
	@Override
	public void onTopChanged(float progress, int scrollY, int headerHeight) {
		if (progress > 0.666666667f) {
			rlTop.setAlpha(0f);
		} else {
			rlTop.setAlpha(1 - (3 * progress / 2));
		}

		// Only a change of the fully collapsed state (progress exactly 1) switches the title and
		// the ruler's progress drawing.
		boolean istopTmp = progress == 1;
		if (istopState != istopTmp) {
			istopState = istopTmp;
			setTitleText();
			firstPg.ifDrawProgress(!istopState);
		}
	}

	/**
	 * True while the scrollable header is fully collapsed; setTitleText then shows the short
	 * title.
	 */
	boolean istopState = false;// 是否在最上面

	@Override
	public void onBackPressed() {
		onClick_Child(backView);
	}

	/**
	 * Sends 40006 only while ifGetData is clear, so repeated page changes do not stack requests.
	 */
	@Override
	public void startGetMyData() {
		if (!ifGetData) {
			ifGetData = true;
			getScoreInfo();
		}

	}

	@Override
	public void onClick_Child(View v) {
		switch (v.getId()) {
			// Opens bottom mode showing incidents instead of video.
			case R.id.llSaikuang:
			case R.id.tv_vsinfo:
				DCEventUtils.addClickEvent("A00092");
				//赛况
				DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-赛况");
				isVideo = false;
				LogUitls.printString("redpacket", "isVideo " + isVideo);
				changeMenuStatus(true);
				break;
			case R.id.llVideo:
				// 视频
				doVideo();
				break;
			case R.id.rl_home:
				goToTeamMain(true);
				break;
			case R.id.rl_away:
				goToTeamMain(false);
				break;
			// Outside bottom mode, back finishes the activity. Inside bottom mode it falls through
			// to rel_top, which leaves bottom mode instead.
			case R.id.back:
				if (bottomStatus == false) {
					finish();
					break;
				}
			case R.id.rel_top:
				if (bottomStatus) {// 底部已经显示了，则顶部为返回按钮
					// 返回
					bottomStatus = false;
					setTitleText();
					backView.setImageResource(R.drawable.icon_back_001);
					changeMenuStatus(false);
				} else {
					// 是顶部赛事
					goToLeagueMatch();
				}
				break;
			// Toggles following the match; see attentionMatch.
			case R.id.iv_right:
				DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-关注比赛");
				attentionMatch();
				break;
			// Bottom tabs: 001 shows the incident page, 002 the assistant page; the icons mark the
			// active tab.
			case R.id.rb_bottom_001:
				DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-赛况-赛况");
				bottomM1.setImageResource(R.drawable.menu_002);
				bottomM2.setImageResource(R.drawable.menu_003);
				bottomViewPager.setCurrentItem(0);
				break;
			case R.id.rb_bottom_002:
				DCEventUtils.addClickEvent("A00224");
				DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-赛况-滚球助手");
				bottomM1.setImageResource(R.drawable.menu_001);
				bottomM2.setImageResource(R.drawable.menu_004);
				bottomViewPager.setCurrentItem(1);
				break;
			// Chat needs login. The fragment is added once, and every later tap just slides it in
			// again.
			case R.id.rb_bottom_003:
				DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-赛况-聊天室");
				if (LoginManager.isLoginAndRedict(mContext)) {
					if (isaddChat == false) {
						isaddChat = true;
						// 动态加入 Fragment
						MatchingChatingFragment matchingChatingFragment = new MatchingChatingFragment();
						matchingChatingFragment.setOnHideClickCallBack(new IComCallBacks() {
							@Override
							public void call(Object data) {
								setShowChat(false);
							}
						});
						matchingChatingFragment.setFid(scoreItem.fid);
						// params is the red-packet button's own layout params, edited in place.
						// The chat callback sets its bottom margin to Tools.getDimen750Px(300)
						// when true or (850) when false, then reapplies it.
						final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewRedpacket.getLayoutParams();
						matchingChatingFragment.setCallBacks(new IComCallBacks<Boolean>() {
							@Override
							public void call(Boolean data) {
								params.setMargins(0, 0, Tools.getDimen750Px(30), data ? Tools.getDimen750Px(300)
										: Tools.getDimen750Px(850));
								viewRedpacket.setLayoutParams(params);
							}
						});

						// Added to the back stack and committed with commitAllowingStateLoss,
						// which does not throw after state has been saved.
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.add(R.id.headlines_fragment, matchingChatingFragment);
						transaction.addToBackStack(null);
						transaction.commitAllowingStateLoss();
					}
					setShowChat(true);
				}

				break;
		}
	}

	/**
	 * 视频
	 */
	private void doVideo() {
		// Needs login. Off wifi, a confirmation dialog is built whose right button starts video;
		// on wifi video starts at once.
		if (LoginManager.isLoginAndRedict(mContext)) {
			if (!Network.isWifiConnected(mContext)) {
				SimpleDialog.create(mContext)
						.setTvContent("您当前为非wifi环境\n继续观看会产生流量消耗")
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
	 * 视频实现
	 */
	private void doVideoImpl() {
		// Opens bottom mode in video mode.
		isVideo = true;
		LogUitls.printString("redpacket", "isVideo " + isVideo);
		changeMenuStatus(true);
	}

	/**
	 * 关注比赛
	 */
	private void attentionMatch() {
		// Needs both the item and match data. If the user is not logged in, the login screen
		// returns with request code 10086, which refetches the match in onActivityResult.
		if (scoreItem == null || matchInfo == null)
			return;
		if (LoginManager.isLoginAndRedict(this, 10086)) {
			// The button is disabled for a while so repeated taps do not send duplicate requests.
			Tools.setDisableForAWhile(attentionView);
			HashMap<String, String> attentionMap = new HashMap<>();
			attentionMap.put("fid", scoreItem.fid);
			// dealtype 2 unfollows a followed match, 1 follows it.
			attentionMap.put("dealtype", matchInfo.isfollow == 1 ? "2" : "1");
			NetRequest.post("40002", attentionMap, NetParams.create().setiMessage(IMessage
					.allMessage), new NetCallbackImpl() {
				@Override
				public void onSuccess(NetEntity data) throws Exception {
					// The local state flips only after the server confirms, and the icon and
					// AttEvent follow it.
					matchInfo.isfollow = matchInfo.isfollow == 1 ? 0 : 1;
					attentionView.setImageResource(matchInfo.isfollow == 1 ? R.drawable.ic_score_order_true
							: R.drawable.ic_score_order_false);
					EventBus.getDefault().post(new EventItem.AttEvent(matchInfo.isfollow == 1, ScoreItemManager.getInstance()
							.getItem(mContext).getFid(), -1));
				}
			});
		}

	}

	/**
	 * Collapsed or bottom mode shows the teams, and for statuses 1–4 the score, e.g. "Home 2-1
	 * Away". Otherwise it shows season, league and round.
	 */
	private void setTitleText() {
		if (matchInfo == null) {
			return;
		}
		String title;
		if (bottomStatus || istopState) {
			if (matchInfo.status == 1 || matchInfo.status == 2 || matchInfo.status == 3 || matchInfo.status == 4) {
				title = matchInfo.hname + " " + matchInfo.hscore + "-" + matchInfo.ascore + " " + matchInfo.aname;
			} else {
				title = matchInfo.hname + " - " + matchInfo.aname;
			}
		} else {
			// The round is omitted when matchround is null, empty or "0", so the title becomes
			// just season plus league.
			String curRound = " 第" + matchInfo.matchround + "轮";
			if (matchInfo.matchround == null || matchInfo.matchround.equals("") || matchInfo.matchround.equals("0")) {
				curRound = "";
			}
			title = matchInfo.seasonyear + matchInfo.lname + curRound;

		}
		tvTitle.setText(title);
	}

	/**
	 * Switches between the tab view and bottom mode; it does nothing until match data has arrived.
	 * The sub tab strip is hidden in bottom mode.
	 */
	private void changeMenuStatus(boolean isBottom) {
		if (matchInfo == null) return;
		pstTabStripSub.setVisibility(isBottom ? View.GONE : View.VISIBLE);
		bottomStatus = isBottom;
		if (isBottom) {
			rlTitleLayout.setBackgroundResource(R.drawable.shape_gradient_darkbg);
			backView.setImageResource(R.drawable.icon_back_002);

			slLayout.setVisibility(View.GONE);
			pstTabStrip.setVisibility(View.GONE);
			bottomView.setVisibility(View.VISIBLE);
			bottomViewPager.setVisibility(View.VISIBLE);
			// The second ruler appears only for a live match, and is opaque only when the incident
			// page is current.
			if (scoreItem.isMatchLive()) {
				spSecond.setVisibility(View.VISIBLE);
				if (bottomViewPager.getCurrentItem() == 0) {
					spSecond.setAlpha(1);
				}
			}
			// Builds the bottom pages on first use; an exception there is logged so the switch
			// still completes.
			try {
				setBottomDataAndView();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUitls.printString("redpacket", "setMode " + isVideo);
			if (incidentFragment != null) {
				incidentFragment.setMode(isVideo);
				// The chat frame sits below the incident area. Its top margin comes from
				// Loaders.getRealSize with the screen width, a 750 base, and 422 for video or the
				// incident fragment's height otherwise.
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mrelChatframe.getLayoutParams();
				int height = Loaders.getRealSize(AppDeviceInfo.mScreenWidth, 750, isVideo ? 422 : incidentFragment
						.getSizeHeight());
				param.setMargins(0, height, 0, 0);
				mrelChatframe.setLayoutParams(param);
			}

		} else {
			// Leaving bottom mode restores the transparent title bar and tabs, hides chat and
			// notifies the incident page.
			rlTitleLayout.setBackgroundResource(R.color._00000000);
			spSecond.setVisibility(View.INVISIBLE);
			backView.setImageResource(R.drawable.icon_back_001);

			slLayout.setVisibility(View.VISIBLE);
			pstTabStrip.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.GONE);
			bottomViewPager.setVisibility(View.GONE);
			mrelChatframe.setVisibility(View.GONE);

			if (incidentFragment != null)
				incidentFragment.onLeave();
		}
		// Refreshes the title for the new mode.
		setTitleText();
	}

	// 是否在底部  false 表示不是底部
	boolean bottomStatus = false;

	/**
	 * Creates the incident and assistant pages once, links them and starts them from the current
	 * match and ruler values.
	 */
	private void setBottomDataAndView() {
		if (matchInfo == null) {
			return;
		}
		if (incidentFragment == null) {
			ArrayList<Fragment> listFms = new ArrayList<>();
			incidentFragment =IncidentFragment.newInstance(matchInfo.status !=0, "" + matchInfo.hname, "" +
                    matchInfo.aname, matchAnimationFlag);
			incidentFragment.setVideoUrl(matchInfo.videourl);
			incidentFragment.setAniUrl(matchInfo.aniurl);
			listFms.add(incidentFragment);
			runBallFragment = AssistantFrammet.newInstence((int) firstPg.getCurrentCount());
			listFms.add(runBallFragment);
			MainViewPagerAdapter bottomAdapter = new MainViewPagerAdapter(mContext.getSupportFragmentManager(), listFms);
			bottomViewPager.setAdapter(bottomAdapter);
			bottomViewPager.setOffscreenPageLimit(2);
			// Running-ball events from the incident page are forwarded to the assistant page.
			incidentFragment.setBallEventListnener(new IncidentFragment.RunningBallEventListnener() {
				@Override
				public void enent(String key) {
					runBallFragment.runBallChanger(key);
				}
			});
			incidentFragment.setMatchStatus(matchInfo.status > 0);

			incidentFragment.setRBDatas(matchStatusItem, null);
			incidentFragment.setTeamName(matchInfo.hname, matchInfo.aname);
			// Brings the shared status item up to date with the latest status and scores before
			// the pages use it.
			if (matchStatusItem != null) {
				matchStatusItem.status = String.valueOf(matchInfo.status);
				matchStatusItem.hscore = String.valueOf(matchInfo.hscore);
				matchStatusItem.ascore = String.valueOf(matchInfo.ascore);
			}

			// Selecting a bottom page updates the icons and shows spSecond only on the incident
			// page.
			bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {

					switch (arg0) {
						case 0:
							DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-赛况");
							bottomM1.setImageResource(R.drawable.menu_002);
							bottomM2.setImageResource(R.drawable.menu_003);
							spSecond.setAlpha(1);
							break;
						case 1:
							DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球助手");
							bottomM1.setImageResource(R.drawable.menu_001);
							bottomM2.setImageResource(R.drawable.menu_004);
							spSecond.setAlpha(0);

							break;
					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	/**
	 * Opens the screen for match id1, starting on the tab or sub-tab named insertPager.
	 */
	public static void launch(Context context, String id1, String insertPager) {
		Intent intent = new Intent(context, ScoreDeatilActivity.class);
		intent.putExtra("id1", id1);
		intent.putExtra("id2", insertPager);
		context.startActivity(intent);
	}

	/**
	 * tabIndex indexes codes, 0 to 12; any other value throws before the activity starts.
	 */
	public static void launch(Context context, String id1, int tabIndex) {
		String[] codes = new String[]{"fundamentals", "pan", "skill", "lineup", "master", "europe", "asia",
				"bigsmall", "rangqiu", "hotcold", "panhelper", "normal", "expert"};
		Intent intent = new Intent(context, ScoreDeatilActivity.class);
		intent.putExtra("id1", id1);
		intent.putExtra("id2", codes[tabIndex]);
		context.startActivity(intent);
	}

	/**
	 * Opens ScoreDeatilActivity_c in a new task when isRev is set; otherwise opens this screen on
	 * the analyse tab.
	 */
	public static void launch(Context context, String id1) {
		if (!AppSaveData.getAppConst().isRev()) {
			launch(context, id1, "analyse");
		} else {
			Intent intent = new Intent(context, ScoreDeatilActivity_c.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("id1", id1);
			intent.putExtra("id2", "analyse");
			context.startActivity(intent);
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
	 */
	public static void launchNewTask(Context context, String id1) {
		Intent intent = new Intent(context, ScoreDeatilActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id1", id1);
		intent.putExtra("id2", "analyse");
		context.startActivity(intent);
	}

	/**
	 * Sends 40006 for the current fid; the 40006 branches of getDataSuccess and getDataError
	 * handle the reply.
	 */
	private void getScoreInfo() {
		HashMap<String, String> mMap = new HashMap<>();
		mMap.put("fid", scoreItem.fid);
		postData("40006", mMap, true);
	}

	/**
	 * Created from the first MatchInfo and shared with the incident page; setStatus keeps its
	 * status, scores and time current.
	 */
	private MatchStatusItem matchStatusItem;

	/**
	 * Stores the reply, copies names into scoreItem, fills the header, then sets the elapsed time
	 * and status.
	 */
	private void initMatchInfo(MatchInfo data) {
		matchInfo = data;
		scoreItem.hname = matchInfo.hname;
		scoreItem.aname = matchInfo.aname;
		scoreItem.lname = matchInfo.lname;
		// Animation is on when the field is null or "1"; any other value turns it off.
		if (matchInfo.animation != null && !matchInfo.animation.equals("1")) {
			matchAnimationFlag = false;
		} else {
			matchAnimationFlag = true;
		}
		attentionView.setImageResource(matchInfo.isfollow == 1 ? R.drawable.ic_score_order_true
				: R.drawable.ic_score_order_false);

		LoaderBuilder.get(mContext).loadImage(zhuLogoImg, matchInfo.himg);
		zhuName.setText(matchInfo.hteamname + "");
		zhuScore.setText(matchInfo.hscore + "");

		LoaderBuilder.get(mContext).loadImage(keLogoImg, matchInfo.aimg);
		keName.setText(matchInfo.ateamname + "");
		keScore.setText(matchInfo.ascore + "");

		// The kickoff date is stored in a static field of OddsInfoActivity2.
		OddsInfoActivity2.startTime = matchInfo.vsdate;
		try {
			matchInfo.realTime = getOriginalTime(matchInfo.halfstarttime);
		} catch (Exception e) {
			e.printStackTrace();
		}//毫秒数
		try {
			setStatus(matchInfo.status, matchInfo.realTime, matchInfo.hscore, matchInfo.ascore);
		} catch (Exception e) {
			e.printStackTrace();
		}// 根据状态

		if (fgAnalyseMain != null) {
			AnalyseFramment fg = fgAnalyseMain.getFgAnalyse();
			if (fg != null) {
				fg.updateAHTeamName(matchInfo.hteamname, matchInfo.ateamname, matchInfo.hid, matchInfo.aid);
			}
		}

		if (incidentFragment != null) {
			incidentFragment.setTeamName(matchInfo.hname, matchInfo.aname);
		}

		// Created only once, so the incident page keeps one status object.
		if (matchStatusItem == null) {
			matchStatusItem = new MatchStatusItem(matchInfo);
		}
	}

	/**
	 * The opinion page gets every result first. Then, for RESULT_OK, login codes 133, 888 and
	 * 10086 refetch the match and refresh the pages.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUitls.print("回调", requestCode + " " + resultCode + " " + data);
		if (mOpinion != null) {
			mOpinion.onGetActivityResult(resultCode == Activity.RESULT_OK, requestCode, data);
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 133 also notifies the model page of the login.
				case 133:
					if (modeMain != null) {
						modeMain.onLogin();
					}
					getScoreInfo();
					if (fgOdds != null) {
						fgOdds.setNotRequestData();
					}
					if (mOpinion != null) {
						mOpinion.onLoginSuccess();
					}
					break;
				case 10087:
					if (mOpinion != null){
						mOpinion.onSendSuccess();
					}
					break;
				case 888:
				case 10086:// 关注比赛时登录返回
					getScoreInfo();
					if (fgOdds != null) {
						fgOdds.setNotRequestData();
					}
					if (mOpinion != null) {
						mOpinion.onLoginSuccess();
					}
					break;
				// The chosen company id comes from extra id1, defaulting to 0.
				case EDIT_ODD_COMPANY_REQUEST_CODE:
					int companyId = data.getIntExtra("id1", 0);
					if (fgOdds != null) {
						fgOdds.setNotRequestDataCompany(companyId);
					}
					break;
			}
		}
	}

	/**
	 * Passed to IncidentFragment.newInstance; set from matchInfo.animation.
	 */
	private boolean matchAnimationFlag = false;

	/**
	 * 设置比赛的状态
	 *
	 * @param status
	 * @param runTime
	 * @throws Exception
	 */
	private void setStatus(int status, long runTime, int hscore, int ascore) throws Exception {
		//状态
		scoreItem.status = status;
		//刷新尺子View
		handler.removeMessages(WHAT_RUNBALL_ADDTIME);

		LogUitls.print("trace-time", matchInfo.vsdate + " vsdate");
		//尺子状态
		setBallStatus(status == 1 || status == 3 || status == 2);

		//设置头部
		setTitleText();

		// diff starts as elapsed ms. Statuses 1 and 3 replace it with the ruler minute, and it
		// ends up in matchStatusItem.utime.
		long diff = runTime;
		int current = 0;
		switch (status) {
			case 0:
				vsTextView.setText(matchInfo.getVSDate() + "\n" + "未开始");
				zhuLogoImg.setVisibility(View.VISIBLE);
				zhuScore.setVisibility(View.INVISIBLE);
				keLogoImg.setVisibility(View.VISIBLE);
				keScore.setVisibility(View.INVISIBLE);
				firstPg.setVisibility(View.INVISIBLE);
				spSecond.setVisibility(View.INVISIBLE);
				break;
			// Status 1 is the first half.
			case 1:
				current = (int) (diff / (60 * 1000));
				if (current < 1) current = 1;
				// 转为秒
				runTime = runTime / 1000;
				// Example: runTime 1,390,000 ms gives current 23 and runTime 1390 s, so the first
				// tick is posted after 1390 % 60 = 10 s; later ticks come every 60 s.
				if (current <= 45) {
					Message message = new Message();
					message.what = WHAT_RUNBALL_ADDTIME;
					message.obj = WHAT_RUNBALL_ADDTIME_OBJ_FIRST;
					handler.sendMessageDelayed(message, (runTime % 60) * 1000);
					LogUitls.print("trace-多少秒", (runTime % 60) * 1000);
					vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_fhalf));
					firstPg.setCurrentCount(current);
				} else {
					// Past 45 minutes the ruler shows a "45+" label at 45 and no tick is
					// scheduled.
					vsTextView.setText(matchInfo.getVSDate() + "\n" + "上半场");
					firstPg.setCurrentCount("45+", 45);
				}
				zhuLogoImg.setVisibility(View.INVISIBLE);
				zhuScore.setVisibility(View.VISIBLE);
				zhuScore.setText(matchInfo.hscore + "");
				keLogoImg.setVisibility(View.INVISIBLE);
				keScore.setVisibility(View.VISIBLE);
				keScore.setText(matchInfo.ascore + "");
				firstPg.setVisibility(View.VISIBLE);
				// spSecond is shown only in bottom mode.
				if (bottomStatus)
					spSecond.setVisibility(View.VISIBLE);
				diff = current;
				break;
			// Status 2 fixes the ruler at 45 with the "中" label.
			case 2:
				vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_midfield));
				zhuLogoImg.setVisibility(View.INVISIBLE);
				zhuScore.setVisibility(View.VISIBLE);
				zhuScore.setText(matchInfo.hscore + "");
				keLogoImg.setVisibility(View.INVISIBLE);
				keScore.setVisibility(View.VISIBLE);
				keScore.setText(matchInfo.ascore + "");
				firstPg.setCurrentCount("中", 45);
				if (bottomStatus)
					spSecond.setVisibility(View.VISIBLE);
				firstPg.setVisibility(View.VISIBLE);
				break;

			case 3:
				// Example: 600,000 ms into the second half gives 10 + 45 = 55; past 90 the ruler
				// shows "90+".
				current = (int) (diff / (60 * 1000));
				if (current < 1) current = 1;
				current += 45;
				// 转为秒
				runTime = runTime / 1000;
				if (current <= 90) {
					Message message = new Message();
					message.what = WHAT_RUNBALL_ADDTIME;
					message.obj = WHAT_RUNBALL_ADDTIME_OBJ_SECOND;
					handler.sendMessageDelayed(message, (runTime % 60) * 1000);
					LogUitls.print("trace-多少秒", (runTime % 60) * 1000);
					vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string.score_shalf));
					firstPg.setCurrentCount(current);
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
				if (bottomStatus)
					spSecond.setVisibility(View.VISIBLE);
				diff = current;
				break;

			// Finished matches keep the scores and hide both rulers.
			case 4:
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

			// Statuses 5–9 show the logos instead of scores and hide the ruler.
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
				vsTextView.setText(matchInfo.getVSDate() + "\n" + getResources().getString(R.string
						.score_undetermined));
				zhuLogoImg.setVisibility(View.VISIBLE);
				zhuScore.setVisibility(View.INVISIBLE);
				keLogoImg.setVisibility(View.VISIBLE);
				keScore.setVisibility(View.INVISIBLE);
				firstPg.setVisibility(View.INVISIBLE);
				spSecond.setVisibility(View.INVISIBLE);
				break;
		}

		// The incident page is told whether the match has started (any status above 0).
		if (incidentFragment != null)
			incidentFragment.setMatchStatus(status > 0 ? true : false);

		if (runBallFragment != null) {
			// 刷新时间
			runBallFragment.setUpData((int) firstPg.getCurrentCount());
		}

		if (matchStatusItem != null) {
			matchStatusItem.status = String.valueOf(status);
			matchStatusItem.hscore = String.valueOf(hscore);
			matchStatusItem.ascore = String.valueOf(ascore);
			matchStatusItem.utime = String.valueOf(diff);
		}
	}

	//跑尺子设置状态
	private void setBallStatus(boolean isStart) {
		// Shows the running-ball image while the match is in progress, and the not-started image
		// otherwise.
		if (isStart) {
			viewRunBall.setVisibility(View.VISIBLE);
			viewStopBall.setVisibility(View.GONE);
		} else {
			viewRunBall.setVisibility(View.GONE);
			viewStopBall.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Releases the score socket config and callback, the redpacket socket, the shake sensor,
	 * pending handler work and the shared scoreItem.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			ScoreSocket.getInstance().removeRBOneConfig();
			ScoreSocket.getInstance().removeScoreNewCallBack(scoreNewLisenter);
			if (mRedpacketSocket != null) mRedpacketSocket.stopSocket();
			if (sensorHelper != null)
				sensorHelper.onDestory();
			// Removing all callbacks and messages stops both the minute tick and the shake revert
			// timer.
			handler.removeCallbacksAndMessages(null);
			ScoreItemManager.getInstance().removeItem(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns elapsed ms since halfstarttime: server time in seconds × 1000 minus the parsed
	 * start. Example: a server time 1390 s after the start gives 1,390,000. If parsing fails, the
	 * start stays 0.
	 */
	private long getOriginalTime(String halfstarttime) {
		long starttime = 0l;
		try {
			starttime = Global.getGlobal().getSimpleDate().parse(halfstarttime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}//毫秒数
		return AppSaveData.getAppConst().getServerTime() * 1000l - starttime;
	}

	/**
	 * 跳转到球队详情
	 *
	 * @param i 是否主队
	 */
	private void goToTeamMain(boolean i) {
		// Opens the home or away team page; nothing happens before match data has arrived.
		if (matchInfo == null) {
			return;
		}
		DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-球队详情");
		if (i) {
			FBallTeamMainFragment.launch(mContext, matchInfo.hid, "", matchInfo.hteamname, matchInfo.himg);
		} else {
			FBallTeamMainFragment.launch(mContext, matchInfo.aid, "", matchInfo.ateamname, matchInfo.aimg);
		}
	}

	/**
	 * 顶部点击跳转到联赛
	 */
	private void goToLeagueMatch() {
		// Needs both match data and a non-empty season id.
		if (matchInfo == null || TextUtils.isEmpty(matchInfo.sid)) {
			return;
		}
		LeagueInfoFragment.launch(mContext, matchInfo.lid, matchInfo.sid);
	}

	/**
	 * Message code for the minute tick. Its obj picks the half: 1 for first and 3 for second,
	 * matching statuses 1 and 3.
	 */
	int WHAT_RUNBALL_ADDTIME = 10088;
	int WHAT_RUNBALL_ADDTIME_OBJ_FIRST = 1;
	int WHAT_RUNBALL_ADDTIME_OBJ_SECOND = 3;
	ImageView ivSendOpinion;

	boolean isinit = false;

	/**
	 * Receives score pushes and live odds from ScoreSocket.
	 */
	private ScoreSocket.ScoreNewCallBack scoreNewLisenter = new ScoreSocket.ScoreNewCallBack() {

		@Override
		public void onGetMatchSocket(boolean isFirst, List<ScoreNewItem> listScore) {
			// Only the first pushed item is checked against this match, so the list must not be
			// empty.
			if (listScore.get(0).fid.equals(scoreItem.fid)) {
				ScoreNewItem otherItem = listScore.get(0);
				Message msg = new Message();
				try {
					long starttime = getOriginalTime(otherItem.halfstarttime);
					msg.obj = new long[]{otherItem.status, starttime, otherItem.hscore, otherItem.ascore,};
					if (matchInfo != null) {
						matchInfo.status = otherItem.status;
						matchInfo.realTime = starttime;
						// Scores are compared before they are overwritten, so the sound plays once
						// per changed push.
						if (otherItem.hscore != matchInfo.hscore || matchInfo.ascore != otherItem.ascore) {
							// 发出比分改变提示
							MySoundPlayer.getInstance().playSound(2);
						}
						matchInfo.hscore = otherItem.hscore;
						matchInfo.ascore = otherItem.ascore;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}// 毫秒数
				msg.what = 10087;
				// The handler's 10087 branch applies the push through setStatus.
				handler.sendMessage(msg);
			}

		}

		@Override
		public void onGetOddDataForLive(Odds odds) {
			if (incidentFragment != null)
				incidentFragment.setOddDatas(odds);
		}

	};

	/**
	 * The frame is made visible first so both animations can show. Hiding sets it to GONE only
	 * when the slide-out ends.
	 */
	public void setShowChat(boolean isShow) {
		mrelChatframe.setVisibility(View.VISIBLE);
		if (isShow) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim
					.umeng_socialize_slide_in_from_bottom);
			mrelChatframe.startAnimation(animation);
		} else {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim
					.umeng_socialize_slide_out_from_bottom);
			mrelChatframe.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mrelChatframe.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
	}

}
