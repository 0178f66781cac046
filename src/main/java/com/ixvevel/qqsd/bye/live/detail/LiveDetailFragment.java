/*
 * Shows the cover page of one paid live session and leads the user from it into the streaming
 * screen. initTitleBarView binds the views, reads the live id and calls startGetMyData. Its
 * request fills detailItem, the joined-user grid and the enter button, and every tap is ignored
 * until detailItem is set. Tapping enter checks login, then either pays through PayHelper or, for
 * a bought live, refreshes the live status, asks for audio permission and calls getNextPage.
 * getNextPage writes the host details into the shared HostLiveInfo, leaves any other live room
 * this user is still in, launches LiveStreamingActivity2 and closes this screen.
 */
package com.ixvevel.qqsd.bye.live.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2;
import com.ixvevel.qqsd.bye.live.user.LiveUserFragment;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.iLive.LiveHelperv2;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

/**
 * 这里是直播详情界面 进入直播界面
 */
@NameAnno(name = "滚球直播封面")
public class LiveDetailFragment extends IBaseTitleBarFragment {

    /**
     * These view fields are filled by MyBufferKnifeUtils.inject in initTitleBarView, so they must
     * not be used before that call.
     */
    @MyBindView(R.id.iv_userimg)
    ImageView ivHead;
    @MyBindView(R.id.tv_name)
    TextView tvName;
    @MyBindView(R.id.tv_time)
    TextView tvTime;
    @MyBindView(R.id.tv_time2)
    TextView tvTime2;
    @MyBindView(R.id.tv_tips)
    TextView tvTips;
    @MyBindView(R.id.tv_content)
    TextView tvContent;
    @MyBindView(R.id.tv_enter)
    TextView tvEnter;

    @MyBindView(R.id.ll_enter)
    View viewEnter;

    @MyBindView(R.id.gridView)
    DividerGridView gridView;

    /**
     * Holds detailItem.joinusers once the detail request succeeds; it is empty before that.
     */
    SuperAdapter adapter;

    /**
     * Stays null until the 60500 request succeeds, which is why onClick returns early while it is
     * unset. clickEnter and payForLive change its livestatus and isbuy in place.
     */
    LiveDetailItem detailItem;

    /**
     * Read from the "id1" extra. It is sent with the 60500 and 60501 requests and passed on to
     * payment, sharing and the streaming screen.
     */
    String liveId;

    /**
     * Kept in a field so that onGetActivityResult can forward activity results to the payment flow
     * that is running.
     */
    PayHelper payHelper;

    @Override
    public int setLayoutID() {
        return R.layout.activity_score_live;
    }

