/*
 * Match detail screen. It reads the fixture id from its extras, requests the match, stores the
 * result in scoreItem and in GameCacheManager, and then calls initLaterByHand. initViewPagerView,
 * setTitleString and setFragmentLists all read scoreItem or the cache, so they depend on that
 * response having arrived. The title bar toggles following the match, and header buttons open a
 * chat panel or an embedded video. onBackPressed closes these panels one per press before leaving,
 * and onDestroy removes the cache entry.
 */
package com.ixvevel.qqsd.match.game.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.analyse.GameAnalyseMainFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.GameAnalyseBasicFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.CSMapFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.GameHeroBPFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.cs.CSPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.DLKPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.data.cs.GameDataCSFragment;
import com.ixvevel.qqsd.match.game.detail.data.dotalol.GameDataDotaFragment;
import com.ixvevel.qqsd.match.game.detail.odd.GameOddMainFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.GameViewPointFragment;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeBgLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：比赛页面
 * 第一级交互
 */
public class GameDetailFragment extends IBaseViewPagerFragment {
    private static final String TAG = "GameDetailFragment";
    /**
     * 启动Activity界面
     *
     * @param context
     * @param fid
     */
    public static void launch(Context context, String fid) {
        AppLauncherUtils.startFragment(context, GameDetailFragment.class, fid);
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void onInitLaterInitViews() {
        // The extra is cast to String, so an extra of another type would throw ClassCastException.
        fid = (String) getSerializableExtra("id1");
        // Retry reruns the same request, so an empty or failed load can be repeated without
        // recreating the fragment.
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        request();
    }

    // view
    @MyBindView(R.id.llChatContainer)
    View llChatContainer;
    @MyBindView(R.id.llCenter)
    View llCenter;
    @MyBindView(R.id.llVideoContainer)
    FrameLayout llVideoContainer;
    @MyBindView(R.id.llHeaderContainer)
    View llHeaderContainer;
    @MyBindView(R.id.llVSContainer)
    View llVSContainer;
    @MyBindView(R.id.tvTime)
    TextView tvTime;
    @MyBindView(R.id.btnChat)
    ImageView btnChat;
    @MyBindView(R.id.ivLeftLogo)
    ImageView ivLeftLogo;
    @MyBindView(R.id.ivRightLogo)
    ImageView ivRightLogo;
    @MyBindView(R.id.tvLeftName)
    TextView tvLeftName;
    @MyBindView(R.id.tvRightName)
    TextView tvRightName;
    @MyBindView(R.id.tvVsDate)
    TextView tvVsDate;
    @MyBindView(R.id.tvLeftScore)
    TextView tvLeftScore;
    @MyBindView(R.id.tvRightScore)
    TextView tvRightScore;
    @MyBindView(R.id.llSaikuang)
    ShapeBgLinearLayout llSaikuang;
    @MyBindView(R.id.llVideo)
    ShapeBgLinearLayout llVideo;
    /**
     * 当前比赛的内容
     */
    GameDetailItem scoreItem;
    /**
     * Fixture id from the extras, sent with the request and stored in the cache.
     */
    String fid;

    /**
     * 请求比赛数据
     */
    private void request() {
        // The loading view is replaced by exactly one of showEmpty, showNone or showError,
        // depending on the response.
        showLoading();
        NetBuilder.create(mContext)
                .add("fid", fid)
                .start("71007", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // An empty payload leaves scoreItem and the cache untouched, so the page
                        // is not built until a retry succeeds.
                        if (entity.isDataEmpty()) {
                            showEmpty();
                        } else {
                            showNone();
                            scoreItem = entity.getObjectData(GameDetailItem.class);
                            // The cache must be filled before initLaterByHand, because
                            // setTitleString and setFragmentLists read the game type and data flag
                            // from it rather than from scoreItem.
                            GameCacheManager.getInstance().getItem(mContext).setFid(fid);
                            GameCacheManager.getInstance().getItem(mContext).setItem(scoreItem);
                            initLaterByHand();
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        showError();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry that request stored, so set and removal stay paired over the
        // fragment's life.
        GameCacheManager.getInstance().removeItem(mContext);
    }


    /**
     * Fills the header from scoreItem. Logo placeholder and error images both use the game's
     * default picture, and the score or the logos are shown depending on isShowNum.
     */
    public void updateHeaderInfo() {
        tvLeftName.setText(scoreItem.hname);
        tvRightName.setText(scoreItem.aname);
        int errorId = GameConstant.getDefaultPicture(scoreItem.gameid);
        LoaderBuilder.get(null)
                .setErrorId(errorId)
                .setLoadingId(errorId)
                .loadImage(ivLeftLogo, scoreItem.hlogo);
        LoaderBuilder.get(null)
                .setErrorId(errorId)
                .setLoadingId(errorId)
                .loadImage(ivRightLogo, scoreItem.alogo);
        tvVsDate.setText(scoreItem.getVSInfo());
        // INVISIBLE rather than GONE keeps the hidden views' space, so switching between score and
        // logo does not move the layout.
        if (isShowNum()) {
            // VS 展示比分
            tvLeftScore.setText(scoreItem.homescore);
            tvRightScore.setText(scoreItem.awayscore);
            tvLeftScore.setVisibility(View.VISIBLE);
            tvRightScore.setVisibility(View.VISIBLE);
            ivLeftLogo.setVisibility(View.INVISIBLE);
            ivRightLogo.setVisibility(View.INVISIBLE);
        } else {
            ivLeftLogo.setVisibility(View.VISIBLE);
            ivRightLogo.setVisibility(View.VISIBLE);
            tvLeftScore.setVisibility(View.INVISIBLE);
            tvRightScore.setVisibility(View.INVISIBLE);
        }
        // A finished match (statusid 3) hides the time line; otherwise it shows timeprogress or
        // the status text from getStatusStr.
        if (scoreItem.isEnd()) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(scoreItem.getStatusStr());
        }
        llCenter.setVisibility(View.VISIBLE);
        // A finished match shows llSaikuang and hides the video button; an unfinished one shows
        // the video button only when videourl is non-empty.
        if (scoreItem.isEnd()) {
            llSaikuang.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.GONE);
        } else {
            llSaikuang.setVisibility(View.GONE);
            if (scoreItem.isVideo()) {
                llVideo.setVisibility(View.VISIBLE);
            } else {
                llVideo.setVisibility(View.GONE);
            }
        }
        updateTitle();
    }

    /**
     * The icon mirrors the local follow flag, so it is redrawn after every toggle attempt,
     * successful or not.
     */
    private void updateImageFollow() {
        getTitleBar().setRightImageResource(scoreItem.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
    }

    /**
     * Sends t=2 when already followed and t=1 otherwise. The view is disabled during the request
     * so repeated taps cannot send a second toggle, and it is enabled again on both success and
     * error.
     */
    public void onRightClick(View view) {
        if (LoginManager.isLoginAndRedict(mContext)) {
            view.setEnabled(false);
            NetBuilder.create(mContext)
                    .add("fid", scoreItem.fixtureid)
                    .add("t", scoreItem.isFollow() ? "2" : "1")
                    .setiMessage(IMessage.allMessage)
                    .start("71002", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            // The local flag flips only after the server accepts; then the icon is
                            // redrawn and a GameAttEvent carrying the item is posted on the
                            // default EventBus.
                            scoreItem.toggleFollow();
                            updateImageFollow();
                            view.setEnabled(true);
                            EventItem.GameAttEvent gameAttEvent = new EventItem.GameAttEvent(scoreItem);
                            EventBus.getDefault().post(gameAttEvent);
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            // On error the flag is unchanged, so redrawing shows the icon for the
                            // current state again.
                            updateImageFollow();
                            view.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * 返回键
     */
    private void onLeftClick(View v) {
        // When onBackPressed consumed the press by closing the chat or video panel, nothing more
        // happens; otherwise the click is handed to titleBar.onClick.
        if (onBackPressed()) {
        } else {
            titleBar.onClick(v);
        }
    }

    private void updateTitle() {
        getTitleBar().setTitleText(scoreItem.seaname);
    }

    /**
     * 是否展示比分
     *
     * @return
     */
    public boolean isShowNum() {
        // Example: statusid 2 or 3 gives true and scores are shown; any other statusid gives false
        // and logos are shown.
        return scoreItem.statusid == 2 || scoreItem.statusid == 3;
    }

    @Override
    protected void initViewPagerView() {
        // Binding must come first because updateHeaderInfo and the listeners below use the
        // injected views.
        MyBufferKnifeUtils.inject(this);
        // 标题操作
        getTitleBar().getTvTitle().getPaint().setFakeBoldText(false);
        getTitleBar().getTvTitle().setTextSize(0, Tools.getDimen750Px(24));
        updateHeaderInfo();

        getTitleBar().setRightOnClickListener(this::onRightClick);
        getTitleBar().setLeftOnClickListener(v -> onLeftClick(v));

        updateImageFollow();
        // header 算出拉伸后的高度
        Loaders.configHeight(llHeaderContainer, scoreItem.isVideo() && !scoreItem.isEnd() ? 422 : 350);
        llHeaderContainer.setBackgroundResource(GameConstant.getBgPicture(scoreItem.gameid));

        // For an ended or running match with gameid 2, 3 or 4, the pager opens on its second page;
        // which page that is depends on the set chosen in setFragmentLists.
        if (scoreItem.isRedictToDataPage()) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected String setTitleString() {
        // Titles must stay in the same count and order as setFragmentLists: the three isRev pages
        // have their own titles, three tabs without data, four otherwise.
        if (AppSaveData.getAppConst().isRev()) {
            return "基本面|选手|" + (GameCacheManager.getInstance().getItem(mContext).isGameCS() ? "地图" : "英雄BP");
        }
        // The check on gameid and isShowGamedata must match the one in setFragmentLists; if they
        // differ, the titles no longer line up with the pages.
        if (GameCacheManager.getInstance().getItem(mContext).isGameWZ() || !GameCacheManager.getInstance().getItem(mContext).getGameDetailItem().isShowGamedata()) {
            // 无数据页
            return "分析|指数|观点";
        }
        return "分析|数据|指数|观点";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // When isRev is set, the three pages differ from the normal ones; setTitleString gives
        // them their own three titles.
        if (AppSaveData.getAppConst().isRev()) {
            return new Fragment[]{
                    new GameAnalyseBasicFragment(),
                    GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new CSPlayerFragment() : new DLKPlayerFragment(),
                    GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new CSMapFragment() : new GameHeroBPFragment(),
            };
        }

        // Three pages when the game is WZ or the item shows no game data, leaving out the data
        // page.
        if (GameCacheManager.getInstance().getItem(mContext).isGameWZ() || !GameCacheManager.getInstance().getItem(mContext).getGameDetailItem().isShowGamedata()) {
            // 无数据页
            return new IBaseFragment[]{
                    new GameAnalyseMainFragment(),
                    new GameOddMainFragment(),
                    new GameViewPointFragment()};
        }
        return new IBaseFragment[]{
                new GameAnalyseMainFragment(),
                GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new GameDataCSFragment() : new GameDataDotaFragment(),
                new GameOddMainFragment(),
                new GameViewPointFragment()};
    }

    @Override
    protected void onPagerSelected(int position) {

    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_detail;
    }

    @MyOnClick({R.id.llVideo, R.id.llSaikuang, R.id.btnChat,
            R.id.llRemainTime, R.id.llDetail})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChat:
                // Chat opens only for a logged-in user; isShowChat lets onBackPressed close the
                // panel before leaving the page.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    addChatFragment();
                    isShowChat = true;
                    llChatContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llSaikuang:
                break;
            case R.id.llVideo: {
                if (!LoginManager.isLoginAndRedict(mContext)) {
                    return;
                }
                doVideo();
            }
            break;
        }
    }

    /**
     * Created lazily and reused; null until the first open.
     */
    GameVideoFragment videoFragment;
    MatchingChatingFragment chatingFragment;

    private void addChatFragment() {
        // The chat fragment is created and attached once; later opens only make the container
        // visible again.
        if (chatingFragment == null) {
            chatingFragment = new MatchingChatingFragment();
            chatingFragment.setOnHideClickCallBack(new IComCallBacks() {
                @Override
                public void call(Object params) {
                    // Clearing the flag here keeps onBackPressed from trying to close a panel that
                    // is already hidden.
                    isShowChat = false;
                    llChatContainer.setVisibility(View.GONE);
                }
            });
            chatingFragment.setChatType(4);
            // The fid comes from the cache that request filled before the page was built.
            chatingFragment.setFid(GameCacheManager.getInstance().getItem(mContext).getFid());
            Tools.addFragment2Container(mContext, chatingFragment, llChatContainer);
        }
    }

    private void addVideoFragment() {
        // Created once with scoreItem's url; later plays reuse the same fragment.
        if (videoFragment == null) {
            videoFragment = new GameVideoFragment();
            videoFragment.setVideoUrl(scoreItem.videourl);
            Tools.addFragment2Container(mContext, videoFragment, llVideoContainer);
        }
    }

    /**
     * Both flags track which panel is open for onBackPressed; each is set when its panel is shown
     * and cleared when it is hidden.
     */
    boolean isShowChat = false;
    boolean isShowVideo = false;

    private void doVideo() {
        if (LoginManager.isLoginAndRedict(mContext)) {
            // 非wifi环境下提示流量消耗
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

    private void doVideoImpl() {
        addVideoFragment();
        // This can run before the video fragment's views exist; GameVideoFragment keeps the flag
        // and applies it in initView.
        videoFragment.setMode(true);
        isShowVideo = true;
        llVideoContainer.setVisibility(View.VISIBLE);
        llVSContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Closes one panel per press, chat before video, and returns true so the page stays; the
        // press reaches super only when both are closed.
        if (isShowChat) {
            isShowChat = false;
            llChatContainer.setVisibility(View.GONE);
            LogUitls.print(TAG, "onBackPressed isShowChat" + isShowChat);
            return true;
        }

        if (isShowVideo) {
            isShowVideo = false;
            llVideoContainer.setVisibility(View.GONE);
            llVSContainer.setVisibility(View.VISIBLE);
            // 离开视频时停止播放
            if (videoFragment != null) {
                // onLeave also sets isLeave, so playback does not restart when the video fragment
                // resumes.
                videoFragment.onLeave();
            }
            LogUitls.print(TAG, "onBackPressed isShowVideo" + isShowVideo);
            return true;
        }
        LogUitls.print(TAG, "onBackPressed");
        return super.onBackPressed();
    }

}
