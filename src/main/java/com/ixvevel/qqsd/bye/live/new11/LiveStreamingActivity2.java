/*
 * Runs a live discussion room screen for both the host and the audience. Room events arrive from a
 * shared socket through socketMessageListener into handLocalDatas, which parses each keyed JSON
 * payload, updates the room state held by the base class (info, status, roomid, the message lists)
 * and refreshes the title, input bar and unread banner. Outgoing actions (text, images, gifts, red
 * packets, push, mute, ban, end live) go out as socket commands through sendSocketData, or as
 * tagged HTTP posts whose replies come back in getDataSuccess. Voice broadcast runs over TRTC
 * through LiveHelperv2, and TRTCCloudImplListener reports room entry and exit back into the socket
 * state. The required order is: connect the socket, get the room id, send enterRoom, then handle
 * roominfo and messages.
 */
package com.ixvevel.qqsd.bye.live.new11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.AppraiseNewFragment;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.bye.live.livestreaming.BlackList.BlackObject;
import com.ixvevel.qqsd.bye.live.livestreaming.GiftObject;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.GiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyGiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyShuyuPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.bye.live.livestreaming.QuickLySendImage;
import com.ixvevel.qqsd.bye.live.redpacket.SendRedFragment;
import com.ixvevel.qqsd.iLive.LiveHelperv2;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.RoomInfo;
import com.ixvevel.qqsd.model.match.discuss.UserInfo;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.InputFrame_live;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class LiveStreamingActivity2 extends LiveStreamBase2 {

    private static final String TAG = "LiveStreamingActivity";

    /**
     * Created in setOnListener with the shared TRTC instance, the host flag and the live id; every
     * voice login, exit and mute goes through it, and onDestroy destroys it.
     */
    LiveHelperv2 mLiveHelper;
    private TRTCCloud mTRTCCloud;

    /**
     * Holds the last pay flow started from the gift list, so that onActivityResult can pass it the
     * result of the payment screen.
     */
    PayHelper payHelper;


    /**
     * Set true only after a matching getRoomId reply has been handled and enterRoom sent; onResume
     * uses it to avoid sending the foreground state before the room is joined.
     */
    boolean isconnnend = false;


    /**
     * On each resume the activity reports foreground state (opt 0; the code's comment gives 1 for
     * background) only once the socket is connected and the room is joined. For the host, the
     * first resume only builds the quick image sender and later resumes show it above the input
     * bar.
     */
    public void onResume() {
        super.onResume();

        LogUitls.print(TAG, "liveStreamingSocket.isConnectSuccess()" + liveStreamingSocket.isConnectSuccess() + " " + isconnnend);
        if (liveStreamingSocket.isConnectSuccess() && isconnnend) {
            sendSocketData("setupFrontOrNot", "opt,0");//前台 0 后台 1
        }

        minput.setVisibility(View.VISIBLE);

        if (zhuchiid.equals(myid)) {//是主持
            if (quickLySendImage == null) {
                // A path picked in the quick sender is wrapped as a single local ImageItem (isnet
                // false) and sent through the same postimage route as the input bar's images.
                quickLySendImage = new QuickLySendImage(mContext, new QuickLySendImage.CallBack() {
                    @Override
                    public void imagePath(String path) {
                        List<ImageItem> imageItems = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.sourcePath = path;
                        imageItem.isnet = false;
                        imageItems.add(imageItem);
                        postimage(imageItems);
                    }
                });
            } else {
                quickLySendImage.showWindow(minput);
            }
        }
    }


    /**
     * Wires the socket, TRTC and views, so it must run before any socket reply is expected.
     */
    @Override
    protected void setOnListener() {

        // The socket is a process-wide singleton, so this listener is added here and must be
        // removed in onDestroy to stop a destroyed screen from getting callbacks.
        liveStreamingSocket = LiveStreamingSocket.getInsatnce();
        liveStreamingSocket.addOnGetSocketDataListener(socketMessageListener);

        // With no connection yet, the socket is started and getRoomId is sent later from
        // onLocalMessageConnect. With a live connection, the request goes out now, because that
        // callback will not fire again.
        if (!liveStreamingSocket.isConnectSuccess()) {
            liveStreamingSocket.startSocket();
        } else {
            sendSocketData("getRoomId", "workid" + "," + liveid);//workid = liveid
        }

        mTRTCCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        // The TRTC instance is shared, so installing this listener replaces any listener an
        // earlier screen set on it.
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        mLiveHelper = new LiveHelperv2(this,mTRTCCloud,iszhuchi,liveid);

        inputCall();
        initILView();

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_right)).setOnClickListener(this);
        livLivehitframe.setOnClickListener(this);
        refreshListView.setOnScrollListener(onScrollListener);
        refreshListView.setOnTouchListener(onTouchListener);

        // Leaving the blacklist panel shows the main frame again, which reverses what the
        // tv_more003 host branch does.
        mBlackback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBlackFrame.setVisibility(View.GONE);
                ShowFrame.setVisibility(View.VISIBLE);
            }
        });
        myBlackListView.setNoDivider();
    }


    protected String getTitleName() {
        return "比分→讨论";
    }

    /**
     * Dispatches every click on the screen and its more-menu, where the same menu ids do different
     * things for the host (iszhuchi) and for the audience.
     */
    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.iv_shuyucorss://关闭遮罩
                hidshuyu();
                break;
            case R.id.tv_shuyutip:
                if (myshuyuPopupWindow == null)
                    myshuyuPopupWindow = new MyShuyuPopupWindow(mContext, zhuchiid);
                myshuyuPopupWindow.show();
                hidshuyu();
                break;
            case R.id.iv_back://返回
                // Setting this static flag before finishing makes the floating view be rebuilt
                // after this screen closes; onBackPressed does the same.
                FloatViewCheck.isNeedReCreateFloatView = true;
                Tools.hideSoftKeyboard(mContext);
                finish();
                break;
            case R.id.iv_right://菜单
                if (showDialog != null && showDialog.isShowing()) {
                    showDialog.dismiss();
                } else {
                    // A zhuchiid of "-1" means the host is not known yet (set by the one-argument
                    // launch), so the menu stays closed until roominfo fills it in.
                    if (!zhuchiid.equals("-1")) {
                        showMore();
                    }
                }
                break;
            case R.id.tv_dialog_body:
                showDialog.dismiss();
                break;
            case R.id.tv_more001://查看全部
                // Switches between showing every message and only the host's messages. The menu
                // text toggles between shows[0] and "查看全部" (view all), and lookZhuchiData reloads
                // the list for the new mode.
                isshowall = !isshowall;
                tvMore[0].setText(isshowall ? shows[0] : "查看全部");
                lookZhuchiData(isshowall);
                showDialog.dismiss();
                break;
            case R.id.tv_more002://礼物排行榜
                if (iszhuchi) {
                    if (myGiftPopupWindow == null) {
                        myGiftPopupWindow = new MyGiftPopupWindow(mContext, liveid);
                    }
                    myGiftPopupWindow.getdata();
                    myGiftPopupWindow.showWindowcen(refreshListView);
                } else {
                    if (myshuyuPopupWindow == null)
                        myshuyuPopupWindow = new MyShuyuPopupWindow(mContext, zhuchiid);
                    myshuyuPopupWindow.show();
                    hidshuyu();
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more003://打开或关闭离线推送
                if (iszhuchi) {//主持打开黑名单
                    mBlackFrame.setVisibility(View.VISIBLE);
                    ShowFrame.setVisibility(View.GONE);
                    startGetMyData2();
                } else {//直播离线推送
                    // Toggles offline push: when closePush is "0" (push on) it sends opt 1 to turn
                    // push off, and otherwise it sends opt 0. The setupPush reply then updates
                    // info.closePush and the menu text.
                    sendSocketData("setupPush", "liveid" + "," + liveid, "opt" + "," + ("0".equals(info.closePush) ? 1 : 0));//0推送/1不推送
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more004://分享直播间、评价
                if (iszhuchi) {
                    shareLive();
                } else {//评价
                    AppLauncherUtils.startFragment(mContext, AppraiseNewFragment.class, liveid);
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more005:
                if (iszhuchi) {//关闭直播
                    // status "2" means the live has already ended, so only a toast is shown. "0"
                    // (unpublished) and "1" (running) get their own confirm text, and any other
                    // status gets an empty confirm text.
                    if ("2".equals(status))//已结束
                        ToastUtils.makeTextAndShow("本次Live已结束！");
                    else {
                        String tips = "";
                        if ("0".equals(status))
                            tips = "结束本次未发布的live？";
                        else if ("1".equals(status))
                            tips = "结束本次live？";
                        SimpleDialog.create(mContext)
                                .setTvContent(tips)
                                .setBtnLeft("取消")
                                .setBtnRight("结束")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        // On confirm, the end command goes over the socket and the
                                        // voice room is left. The title changes only when the
                                        // endLive reply sets status to "2".
                                        sendSocketData("endLive", "liveid" + "," + liveid);
                                        mLiveHelper.startExitRoom();
                                        LogUitls.print("v2", "tv_more005_startExitRoom");
                                    }
                                });
                    }
                } else
                    shareLive();
                showDialog.dismiss();
                break;
            case R.id.tv_more006://开启或关闭音频
                // The flag and the menu text flip together, so the text always names the action
                // that the next tap will take.
                ismute = !ismute;
                tvMore[5].setText(ismute ? "开启音频" : "关闭音频");
                mLiveHelper.muteRoom(ismute);

                break;
            // Tapping the unread banner resets the unread state and jumps to the first unread row.
            // For example, with 30 messages and 3 unread, setSelection(27) lands on the oldest
            // unread one.
            case R.id.liv_livehitframe:
                scrollBottom_T = 0;
                ishavezhuchixiaoxi = false;
                livLivehitframe.setVisibility(View.GONE);
                refreshListView.setSelection(showAllMessage.size() - weiduxiaoxi);
                weiduxiaoxi = 0;
                break;
        }
    }

    /**
     * Hides the tip overlay and stores false in the "QQlive" preferences under the user's nickname
     * plus "_liveid" plus the live id, so the flag is kept per user and per live.
     */
    private void hidshuyu() {
        MySharepreferences.putBoolean(mContext, "QQlive", AppSaveData.getUserVInfo().getNickName() + "_liveid" + liveid, false);
        lvShuyuFrame.setVisibility(View.GONE);
    }


    /**
     * Loads the host's blacklist for the current roomid; the reply arrives in getDataSuccess,
     * getDataError or getDataFinish under tag 60514.
     */
    public void startGetMyData2() {
        myBlackListView.showLoading();
        HashMap post = new HashMap<>();
        post.put("id", roomid + "");
        postData("60514", post, true);
    }

    /**
     * Opens the share board. The link is built from the configured H5 base URL plus the live id,
     * and the title, summary and image come from HostLiveInfo.
     */
    private void shareLive() {
        UmengShareHelper.Builder.create(mContext)
                .setTitle(HostLiveInfo.getInstance().getShareTitle())
                .setContent(HostLiveInfo.getInstance().getShareSummary())
                .setUrl(AppConfigFactory.getConfig().getH5NormalUrl() + "/index.php?c=home&" + "a=live&id=" + liveid + ".html")
                .setImgUrl(HostLiveInfo.getInstance().getZhuchiheadimg())
                .setImgResID(R.drawable.share_default_live)
                .setCallBacks(new UmengShareHelper.UMShareListenerImpl() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        super.onResult(platform);
                    }
                }).build().showShareBoard();
    }

    /**
     * Connects the input bar's buttons to sending, gifts, red packets, voice broadcast and
     * banning.
     */
    private void inputCall() {
        minput.setonBttonlisten(new InputFrame_live.OnBttonlisten() {
            @Override
            public void Photo(boolean iscame, int imgnumberall, List<ImageItem> ImagePath, int ImageOrderNumber) {
                // Request code 1 is the one onActivityResult checks to feed the chosen images back
                // into the input bar.
                ImageChooseActivity.launch(mContext, ImagePath, imgnumberall, 1);
            }

            @Override
            public void sendpost(List<ImageItem> ImagePath) {
                // A user the host has banned (forbidStatus "1") is stopped here before anything is
                // sent.
                if (info.forbidStatus.equals("1")) {
                    ToastUtils.makeTextAndShow("您已被主持人禁言");
                    return;
                }
                // When images are attached, only they are posted on this tap; text alone is posted
                // only when no images are attached.
                if (ImagePath.size() > 0) {//图比文先发送
                    postimage(ImagePath);
                } else {
                    postText(minput.getEditcontent());
                }
            }

            @Override
            public void sendgif(String str) {
                postText(str);
            }

            @Override
            public void hideSoftKeyboard() {
                Tools.hideSoftKeyboard(mContext);
            }

            @Override
            public void touch() {
                // Posts handler message 10099 after 500 ms, so the handler sees it once the touch
                // has settled.
                handler.sendEmptyMessageDelayed(10099, 500);
            }

            @Override
            public void gift() {
                // The popup is built once and reused. Each open asks again for the gift list (tag
                // 60505), whose reply fills both the popup and propsList.
                if (giftPopupWindow == null)
                    giftPopupWindow = new GiftPopupWindow(mContext, giftOnItemClickListener);
                giftPopupWindow.showWindow(minput);
                HashMap post = new HashMap<>();
                post.put("t", "0");
                post.put("id", liveid + "");
                postData("60505",post,true);
            }

            @Override
            public void Redpacket() {
                AppLauncherUtils.startFragment(mContext, SendRedFragment.class,liveid);

            }

            @Override
            public void Broadcast(boolean isflg) {
                LogUitls.print(TAG, "Broadcast 开启or关闭语音广播 isflg＝" + isflg + ",iszhuchi=" + iszhuchi + ",liveid=" + liveid + ",uid=" + AppSaveData.getUserVInfo().getUid());

                // isflg false means broadcast is currently off, so after confirmation this logs
                // into the voice room. Turning it on is only confirmed here; the host's voice
                // setup is sent later from onEnterRoom.
                if (isflg == false) {//打开
                    SimpleDialog.create(mContext)
                            .setTvTitle("提示")
                            .setTvContent("开启实时广播？")
                            .setBtnLeft("取消")
                            .setBtnRight("确定")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog dialog) {
                                    mLiveHelper.standardLogin();
                                    LogUitls.print("v2","Broadcast"+"_enterRoom");
                                }
                            });
                } else {//已是开启，点击关闭
                    quiteLiveByPurpose();
                }
            }

            @Override
            public void Stop(boolean isflg) {
                //0禁言，1取消
                sendForBid("0", !isflg);
            }
        });
    }

    /**
     * Tracks where the chat list is scrolled: reaching the top loads older history, and leaving
     * the bottom counts scroll steps that decide whether new messages count as unread.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only when the scroll comes to rest (state 0) at row 0, and while history is not
            // exhausted (isemptyData), the top row's offset is saved and older messages are
            // requested.
            if (scrollState == 0 && !isemptyData) {
                if (refreshListView.getFirstVisiblePosition() == 0) {// 表示第一条的位置
                    listIndex = refreshListView.getFirstVisiblePosition();
                    View v = refreshListView.getChildAt(0);
                    listTopDistance = (v == null) ? 0 : v.getTop();

                    gethoisData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The flag alternates while the list sits at the bottom, but both branches then zero
            // the counter. For example, with 50 items and 10 visible from row 40, 40+10 equals 50
            // each time, and when the else branch runs with weiduxiaoxi 0 it compares against 50 -
            // 0 and resets scrollBottom_T again.
            if (firstVisibleItem + visibleItemCount == totalItemCount && !isBottomFlag) {//滚动到最底部
                isBottomFlag = true;
                scrollBottom_T = 0;
            } else {
                isBottomFlag = false;
                // Counting against the total minus the unread count means that stopping just above
                // the unread block (the last row seen before the new ones) still counts as being
                // at the bottom.
                if (firstVisibleItem + visibleItemCount != totalItemCount - weiduxiaoxi) {
                    scrollBottom_T++;
                } else {
                    scrollBottom_T = 0;
                }
            }
            // Once the user is back at the bottom, any pending unread count is cleared along with
            // its banner.
            if (weiduxiaoxi > 0 && scrollBottom_T == 0) {
                weiduxiaoxi = 0;
                ishavezhuchixiaoxi = false;
                if (livLivehitframe.getVisibility() == View.VISIBLE) {
                    livLivehitframe.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Debounce flag: a touch hides the keyboard at most once per 500 ms, and the runnable below
     * sets it back to true.
     */
    boolean isshowsoft = true;
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. An open emoji/input board is closed
            // first, and only otherwise the soft keyboard is hidden.
            if (action == 0 || action == 1) {
                if (minput.Inputboardstate()) {
                    minput.setHidInputboard();
                } else if (isshowsoft) {
                    isshowsoft = false;
                    Tools.hideSoftKeyboard(mContext);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                }
            }
            // Returning false lets the list still scroll and handle the touch.
            return false;
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUitls.print("fen", "runnable");
            isshowsoft = true;
        }
    };

    /**
     * activity  的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library must see every result first; the image and payment handling below it
        // are independent checks on the same result.
        UmengShareHelper.onActivityResult(this, requestCode, resultCode, data);
        // Images picked through ImageChooseActivity (request 1) are loaded into the input bar, and
        // a send is triggered at once, so picking an image also sends it.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
            if (null != images) {
                minput.getData(requestCode, resultCode, data);
                minput.getbtSend().performClick();
            }
        }

        if (payHelper != null)
            payHelper.onGetActivityResult(requestCode, data);

    }


    /**
     * Filled from the 60505 reply in getDataSuccess, so a tapped row's index maps directly into
     * this list in the same order the popup shows.
     */
    List<PropObject> propsList = new ArrayList<>();

    /**
     * 礼物 pop
     */
    AdapterView.OnItemClickListener giftOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (giftPopupWindow != null)
                giftPopupWindow.dismiss();

            // The tapped prop sets the price id, amount and description of a goods-type 9 payment
            // tied to this live id.
            final PropObject propObject = propsList.get(i);
            payHelper = PayHelper.create().setPriceId(propObject.priceid).setMoney(propObject.price).setDescription(propObject.describe).setGoodType(9).add("liveid", liveid).startPay(mContext, new IComCallBacks<PayResultItem>() {
                @Override
                public void call(PayResultItem obj) {
                    // After a successful payment, the paid price id is matched against mPropList,
                    // and each match announces the gift in the room as a reward message with the
                    // user's nickname.
                    if (obj.isPaySuccess()) {
                        for (final PropObject propObject : mPropList) {
                            if (propObject.priceid.equals(obj.getPriceId())) {
                                sendSocketData("reward", "nickname" + "," + AppSaveData.getUserInfoItem().nickname, "describe" + "," + propObject.describe);
                            }
                        }
                    }
                }
            });
        }
    };

    SocketMessageListener socketMessageListener = new SocketMessageListener() {
        @Override
        public void onServerMessage(String key, final String data) throws Exception {
            // Every server event goes to handLocalDatas as a key plus a payload, with null turned
            // into the string "null" by the concatenation.
            handLocalDatas(key, "" + data);
        }

        @Override
        public void onLocalMessageConnect() throws Exception {
            // Fires once the socket connects, so a room id request started in setOnListener gets
            // sent even if the socket was not ready then.
            sendSocketData("getRoomId", "workid" + "," + liveid);
        }

    };


    /**
     * Adds one live message to the chat list if it should be visible, and updates the unread
     * banner. Type 11 is kept only when it belongs to the current user; the host sees every type,
     * and others see types 1, 2, 10, 20, 30, 41 and 42.
     */
    private void getMessagedata(Message po) {
        boolean b1 = ("11".equals(po.type)) && po.info.id.equals(myid);
        boolean b2 = iszhuchi || "1".equals(po.type)
                || "2".equals(po.type)
                || "10".equals(po.type)
                || "20".equals(po.type)
                || "30".equals(po.type)
                || "41".equals(po.type)
                || "42".equals(po.type);
        if (b1 || b2) {
            // New messages count as unread only when the user has scrolled more than one step away
            // from the bottom (see onScroll), and only for other people's types 1, 2, 10, 20 and
            // 30. For example, an audience member scrolled up who gets a text from someone else
            // goes from 0 to 1 unread and sees "您有 1 条新消息未读".
            if (scrollBottom_T > 1) {
                if (!po.userId.equals(myid) && ("1".equals(po.type)//文本消息
                        || "2".equals(po.type)//图文混告信息
                        || "10".equals(po.type)//发红包消息
                        || "20".equals(po.type)//礼物消息
                        || "30".equals(po.type)//eval游戏消息
                )) {
                    weiduxiaoxi++;
                    if (iszhuchi) {
                        tvLiveHit.setText("您有 " + weiduxiaoxi + " 条新消息未读");
                        tvLivehitred.setVisibility(View.GONE);
                        tvLivehithavezhuchi.setVisibility(View.GONE);
                    } else {
                        // For the audience, a message from the host replaces the banner with a
                        // preview: the text itself, "[图片]" for an image post, or "主持人：" with the
                        // red packet mark. Other types fall back to the count, and the host mark
                        // stays on.
                        if (zhuchiid.equals(po.userId)) {
                            ishavezhuchixiaoxi = true;
                            if ("2".equals(po.type)) {//图文混告
                                tvLiveHit.setText("主持人：[图片]");
                                tvLivehithavezhuchi.setVisibility(View.GONE);
                                tvLivehitred.setVisibility(View.GONE);
                            } else if ("1".equals(po.type)) {//文本消息
                                tvLiveHit.setText("主持人：" + po.content);
                                tvLivehithavezhuchi.setVisibility(View.GONE);
                                tvLivehitred.setVisibility(View.GONE);
                            } else if ("10".equals(po.type)) {//发红包信息
                                tvLiveHit.setText("主持人：");
                                tvLivehitred.setVisibility(View.VISIBLE);
                                tvLivehithavezhuchi.setVisibility(View.GONE);
                            } else {
                                tvLiveHit.setText("您有 " + weiduxiaoxi + " 条新消息未读");
                                tvLivehitred.setVisibility(View.GONE);
                                tvLivehithavezhuchi.setVisibility(ishavezhuchixiaoxi ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            tvLiveHit.setText("您有 " + weiduxiaoxi + " 条新消息未读");
                            tvLivehitred.setVisibility(View.GONE);
                            tvLivehithavezhuchi.setVisibility(ishavezhuchixiaoxi ? View.VISIBLE : View.GONE);
                        }
                    }
                    Tools.changeTextToFace(tvLiveHit);
                }
            } else {
                // Near the bottom, nothing counts as unread and the banner is hidden by the line
                // below.
                weiduxiaoxi = 0;
            }
            livLivehitframe.setVisibility(weiduxiaoxi > 0 ? View.VISIBLE : View.GONE);

            // Only gift messages (type 20) are flagged to play the gift effect.
            po.isShowGiftAct = "20".equals(po.type);

            if ("2".equals(po.type)) {
                // Image posts take the current global image counter as their image number.
                po.ImageNumber = ImageOrderNumber_all;//图片的个数
            }

            // A message shows its timestamp when it is the first in the list, or when
            // StringUtil.isHaveSpaceTime with argument 2 returns true for the previous message's
            // time and this one. Timestamps of 17 characters or fewer never show.
            String lastAddtime = "";
            if (showAllMessage.size() != 0) {
                lastAddtime = showAllMessage.get(showAllMessage.size() - 1).addtime;
            }
            if (lastAddtime.equals("")) {
                if (po.addtime.length() > 17) {
                    po.showTime = po.addtime;
                }
            } else {
                if (po.addtime.length() > 17) if (StringUtil.isHaveSpaceTime(lastAddtime, po.addtime, 2)) {
                    po.showTime = po.addtime;
                }
            }
            addImageItem_all(po, true);

            setHandler(po);
        }
    }

    /**
     * Opens the room for a known host id. The host flag is derived elsewhere from comparing this
     * id with the user's own.
     */
    public static void launch(Context mContext, String liveid, String zhuchiid) {
        Intent intent = new Intent(mContext, LiveStreamingActivity2.class);
        intent.putExtra("liveid", liveid);
        intent.putExtra("zhuchiid", zhuchiid);
        mContext.startActivity(intent);
    }

    public static void launch(Context mContext, String liveid, String zhuchiid, String status) {
        Intent intent = new Intent(mContext, LiveStreamingActivity2.class);
        intent.putExtra("liveid", liveid);
        intent.putExtra("zhuchiid", zhuchiid);
        intent.putExtra("status", status);
        mContext.startActivity(intent);
    }

    /**
     * Passes "-1" as the host id; the first roominfo reply replaces it with the room's masterid.
     */
    public static void launch(Context mContext, String liveid) {
        Intent intent = new Intent(mContext, LiveStreamingActivity2.class);
        intent.putExtra("liveid", liveid);
        intent.putExtra("zhuchiid", "-1");
        mContext.startActivity(intent);
    }

    /**
     * 是否退出
     */
    @Override
    public void onBackPressed() {
        //判断输入框是否键盘开启
        if (minput.Inputboardstate()) {
            // Back first closes an open input board, and only a second press leaves the screen.
            minput.setHidInputboard();
        } else {
            super.onBackPressed();
            FloatViewCheck.isNeedReCreateFloatView = true;
        }
    }

    /**
     * 程序结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's hold on this activity and detaches from the shared socket.
        // The removal is wrapped in try/catch so that a failure there cannot stop the TRTC helper
        // from being destroyed below.
        UmengShareHelper.relase(this);

        try {
            liveStreamingSocket.removeOnGetSocketDataListener(socketMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLiveHelper.destroy();
    }

    /**
     * Handles one socket event. Payloads for other rooms are dropped by isthisRoomId, and each key
     * updates its own part of the state. The "adduser" branch returns early when the payload has
     * no nickname.
     */
    private void handLocalDatas(String key, String data) throws Exception {

        LogUitls.print("getSocket",isthisRoomId(data)+"///" + key+ "///  " + data);
        if (!isthisRoomId(data)) return;
        switch (key) {
            case "roominfo":
                // roominfo replaces the whole room state and then asks for the participant count
                // and live status, whose replies refresh the title.
                this.info = RoomInfo.parsJson(new JsonUtil(data));
                sendSocketData("getRoommateSize");//获取直播详情中的参与人数
                sendSocketData("liveStatus", "liveid" + "," + liveid);
                if (zhuchiid.equals("-1")) {
                    zhuchiid = this.info.masterid;
                    HostLiveInfo.getInstance().setTitle(this.info.name);
                    setzhuchiData();
                }

                LogUitls.print("fen_closePush2",info.closePush);
                setmyTitle();
                minput.setBroadcastb("1".equals(this.info.voiceStatus));
                minput.setMsgb("1".equals(this.info.allForbidSratus));
                minput.setisForbid("1".equals(this.info.forbidStatus));
                LogUitls.print("ILIVEsetupVoice", "roominfo 观众进入房间确定是否要开启语音" + " voiceStatus＝" + info.voiceStatus + ",iszhuchi=" + iszhuchi + ",liveid=" + liveid + ",roomnum=" + info.roomnum);
                // An audience member joins voice on entry only if the room's broadcast is on and a
                // room number exists. The room number and live id are stored in MyILiveInfo before
                // login.
                if (!iszhuchi && ("1".equals(this.info.voiceStatus)) && info.roomnum.length() >0 ) {//观众,语音直播的开关开启
                    LogUitls.print(TAG, "观众进入房间确定是否要开启语音 ining !!!!!!");
                    MyILiveInfo.getInstance().setMyRoomNum(StringUtil.string2Int(info.roomnum));
                    MyILiveInfo.getInstance().setLiveID(liveid);
                    mLiveHelper.standardLogin();
                    LogUitls.print("v2","ID_roominfo"+"_enterRoom");
                }

                break;
            case "getRoommateSize":
                numParticipate = new JsonUtil(data).getString("num");
                LogUitls.print("fen_setmyTitle3",info.allForbidSratus);
                setmyTitle();

                break;
            case "liveStatus":
                status = new JsonUtil(data).getString("status");
                setmyTitle();
                break;
            case "getRoomId":
                JsonUtil jsonUtil0 = new JsonUtil(data);
                // Replies for other live ids are ignored. If HostLiveInfo still holds a different,
                // non-empty room id from before, roomid is set to that old id around the exitRoom
                // send and then restored to the new id.
                if (jsonUtil0.getString("workid").equals(liveid)) {
                    roomid = jsonUtil0.getString("roomId");
                    LogUitls.print("fen_SocketLiveroomid",HostLiveInfo.getInstance().getLiveroomid());
                    if (!HostLiveInfo.getInstance().getLiveroomid().equals("") && !roomid.equals(HostLiveInfo.getInstance().getLiveroomid())) {
                        roomid = HostLiveInfo.getInstance().getLiveroomid();
                        sendSocketData("exitRoom");
                        roomid = jsonUtil0.getString("roomId");
                    }
                    // The new room id is stored globally before enterRoom is sent, and from then
                    // on isconnnend lets onResume report the foreground state.
                    HostLiveInfo.getInstance().setLiveroomid(roomid);
                    MyILiveInfo.getInstance().setPreRoomid(roomid);
                    LogUitls.print("ILIVEsetupVoice","Liveroomid = "+HostLiveInfo.getInstance().getLiveroomid());
                    sendSocketData("enterRoom");
                    isconnnend = true;
                }
                break;
            case "enterRoom"://进入房间：userId，进入房间的人的ID
                break;
            case "exitRoom"://退出房间：userId，退出房间的人的ID
                break;
            case "forbid":
                JsonUtil jsonUtil6 = new JsonUtil(data);
                String forbidID = jsonUtil6.getString("userId");
                jsonUtil6.getString("roomId");
                String opt = jsonUtil6.getString("opt");
                // userId "0" means the whole room: opt "1" turns the room-wide ban on in the input
                // bar. Any other id is added to the local ban set.
                if ("0".equals(forbidID)) {//全体禁言
                    minput.setMsgb("1".equals(opt));
                } else {//指定禁言
                    forbidBlack.add(forbidID);
                }
                break;
            case "online"://在线成员：userNum，成员个数
                break;
            case "upline"://上麦：userId，上麦人的ID
                break;
            case "downline"://下麦：userId，下的人的ID
                break;
            case "reward"://打赏信息
                break;
            case "err"://错误信息
                ToastUtils.makeTextAndShow(data);
                break;
            case "endLive":
                // An empty liveid in the reply is treated as a failed request; otherwise the live
                // is marked ended (status "2") and the title is redrawn.
                if (!"".equals(new JsonUtil(data).getString("liveid"))) {
                    status = "2";
                    LogUitls.print("fen_setmyTitle4",info.allForbidSratus);
                    setmyTitle();
                } else {
                    ToastUtils.makeTextAndShow("请求错误");
                }
                break;
            case "setupVoice":
                // setupVoice and voiceStatus both carry the broadcast state ("1" allowed, "0"
                // forbidden), in the opt and status fields respectively, and both just store it
                // and update the broadcast button.
                JsonUtil jsonUtilz = new JsonUtil(data);
                jsonUtilz.getString("userId");
                jsonUtilz.getString("roomId");
                String myopt = jsonUtilz.getString("opt");//0禁止广播，1允许广播
                info.voiceStatus = myopt;
                minput.setBroadcastb("1".equals(info.voiceStatus));
                break;
            case "voiceStatus":
                JsonUtil ju = new JsonUtil(data);
                ju.getString("userId");
                ju.getString("roomId");
                String sta = ju.getString("status");//0禁止广播，1允许广播
                info.voiceStatus = sta;
                minput.setBroadcastb("1".equals(info.voiceStatus));
                break;
            case "adduser":
                if (data.contains("nickname")) {
                    UserInfo user = UserInfo.parsJson(new JsonUtil(data));
                    info.user.put(user.id, user);
                } else {
                    return;
                }
                break;
            case "message":
                LogUitls.print("socket", data);
                // A reply without "{" is plain text and is shown as a toast. A JSON reply with a
                // non-empty error field is also shown as a toast and goes no further.
                if (data.indexOf("{") > -1) {
                    JsonUtil jsonUtil = new JsonUtil(data);
                    String seq = jsonUtil.getString("seq");
                    String userId2 = jsonUtil.getString("userId");
                    String errorMsg = jsonUtil.getString("error");
                    if (!"".equals(errorMsg)) {
                        ToastUtils.makeTextAndShow(errorMsg);
                        return;
                    }
                    // If removing the seq shrinks fialSeqlist, this was a message the user had
                    // pending, so the audience gets "发送成功" (sent successfully) when not in
                    // show-all mode. The post runs the toast on the handler's thread.
                    int all = fialSeqlist.size();
                    fialSeqlist.remove(seq);
                    int now = fialSeqlist.size();
                    if (!isshowall && !zhuchiid.equals(myid)) {
                        if (all > now) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.makeTextAndShow("发送成功");
                                }
                            });
                        }
                    }
                    // A seq found in seqlist is the echo of a message this client already shows;
                    // it is removed there and not added a second time.
                    boolean isSendSucc = false;
                    if (seqlist.size() > 0) {
                        for (String seq2 : seqlist) {
                            if (seq2.equals(seq)) {
                                seqlist.remove(seq2);
                                isSendSucc = true;
                                break;
                            }
                        }
                    }
                    if (isSendSucc == false) {
                        Message po = Message.parseJson(jsonUtil, info.user.get(userId2));

                        // Type 41 updates the ban list. Type 42 sets the broadcast button, stores
                        // the room number and live id, and moves an audience member into or out of
                        // the voice room by opt. Both types then also go through the display
                        // filter below.
                        if ("41".equals(po.type))//通知禁言列表
                            getMessageforbi(po);
                        else if ("42".equals(po.type)) {//语音开关广播
                            Message.Content42 broadcastdata = JSON.parseObject(po.content, Message.Content42.class);
                            minput.setBroadcastb("1".equals(broadcastdata.opt));

                            LogUitls.print("ILIVEsetupVoice", "msg42 socket liveid " + broadcastdata.liveId + ",opt" + broadcastdata.opt + ",roomnum" + broadcastdata.roomnum);
                            MyILiveInfo.getInstance().setMyRoomNum(StringUtil.string2Int(broadcastdata.roomnum));
                            MyILiveInfo.getInstance().setLiveID(broadcastdata.liveId);
                            LogUitls.print("ILIVEsetupVoice", "msg42 socket 接收到开启or关闭语音广播 broadcastdata.opt＝" + broadcastdata.opt + ",iszhuchi=" + iszhuchi + ",liveid=" + liveid + ",uid=" + AppSaveData.getUserVInfo().getUid());
                            if (!iszhuchi) {//观众
                                if ("1".equals(broadcastdata.opt)) {
                                    mLiveHelper.standardLogin();
                                    LogUitls.print("v2","ID_message"+"_enterRoom");
                                }else{
                                    quiteLiveByPurpose();
                                }
                            }
                        }
                        // In host-only mode, only messages whose sender is the host reach the
                        // list; in show-all mode, every message is passed on to the filter.
                        if (!isshowall) {
                            if (po.info.id.equals(zhuchiid))
                                getMessagedata(po);
                        } else {
                            getMessagedata(po);
                        }
                    }
                } else {
                    ToastUtils.makeTextAndShow(data);
                }
                break;
            case "history":
                // Before the list is cleared, messages marked for resend are saved, so a history
                // reply does not lose them.
                isemptyData = false;
                for (Message item:showAllMessage) {
                    if (item.isSendAgain){
                        allFialMessage.add(item);
                    }
                }
                showlistclean();
                JsonUtil jsonUtil8 = new JsonUtil(data);
                Iterator iterator = jsonUtil8.keys();
                // The history object is keyed by room id, and only its first key is read; a key
                // for another room adds nothing. An empty object re-adds the saved resend messages
                // through tmpList and handler message 10086.
                if (iterator.hasNext()) {
                    String ids = iterator.next().toString();
                    if (ids.equals(roomid)) {
                        JSONArray jsonArray = jsonUtil8.getJSONArray(ids);
                        ArrayList<Message> hoistorylist = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Message po2 = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), "");
                            // History entries go through the same visibility filter as live
                            // messages in getMessagedata.
                            boolean b1 = ("11".equals(po2.type) && po2.info.id.equals(myid));
                            boolean b2 = iszhuchi || "1".equals(po2.type)
                                    || "2".equals(po2.type)
                                    || "10".equals(po2.type)
                                    || "20".equals(po2.type)
                                    || "30".equals(po2.type)
                                    || "41".equals(po2.type)
                                    || "42".equals(po2.type);
                            if (b1 || b2) {
                                hoistorylist.add(po2);
                            }
                        }
                        sethoistylist(hoistorylist);//设置历史记录
                    }
                }else {
                    tmpList.addAll(allFialMessage);
                    handler.sendEmptyMessage(10086);
                }
                if (allFialMessage.size() >0 ){
                    allFialMessage.clear();
                }
                break;
            case "pullhistory":
                // An empty page means no older history: "到顶了" (reached the top) is shown, and
                // isemptyData stops onScrollStateChanged from asking again.
                if (!Tools.isObjectEmpty(data)) {
                    JSONArray array0 = new JSONArray(data);
                    ArrayList<Message> pullhistory = new ArrayList<>();
                    for (int i = 0; i < array0.length(); i++) {
                        Message po3 = Message.parseJson2(new JsonUtil(array0.get(i).toString()), "");

                        boolean b1 = ("11".equals(po3.type) && po3.info.id.equals(myid));
                        boolean b2 = iszhuchi || "1".equals(po3.type)
                                || "2".equals(po3.type)
                                || "10".equals(po3.type)
                                || "20".equals(po3.type)
                                || "30".equals(po3.type)
                                || "41".equals(po3.type)
                                || "42".equals(po3.type);
                        if (b1 || b2) {
                            pullhistory.add(po3);
                        }
                    }
                    setpullhistory(pullhistory);//添加记录
                    LogUitls.print("fen_Socketpullhistory", pullhistory.size() + "///" + showAllMessage.size());
                    // tmpList is cleared once the older page has been merged by setpullhistory.
                    tmpList.clear();
                } else {
                    ToastUtils.makeTextAndShow("到顶了");
                    isemptyData = true;
                }
                break;
            case "getRedpacket":
                JsonUtil jsonUtilhb = new JsonUtil(data);
                final String getid = jsonUtilhb.getString("id");
                final String getisOver = jsonUtilhb.getString("isOver");
                final String getrobId = jsonUtilhb.getString("robId");//状态:1抢中，0没抢中
                final String getredpacketMoney = jsonUtilhb.getString("redpacketMoney");//红包金额
                // The dialog is filled and shown through runOnUiThread, so the views are touched
                // on the main thread whichever thread delivers the socket event. Tapping grab
                // sends robRedpacket with the packet id and live id.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogForLoading();
                        redPiaoDialog.setInitDatas(getid, getisOver, getrobId, getredpacketMoney, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendSocketData("robRedpacket", "id" + "," + getid, "liveid" + "," + liveid);
                            }
                        });
                        redPiaoDialog.show();
                    }
                });
                break;
            case "robRedpacket":
                JsonUtil jsonUtilhb0 = new JsonUtil(data);
                final String robid = jsonUtilhb0.getString("id");
                final String robRobId = jsonUtilhb0.getString("robId");//状态:1抢中，0没抢中
                final String robMoney = jsonUtilhb0.getString("redpacketMoney");//红包金额
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The grab result (robId 1 grabbed, 0 missed, plus the amount) is shown in
                        // the same dialog that getRedpacket opened.
                        redPiaoDialog.setQiangResult(robid, robRobId, robMoney);
                    }
                });
                break;
            case "setupPush":
                JsonUtil jsonUtil9 = new JsonUtil(data);
                jsonUtil9.getString("userId");
                jsonUtil9.getString("roomId");
                String pushopt = jsonUtil9.getString("opt");//"0推送/1不推送
                // Only the audience menu shows the push option, so only its text is updated:
                // shows[2] while push is on ("0"), otherwise "打开推送" (turn on push).
                info.closePush = pushopt;
                LogUitls.print("fen_pushOpt",info.closePush);
                //观众
                if (!iszhuchi) {
                    tvMore[2].setText("0".equals(info.closePush) ? shows[2] : "打开推送");
                }
                break;
        }
    }

    /**
     * Routes HTTP replies by tag: 60505 fills the gift list and popup, and 60514 fills the
     * blacklist.
     */
    @Override
    protected void getDataSuccess(String tag, String msg, String resultItem) throws Exception {
        if ("60505".equals(tag)) {
            propsList = JSON.parseObject(msg, GiftObject.class).props;
            // giftPopupWindow was built in gift() before the 60505 request was sent.
            giftPopupWindow.initData(msg);
        } else if ("60514".equals(tag)) {
            myBlackListView.showNormal();

            // The new list replaces mBlacklist, which the error and finish callbacks bind again as
            // it stands.
            mBlacklist = JSON.parseArray(msg, BlackObject.class);
            blackAdapter.setNotify(mBlacklist);
        }
    }

    @Override
    protected void getDataError(String tag, String msg, String resultItem) throws Exception {
        // On a failed request the last loaded blacklist stays bound, and the error state is shown.
        if ("60514".equals(tag)) {
            blackAdapter.setNotify(mBlacklist);
            myBlackListView.showError();
        }
    }

    @Override
    protected void getDataFinish(String tag, String msg) throws Exception {
        // On finish, the list view is switched to its empty state and mBlacklist is bound again.
        if ("60514".equals(tag)) {
            myBlackListView.showEmpty();
            blackAdapter.setNotify(mBlacklist);
        }
    }

    /**
     * Leaves the voice broadcast. The host must confirm, and then the room is told broadcast is
     * off before the TRTC room is left; the audience leaves at once without changing the room
     * setting.
     */
    private void quiteLiveByPurpose() {
        if (iszhuchi) {
            LogUitls.print("LiveStreamingActivity","quiteLiveByPurpose001");
            SimpleDialog.create(mContext)
                    .setTvTitle("提示")
                    .setTvContent("关闭实时广播？")
                    .setBtnLeft("取消")
                    .setBtnRight("确定")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            sendSetupVoice(false);//语音广播 0禁止，1允许
                            mLiveHelper.startExitRoom();
                            LogUitls.print("v2","quiteLiveByPurpose1"+"_startExitRoom");
                        }
                    });
        } else {
            mLiveHelper.startExitRoom();
            LogUitls.print("v2","quiteLiveByPurpose2"+"_startExitRoom");
        }
    }

    private void initILView() {

    }


    /**
     * Receives TRTC callbacks. Most only log, while entering and leaving the room update
     * MyILiveInfo and the room's voice setting.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<Context> mContext;

        public TRTCCloudImplListener(Context context) {
            mContext = new WeakReference<Context>(context);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
            Log.d(TAG, "onUserVoiceVolume:i = " + i);
            Log.d(TAG, "onUserVoiceVolume:arrayList= " + JSON.toJSONString(arrayList));
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            Log.d(TAG, "onNetworkQuality");
        }

        @Override
        public void onRemoteUserEnterRoom(String s) {
            Log.d(TAG, "onRemoteUserEnterRoom userId " + s);
        }

        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            Log.d(TAG, "onRemoteUserLeaveRoom userId " + s);
        }

        @Override
        public void onError(int s, String s1, Bundle bundle) {
            Log.d(TAG, " onError" + s + "///" + s1);
        }

        @Override
        public void onEnterRoom(long l) {
            // A positive value means the room was entered. The host marks the live as open (1) and
            // announces broadcast on, and the audience marks 2. A value of zero or less changes
            // nothing.
            if (l > 0) {
                if (iszhuchi) {
                    MyILiveInfo.getInstance().setIsopenlive(1);//主持创建   1开启、2关闭
                    LogUitls.print(TAG, "createRoom enterRoomComplete isSucc ");
                    sendSetupVoice(true);
                } else {
                    MyILiveInfo.getInstance().setIsopenlive(2);//观众加入
                }
            }
        }

        @Override
        public void onExitRoom(int i) {
            // When the host leaves the TRTC room, the room is always told voice broadcast is off,
            // even when quiteLiveByPurpose already sent it.
            if (iszhuchi) {
                sendSetupVoice(false);//主持退出房间时发送关闭语音广播 0禁止，1允许
            }
        }
    }

}