    @Override
    protected void initTitleBarView() {

        // Must run first, because every line after it uses the bound view fields.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setRightText("分享");

        new CalcTime().printResult("初始化 live");

        liveId = (String) getSerializableExtra("id1");

        // Each grid cell shows one joined user's avatar with its own click turned off. A tap on
        // the grid opens the full user list instead.
        adapter = new SuperAdapter<BaseUInfoItem>(mContext, R.layout.item_tipreward) {
            @Override
            protected void onBind(BaseViewHolder holder, BaseUInfoItem item, int position) {
                UserImageView imageView = holder.getView(R.id.iv_popple);
                imageView.setClickImage(false);
                imageView.setUserImageClearFlag(item);
            }
        };

        // The grid is not in setClickIDs, so this listener is what routes its taps to the
        // R.id.gridView case in onClick.
        gridView.setOnClickListener(this);
        gridView.setAdapter(adapter);

        startGetMyData();

        // Stores the server's switchvoice data in SpUtils under "v2"/"v2". getNextPage reads that
        // key back with "0" as the default.
        NetBuilder.create(mContext)
                .asNewApi()
                .start("center/switchvoice/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity result) throws Exception {
                        SpUtils.putString("v2", "v2", result.getData());
                    }
                });
    }

    /**
     * 访问网络数据
     */
    @Override
    public void startGetMyData() {

        // The loading dialog is hidden on both success and error, so a failed request never leaves
        // it on screen.
        showDialogForLoading();
        NetBuilder.create(mContext)
                .add("id", liveId)
                .start("60500", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity result) throws Exception {
                        hideDialogForLoading();
                        LiveDetailItem itme = result.getObjectData(LiveDetailItem.class);

                        detailItem = itme;

                        // detailItem is assigned before any view is filled, so updateLiveUI and
                        // later clicks see the new data.
                        adapter.setDatas(detailItem.joinusers);

                        tvName.setText("主持人: " + detailItem.nickname);
                        tvTime.setText(itme.showtime);

                        // The second time line is hidden only when showentime is exactly "". A
                        // null value does not match, so the line stays visible with no text.
                        tvTime2.setVisibility("".equals(itme.showentime) ? View.GONE : View.VISIBLE);
                        tvTime2.setText(itme.showentime);

                        tvTips.setText(itme.tip);
                        tvContent.setText(itme.summary);

                        getTitleBar().setTitleText(itme.title);

                        LoaderFactory.getLoader().loadPersonImage(ivHead, itme.headimg);

                        // Must run after detailItem is assigned, because it reads isbuy, price and
                        // livestatus from it.
                        updateLiveUI();
                    }

                    @Override
                    public void onError(NetEntity result) throws Exception {
                        hideDialogForLoading();
                    }
                });

    }

    /**
     * These match the livestatus values of LiveDetailItem: 0 not started, 1 running, 2 ended.
     */
    public static final int LIVE_STATUS_NOTSTART = 0;//未开始
    public static final int LIVE_STATUS_RUNNING = 1;//直播中
    public static final int LIVE_STATUS_END = 2;//已结束

    /**
     * For a live that is not bought, the button shows only the price (price "30" gives "30球票入场")
     * and the method returns before any colour or background is set. For a bought live, statuses 0
     * and 1 show a red enter button and status 2 shows a greyed ended state. Any other value
     * leaves the button as it was.
     */
    private void updateLiveUI() {

        if (!detailItem.isBuy()) {
            tvEnter.setText(detailItem.price + "球票入场");
            return;
        }

        // 0未开始 1直播中 2已结束
        switch (detailItem.livestatus) {
            case LIVE_STATUS_NOTSTART:
            case LIVE_STATUS_RUNNING:
                tvEnter.setText("进入Live");
                tvEnter.setTextColor(getResources().getColor(R.color._FFFFFF));

                viewEnter.setBackgroundColor(getResources().getColor(R.color._DD4A4A));
                TextViewUtils.setDrawable(tvEnter, R.drawable.enter_002, 2);
                break;
            case LIVE_STATUS_END:
                tvEnter.setText("本场Live已结束");
                tvEnter.setTextColor(getResources().getColor(R.color._999999));
                viewEnter.setBackgroundColor(getResources().getColor(R.color._FFFFFF));
                TextViewUtils.setDrawable(tvEnter, R.drawable.enter_003, 2);
                break;
        }

    }

    @Override
    public int[] setClickIDs() {
        // Taps on these ids reach onClick. tvRight is the title bar's "分享" text set in
        // initTitleBarView.
        return new int[]{R.id.ll_enter, R.id.iv_userimg, R.id.tv_name, R.id.tvRight};
    }


    @Override
    public void onClick(View v) {
        // Ignores every tap until the detail request has filled detailItem.
        if (detailItem == null)
            return;

        switch (v.getId()) {
            case R.id.ll_enter:
                clickEnter();
                break;
            case R.id.iv_userimg:
            case R.id.tv_name:
                PersonMainInfoFragment.launch(mContext, detailItem.userid);
                break;
            case R.id.tvRight:
                // 友盟分享

                String shareUrl = AppConfigFactory.getConfig().getH5NormalUrl() + "/index.php?c=home&a=live&id=" + liveId + ".html";

                LogUitls.print("fen_url", shareUrl);

                UmengShareHelper.Builder.create(mContext)
                        .setTitle(detailItem.nickname + "的球球Live：" + detailItem.title)
                        .setContent(detailItem.summary)
                        .setUrl(shareUrl)
                        .setImgResID(R.drawable.share_default_live)
                        .setImgUrl(detailItem.headimg)
                        .build()
                        .showShareBoard();

                break;

            case R.id.gridView:
                // Opens the full list of users for this live, passing the id and the buyer count.
                startFragment(LiveUserFragment.class, liveId, detailItem.buynum);
                break;
        }

    }

    /**
     * Sends a "setupVoice" socket message about the live this user is still in. Its room and live
     * ids come from MyILiveInfo, not from this page. opt is "1" when tur is true and "0"
     * otherwise. getNextPage only calls it with false, when leaving an earlier room.
     */
    private void sendSetupVoice(boolean tur) {
        String content;

        JSONObject data = new JSONObject();
        data.put("userId", "" + AppSaveData.getUserVInfo().getUid());
        data.put("roomId", "" + MyILiveInfo.getInstance().getLiveID());
        data.put("ck", "" + AppSaveData.getUserVInfo().getToken());
        data.put("roomtype", "5");
        data.put("liveid", MyILiveInfo.getInstance().getLiveID());
        data.put("roomnum", MyILiveInfo.getInstance().getMyRoomNum());
        data.put("opt", tur ? "1" : "0");
        content = data.toString();
        LogUitls.print("ILIVEsetupVoice", "haha setupVoice close :" + content);
        LiveStreamingSocket.getInsatnce().sendSocketMessage("setupVoice", content);
    }

    @Override
    public void onGetActivityResult(boolean resultOK, int requestCode, Intent data) {
        super.onGetActivityResult(resultOK, requestCode, data);

        // 888 is the request code that clickEnter passes to the login redirect. A successful
        // return reloads the details, so isbuy reflects the user who just signed in.
        if (resultOK && requestCode == 888) {
            startGetMyData();
        }

        // Forwarded after the login check, so a payment result is handled even when the request
        // code is not 888.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Called after the base teardown and releases the share helper tied to this context.
        UmengShareHelper.relase(mContext);
    }

    /**
     * If the audio permissions are missing, a dialog that cannot be dismissed explains why, and
     * its only button requests Constants.audioPermissions. Permission granted goes on to
     * getNextPage. Permission denied re-enables the enter button that clickEnter disabled.
     */
    private void showPermissionDialog() {
        if (!PermissionHelper.hasPermissions(audioPermissions)) {
            SimpleDialog.create(mContext)
                    .setBodyView(R.layout.dialog_permission_audio_tips)
                    .setSingleButton("下一步")
                    .setSingleTextColor(0xFFDD4A4A)
                    .setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onSingleClick(SimpleDialog d) {
                            PermissionHelper.create(mContext)
                                    .setPermissions(Constants.audioPermissions).request(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    getNextPage();
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                    super.onPermissionDenied(deniedPermissions);
                                    viewEnter.setEnabled(true);
                                }
                            });

                        }
                    });

        } else {
            getNextPage();
        }
    }


    /**
     * When the user is not logged in, nothing happens here and the login screen is opened with
     * code 888. For a bought live, the button is disabled so repeated taps cannot start parallel
     * requests, and it is re-enabled on request error, on permission denial or after launching.
     * For an unbought live, an ended live first asks for confirmation and any other status goes
     * straight to payment.
     */
    private void clickEnter() {
        if (LoginManager.isLoginAndRedict(mContext, 888)) {
            // 0未开始 1直播中 2已结束
            if (detailItem.isBuy()) {

                viewEnter.setEnabled(false);

                showDialogForLoading();
                // 查询最新直播状态
                NetBuilder.create(mContext)
                        .add("id", liveId)
                        .start("60501", new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity result) throws Exception {
                                hideDialogForLoading();
                                // The fresh status replaces the cached one before the button is
                                // redrawn and before getNextPage passes it to the streaming
                                // screen.
                                detailItem.livestatus = result.getJSONObject().getIntValue("livestatus");
                                updateLiveUI();
                                showPermissionDialog();
                            }


                            @Override
                            public void onError(NetEntity result) throws Exception {
                                hideDialogForLoading();
                                viewEnter.setEnabled(true);
                            }
                        });

            } else {
                // 支付
                if (detailItem.livestatus == 2) {
                    // 已完结
                    SimpleDialog dialog = SimpleDialog.create(mContext);
                    // Payment starts only from the right button. Any other choice leaves the live
                    // unbought.
                    dialog.setTvContent("本场Live已结束，是否继续参加？")
                            .defaultBtnText()
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog d) {
                                    payForLive();
                                }
                            });

                } else {
                    // 未完结
                    payForLive();
                }
            }
        }
    }


    /**
     * Copies the host and share details into the shared HostLiveInfo so the streaming screen can
     * read them.
     */
    private void getNextPage() {

        HostLiveInfo.getInstance().setZhuchiheadimg(detailItem.headimg);
        HostLiveInfo.getInstance().setZhuchiName(detailItem.nickname);
        HostLiveInfo.getInstance().setLiveid(liveId);
        HostLiveInfo.getInstance().setZhuchiId(detailItem.userid);
        HostLiveInfo.getInstance().setShareSummary(detailItem.summary);
        HostLiveInfo.getInstance().setShareTitle(detailItem.nickname + "的球球Live：" + detailItem.title);
        HostLiveInfo.getInstance().setTitle(detailItem.title);
        SpUtils.getString("v2", "v2", "0");
        // 已在其他直播间连麦时，先退出原房间
        if (MyILiveInfo.getInstance().getIsopenlive() > 0 && !liveId.equals(MyILiveInfo.getInstance().getLiveID())) {
            LiveHelperv2 liveRoom2 = new LiveHelperv2(mContext, TRTCCloud.sharedInstance(mContext), MyILiveInfo.getInstance().iszhuchi(), MyILiveInfo.getInstance().getLiveID());
            liveRoom2.startExitRoom();
            MyILiveInfo.getInstance().setIsmute(false);
            // The shared TRTC instance is destroyed after the exit call, so the next screen gets a
            // new one.
            TRTCCloud.destroySharedInstance();
            // The voice-close message is sent only when isopenlive is exactly 1 and the host of
            // the live being entered is not the current user.
            if (MyILiveInfo.getInstance().getIsopenlive() == 1 && !detailItem.userid.equals(AppSaveData.getUserInfoItem().getUserid())) {
                sendSetupVoice(false);
            }
            // Clears the earlier-room state, so the exit branch is not taken again until a new
            // live is opened.
            MyILiveInfo.getInstance().setMyPreRoomNum(0);
            MyILiveInfo.getInstance().setPreliveID("");
            MyILiveInfo.getInstance().setIsopenlive(0);
        }
        // livestatus goes over as a string: 1 becomes "1".
        LiveStreamingActivity2.launch(mContext, liveId, detailItem.userid, "" + detailItem.livestatus);

        // Finishes the hosting activity, so the user does not come back to this cover page from
        // the streaming screen.
        mContext.finish();
        viewEnter.setEnabled(true);

    }

    /**
     * Charges the live as good type 8 with this live's id. The result only flips isbuy to 1 or 0
     * and redraws the button. After success, a later tap on enter takes the bought path through
     * clickEnter.
     */
    private void payForLive() {

        payHelper = PayHelper.create()
                .setPriceId(detailItem.priceid)
                .setMoney(detailItem.price)
                .setDescription(detailItem.pricedesc)
                .setGoodType(8)
                .add("liveid", liveId)
                .startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem item) {
                        // 支付成功
                        if (item.isPaySuccess()) {
                            ToastUtils.makeTextAndShow("支付成功");
                            detailItem.setBuy(true);
                        } else {
                            ToastUtils.makeTextAndShow("支付失败");
                            detailItem.setBuy(false);
                        }

                        // Redraws the button in both cases. After success it shows the status text
                        // instead of the price.
                        updateLiveUI();
                    }
                });

    }

}
