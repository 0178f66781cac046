/*
 * Shows one football match: a header with team names, logos or scores, a minute progress bar and a
 * status line, above pages of opinion fragments. initScrollAbleView reads the match id and a
 * two-digit position from the launch extras, binds the header views and requests match info
 * (40006). That reply triggers the video request (41109) and fills the header. Following a match
 * goes through request 40002, flips the local follow flag and broadcasts the change on EventBus.
 * The video button is made visible only when the video request returns data, and tapping it opens
 * a menu that launches a web view for the chosen link.
 */
package com.ixvevel.qqsd.mainjob.score.fballdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionHolderFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.SpringProgressView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 比赛详情
 */
public class FBallDetailFragment extends IBaseScrollableFragment {

    /**
     * position packs two codes, the tens digit and the units digit, as in the constant groups
     * below; e.g. 32 has tens 3 and units 2.
     */
    public static void launch(Context context, String fid, int position) {
        AppLauncherUtils.startFragment(context, FBallDetailFragment.class, fid, position);
    }

    public static void launch(Context context, String fid) {
        // Defaults to FBALL_DETAIL_ANALYSE, which is position 1: tens 0, units 1.
        launch(context, fid, FBALL_DETAIL_ANALYSE);
    }

    public static final int
            FBALL_DETAIL_ANALYSE = 1,  // 分析
            FBALL_DETAIL_PANMIAN = 2, // 盘面
            FBALL_DETAIL_SKILL = 3,  // 技术
            FBALL_DETAIL_LINEUP = 4;  //阵容

    public static final int
            FBALL_MODE_MASTER = 11,   //大师
            FBALL_MODE_HELPER = 12;   //专家

    public static final int
            FBALL_ODD_EUROPE = 31,   // 欧赔
            FBALL_MODE_ASIAN = 32, // 亚盘
            FBALL_ODD_BIGSMALL = 33,  // 大小
            FBALL_ODD_RANGQIU = 34,  // 让球
            FBALL_ODD_HOTCOLD = 35;    // 冷热

    public static final int
            FBALL_OPINION_VIEWPOINT = 41, // 论点
            FBALL_OPINION_EXPERT = 42;  // 论操

    private ScoreItem scoreItem;

    /* header view*/
    View viewRunBall;
    View viewStopBall;
    TextView zhuName;
    TextView zhuScore;
    TextView keName;
    TextView keScore;
    ImageView zhuLogoImg;
    ImageView keLogoImg;
    TextView tvVSInfo;

    FBallMatchDetailItem detailItem;
    // 半场 进度 view
    SpringProgressView firstPg;
    //  第二场 进度 view
    SpringProgressView spSecond;

    List<DetailVideoItem> listVideos;

    // 视频对话框
    BottomMenuDialog videoMenuDialog;


    @Override
    public int setLayoutID() {
        return R.layout.fragment_fball_score_detail;
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.other_scoreinfo_bottom;
    }

    @Override
    protected String setTitleString() {
        return "分析|模型";
    }

    @Override
    protected void initScrollAbleView() {

        String fid = (String) getSerializableExtra("id1");
        int position = (int) getSerializableExtra("id2");

        // Example: position 34 gives secondType 3 and detailType 4; position 1 gives 0 and 1.
        int secondType = position / 10;
        int detailType = position % 10;

        // The shared score item takes this match id, and the requests and the follow event below
        // read the fid back from it.
        scoreItem = ScoreItemManager.getInstance().getItem(mContext);
        scoreItem.setFid(fid);

        viewRunBall = findViewById(R.id.progressBall);
        viewStopBall = findViewById(R.id.imageViewNotStart);

        zhuName = (TextView) findViewById(R.id.tv_zhu_name);
        zhuScore = (TextView) findViewById(R.id.tv_zhu_score);
        keName = (TextView) findViewById(R.id.tv_ke_name);
        keScore = (TextView) findViewById(R.id.tv_ke_score);

        zhuLogoImg = (ImageView) findViewById(R.id.iv_zhu_img);
        keLogoImg = (ImageView) findViewById(R.id.iv_ke_img);

        tvVSInfo = (TextView) findViewById(R.id.tv_vsinfo);

        firstPg = (SpringProgressView) findViewById(R.id.pg_top_match_saikuang);
        // 90 is the bar's full length; the status-2 branch in updateUIByStatus sets it to 45, the
        // midpoint.
        firstPg.setMaxCount(90);
        firstPg.ifDrawProgress(true);


        // All header content waits for this reply; until it arrives, detailItem stays null, which
        // onClick checks before following.
        requestMatchInfo();
    }

    @Override
    protected void onPagerSelected(int i) {

    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivRightSecond};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:

                break;

            case R.id.tvRight:
                // When the user is not logged in, isLoginAndRedict returns false and the click
                // ends here.
                if (!LoginManager.isLoginAndRedict(mContext)) return;

                // Ignores taps before match info has loaded, since requestAtt reads
                // detailItem.isfollow.
                if (detailItem == null)  return;

                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-关注比赛");
                requestAtt();
                break;

            case R.id.ivRightSecond: // 视频直播

                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-视频直播");

                // The dialog is built once and reused; its items come from listVideos, which
                // requestVideoInfo fills.
                createVideoMenuDialog();
                videoMenuDialog.show();
                break;
        }
    }

    private void createVideoMenuDialog() {
        if (videoMenuDialog == null) {
            videoMenuDialog = new BottomMenuDialog(mContext);

            // Names are added in list order, so a tapped position indexes straight back into
            // listVideos.
            List<String> names = new ArrayList<>(listVideos.size());
            for (DetailVideoItem item : listVideos) names.add(item.name);
            videoMenuDialog.setDatas(names);

            videoMenuDialog.setComCallBacks(position -> {
                DetailVideoItem item = listVideos.get(position);

                // Opens the chosen video's link in the app web view, with its name as the title.
                WebViewManager.launchWithAbsoluteUrl(mContext, item.name, item.link);
            });
        }
    }


    private void requestAtt() {
        // dealtype 2 is sent when the match is followed (isfollow 1) and 1 otherwise; e.g.
        // isfollow 0 sends 1.
        NetBuilder
                .create(mContext)
                .add("fid", scoreItem.fid)
                .add("dealtype", detailItem.isfollow == 1 ? 2 : 1)
                .setiMessage(IMessage.allMessage)
                .start("40002", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {

                        // The local flag is flipped only after the server accepts, and the title
                        // icon is then redrawn to match.
                        detailItem.isfollow = detailItem.isfollow == 1 ? 0 : 1;
                        updateAttUI();

                        // Other screens receive the new follow state, the match id from the shared
                        // score item, and -1.
                        EventBus.getDefault().post(new EventItem.AttEvent(
                                detailItem.isfollow == 1,
                                ScoreItemManager.getInstance().getItem(mContext).getFid(), -1));

                    }
                });
    }

    // 更新attention ui
    private void updateAttUI() {
        getTitleBar().setRightImageResource(
                detailItem.isfollow == 1 ? R.drawable.ic_score_order_true : R.drawable.ic_score_order_false);

    }

    // 更新比分信息ui
    private void updateScoreInfoUI() {
        // home team
        LoaderFactory.getLoader().loadImage(zhuLogoImg, detailItem.himg, ILoader.Options.create());
        zhuName.setText(detailItem.hteamname);
        zhuScore.setText(detailItem.getHomeScore());

        // away team
        LoaderFactory.getLoader().loadImage(keLogoImg, detailItem.aimg, ILoader.Options.create());
        keName.setText(detailItem.ateamname);
        keScore.setText(detailItem.getAwayScore());
    }


    // 根据比赛状态, 更新ui
    private void updateUIByStatus() {

        // The progress bar is shown only while isMatchPlaying holds; any other state hides it.
        boolean isMatchPlaying = detailItem.isMatchPlaying();

        // set progress
        if (isMatchPlaying) {
            firstPg.setVisibility(View.VISIBLE);

            // Statuses 1 and 3 show the current match minute from the item. Status 2 shows a fixed
            // label at 45, the middle of the 90 range. Any other playing status leaves the bar as
            // it was.
            switch (detailItem.status) {
                case 1:
                    firstPg.setCurrentCount(detailItem.getMatchCurTime(), detailItem.getCalCurrentTime());
                    break;

                case 2:
                    firstPg.setCurrentCount("中", 45);
                    break;
                case 3:
                    firstPg.setCurrentCount(detailItem.getMatchCurTime(), detailItem.getCalCurrentTime());
                    break;
            }

        } else {
            firstPg.setVisibility(View.GONE);
        }


        setBallStatus(isMatchPlaying);

        // vs，date ui
        tvVSInfo.setText(detailItem.getVSDate() + "\n");
        // The second line of the info text is the label for detailItem.status.
        tvVSInfo.append(detailItem.status2String());

        // score && logo 显示控制
        if (detailItem.isShowScoreUI()) {
            // Statuses 1 to 4 show scores in place of logos; any other status shows logos and
            // hides the scores.
            zhuScore.setVisibility(View.VISIBLE);
            keScore.setVisibility(View.VISIBLE);
            zhuLogoImg.setVisibility(View.GONE);
            keLogoImg.setVisibility(View.GONE);

            zhuScore.setText(detailItem.getHomeScore());
            keScore.setText(detailItem.getAwayScore());
        } else {
            zhuScore.setVisibility(View.GONE);
            keScore.setVisibility(View.GONE);
            zhuLogoImg.setVisibility(View.VISIBLE);
            keLogoImg.setVisibility(View.VISIBLE);
        }
    }

    /* 请求比赛信息 */
    private void requestMatchInfo() {
        NetBuilder
                .create(mContext)
                .add("fid", scoreItem.fid)
                .start("40006", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // The video lookup starts on each successful match-info reply, before the
                        // header is filled.
                        requestVideoInfo();

                        // detailItem is replaced on each reply, and the three updates below all
                        // read it, so they must run after this assignment.
                        detailItem = entity.getObjectData(FBallMatchDetailItem.class);

                        updateAttUI();
                        updateScoreInfoUI();
                        updateUIByStatus();

                    }
                });
    }

    /* 请求视频信息 */
    private void requestVideoInfo() {
        NetBuilder
                .create(mContext)
                .add("fid", scoreItem.fid)
                .start("41109", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // Empty data leaves the video button as it was and listVideos unset.
                        if (!entity.isDataEmpty()) {
                            getTitleBar().getRightSecondImageView().setVisibility(View.VISIBLE);

                            listVideos = entity.getArrayData(DetailVideoItem.class);
                        }
                    }
                });
    }


    @Override
    protected IBaseFragment[] createFragments() {
        // Two pages, both OpinionHolderFragment instances; onPagerSelected does nothing when the
        // page changes.
        return new IBaseFragment[]{
                new OpinionHolderFragment(), new OpinionHolderFragment()
        };
    }

    @Override
    public void startGetMyData() {
        super.startGetMyData();
    }

    /**
     * Switches between the running-ball view and the not-started image, so exactly one of them is
     * visible.
     */
    private void setBallStatus(boolean isStart) {
        if (isStart) {
            viewRunBall.setVisibility(View.VISIBLE);
            viewStopBall.setVisibility(View.GONE);
        } else {
            viewRunBall.setVisibility(View.GONE);
            viewStopBall.setVisibility(View.VISIBLE);
        }
    }


}
