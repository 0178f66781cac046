/*
 * Activity behind a live discussion room: it keeps the whole chat transcript in showAllMessage,
 * renders it through LiveStreamingAdapter, and sends every request (messages, history pulls,
 * forbids, voice setup, red packets) as JSON through sendSocketData. Incoming messages arrive one
 * at a time through setHandler and are merged into at most one list refresh per 600 ms window,
 * while history pages are prepended by setpullhistory or the 10089 handler case, which rebuild the
 * image index from zero. Local text and image sends get a seq from paired counters, are put in
 * fialSeqlist, and are flagged for resend after a timeout unless something removes that seq first.
 * findView must run before initilizeViewAndData, which reads the views it binds, and iszhuchi (the
 * current user's id equals zhuchiid) decides input enabling, menu labels and ban rights.
 */
package com.ixvevel.qqsd.bye.live.new11;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewManager;
import com.ixvevel.qqsd.bye.live.livestreaming.BlackList.BlackAdapter;
import com.ixvevel.qqsd.bye.live.livestreaming.BlackList.BlackObject;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveStreamingAdapter;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.GiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyGiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyShuyuPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.bye.live.livestreaming.QuickLySendImage;
import com.ixvevel.qqsd.bye.live.redpacket.RedPiaoDialog;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.JSONUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.RoomInfo;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.InputFrame_live;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter callback for resend, red packet and ban taps in the chat list, and for
 * unban taps in the black list.
 */
public class LiveStreamBase2 extends BaseActivity implements LiveStreamingAdapter.DisussItem_callback, BlackAdapter.BlackItemCallback {
    LiveStreamingAdapter mAdapter;
    InputFrame_live minput;
    ListView refreshListView;
    RoomInfo info = new RoomInfo();
    /**
     * Staging buffer shared by the handler cases, failurelist and the send timeouts; showlist
     * empties it after copying it in, so it is normally empty between uses.
     */
    ArrayList<Message> tmpList = new ArrayList<>();
    /**
     * status is read as "0", "1" or "2" by setmyTitle; zhuchiid "-1" means no zhuchiid extra was
     * passed, and then setzhuchiData is skipped.
     */
    String roomid = "", liveid = "1", status = "0", numParticipate = "--",zhuchiid = "-1";
    boolean iszhuchi = false;
    TextView tvPeoplesum, tvLiveHit, tvLivehitred, tvLivehithavezhuchi;
    /**
     * Numeric types sent by sendMessge; they correspond to the string types "1" and "2" that the
     * list code checks on Message.type.
     */
    int typeText = 1, typeImage = 2;
    boolean isBottomFlag = false;
    /**
     * Auto-scroll to the newest row happens only while this is below 2; lookZhuchiData resets it
     * to 0.
     */
    int scrollBottom_T = 0;
    LiveStreamingSocket liveStreamingSocket;
    /**
     * Every seq passed through addData is recorded here, including resent ones.
     */
    ArrayList<String> seqlist = new ArrayList<>();
    /**
     * Seqs still listed here when a send timeout fires are marked isSendAgain on the matching row;
     * onAdpterSendAgain removes the old seq before retrying.
     */
    ArrayList<String> fialSeqlist = new ArrayList<>();
    GiftPopupWindow giftPopupWindow;
    MyGiftPopupWindow myGiftPopupWindow;
    MyShuyuPopupWindow myshuyuPopupWindow;
    QuickLySendImage quickLySendImage;
    /**
     * Appended after the history rows at the end of sethoistylist.
     */
    public ArrayList<Message> allFialMessage = new ArrayList<>();//所有发送失败的message

   public static final int GET_PHOTO = 1,GET_GIFT=3;
    /**
     * listTopDistance is the pixel offset handed to setSelectionFromTop when a prepended page
     * keeps the old first row in place.
     */
    int listIndex, listTopDistance;
    RedPiaoDialog redPiaoDialog;

    TextView tvTitle;
    TextView tvShuyuTip;
    ImageView mBlackback;
    RelativeLayout mBlackFrame,ShowFrame;
    BlackAdapter blackAdapter;
    MyTipsListView myBlackListView;
    String myid = "", myck = "";
    boolean isemptyData = false;
    List<BlackObject> mBlacklist = new ArrayList<>();
    ArrayList<String> forbidBlack = new ArrayList<>();
    boolean isshowShuYu = true;
    /**
     * Holds the six labels of the more dialog, taken from one of the two role arrays in showMore.
     */
    String[] shows = new String[5];
    /**
     * Image viewer index: entry n has orderNumber n, and each image Message.ImageNumber is set to
     * the counter value before addImageItem_all adds its entry.
     */
    ArrayList<ImageItem> myImageList_all = new ArrayList<>();
    int ImageOrderNumber_all = 0;
    List<PropObject> mPropList = new ArrayList<>();
    int weiduxiaoxi = 0;
    boolean ishavezhuchixiaoxi = false;
    /**
     * TIME_DELAY is final and assigned only here, so the merge window used by setHandler is fixed
     * at 600 ms for every instance.
     */
    public LiveStreamBase2(){
        super();
        TIME_DELAY=600;
    }
    @Override
    protected void findView() {
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_livestreaming);
        minput = (InputFrame_live) findViewById(R.id.input_input);

        refreshListView = (ListView) findViewById(R.id.lsv_livelist);
        // New rows pin the list to the bottom; the prepend paths turn this off so the list does
        // not jump while older pages load.
        refreshListView.setStackFromBottom(true);//有新数据加进来时，定位于最底部，设置为true的时候，有数据更新，自动到最后一行
        tvPeoplesum = (TextView) findViewById(R.id.tv_lable);

        tvLiveHit = (TextView) findViewById(R.id.tv_livehit);
        livLivehitframe = (LinearLayout) findViewById(R.id.liv_livehitframe);
        tvLivehitred = (TextView) findViewById(R.id.tv_livehitred);
        tvLivehithavezhuchi = (TextView) findViewById(R.id.tv_livehithavezhuchi);

        tvTitle = (TextView) findViewById(R.id.tv_title);

        mBlackback = (ImageView) findViewById(R.id.iv_blacback);
        myBlackListView = (MyTipsListView) findViewById(R.id.liv_list);
        blackAdapter = new BlackAdapter(mContext);
        myBlackListView.setAdapter(blackAdapter);
        blackAdapter.setBlackItemCallback(this);
        myBlackListView.setNoDivider();
        mBlackFrame = (RelativeLayout) findViewById(R.id.rel_blacklist);
        ShowFrame = (RelativeLayout) findViewById(R.id.rel_show);
        lvShuyuFrame = (LinearLayout) findViewById(R.id.lv_shuyuframe);
        tvShuyuTip = (TextView) findViewById(R.id.tv_shuyutip);
        ivShuyuCorss = (ImageView) findViewById(R.id.iv_shuyucorss);
        // Both tip views report clicks to this activity.
        tvShuyuTip.setOnClickListener(this);
        ivShuyuCorss.setOnClickListener(this);
        tvPeoplesum.setText("--人已参与");
    }
    boolean ismute=false;
    @Override
    protected void initilizeViewAndData() {
        // Missing extras keep the defaults liveid "1", zhuchiid "-1" and status "0".
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            liveid = bd.getString("liveid", "1");
            zhuchiid = bd.getString("zhuchiid", "-1");
            status = bd.getString("status", "0");
        }
        myid = AppSaveData.getUserVInfo().getUid();
        myck = AppSaveData.getUserVInfo().getToken();
        HostLiveInfo.getInstance().liveid = liveid;

            // The preference key combines the current nickname and liveid, so the flag is kept per
            // user per live, default true.
            isshowShuYu= MySharepreferences.getBoolean(mContext,"QQlive",AppSaveData.getUserVInfo().getNickName()+"_liveid"+liveid,true);

            // The adapter must exist before setzhuchiData, which calls mAdapter.LiveStreamZhuchi;
            // iszhuchi is still false at this point.
            mAdapter = new LiveStreamingAdapter(mContext,showAllMessage,zhuchiid,iszhuchi);
            mAdapter.setDisussItemCallback(this);
            refreshListView.setAdapter(mAdapter);
        // With no zhuchiid the input is set up for a non-zhuchi user.
        if(!zhuchiid.equals("-1")){
            setzhuchiData();
        }else{
            minput.setZhuchi(iszhuchi);
        }

        ismute= MyILiveInfo.getInstance().isIsmute();
        // Runs after the role is known, because the input hints and enabling depend on iszhuchi.
        setmyTitle();

        FloatViewManager.getInstence().removeView();
    }

    public void setzhuchiData(){

            // The role is decided only by string equality with the logged-in uid.
            iszhuchi = zhuchiid.equals(myid);
        minput.setZhuchi(iszhuchi);
            tvTitle.setText(HostLiveInfo.getInstance().getTitle());
            LogUitls.print("fen_showShuYu",isshowShuYu+"///"+iszhuchi);
            // The lvShuyuFrame tip is shown only to non-zhuchi users who have not hidden it
            // (isshowShuYu true).
            lvShuyuFrame.setVisibility(!iszhuchi && isshowShuYu ? View.VISIBLE : View.GONE);
            mAdapter.LiveStreamZhuchi(zhuchiid,iszhuchi);

    }

    /**
     * Maps status to the participant label and input state: "0" not started and "2" ended lock the
     * input for everyone except the zhuchi user, "1" in progress defers to setForBidStatue. Any
     * other value changes nothing.
     */
    public void setmyTitle(){
        HostLiveInfo.getInstance().setStatus(status);
        if("0".equals(status)) {
            tvPeoplesum.setText(numParticipate + "人已参加 未开始");
            if(!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("Live暂未开始 仅支持主持人发言");
            }else{
                minput.setEnable(true);
                minput.setEditHint("");
            }
        }else if("1".equals(status)){
            tvPeoplesum.setText(numParticipate + "人已参加 正在进行");
            setForBidStatue();
        }else if("2".equals(status)) {
            if(!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("本场Live已结束，感谢您的参与");
            }else{
                minput.setEnable(true);
                minput.setEditHint("");
            }
            tvPeoplesum.setText(numParticipate + "人已参加 已结束");
        }
    }

    /**
     * The zhuchi user can always type; other users can type only while info.allForbidSratus is
     * "0", and otherwise see the room-wide mute hint.
     */
    public void setForBidStatue(){
        if(iszhuchi==true){
            minput.setEnable(true);
            minput.setEditHint("");
        }else{
            minput.setEnable(("0".equals(info.allForbidSratus)));

            minput.setEditHint("0".equals(info.allForbidSratus)?"":"全体禁言中");
        }
    }

    /**
     * Prepends a history page: the page goes first, then the rows already shown, and the image
     * index is rebuilt from 0 in that order so ImageNumber values stay aligned with
     * myImageList_all.
     */
    public void setpullhistory(ArrayList<Message> Prompt) {

        refreshListView.setStackFromBottom(false);

        // The copy is needed because showlistclean empties the same list that supplied the current
        // rows.
        ArrayList<Message> currentdatalist = new ArrayList<>();
        currentdatalist.addAll(showAllMessage);
        ArrayList<Message> tmpPrompt = new ArrayList<>();
        tmpPrompt.addAll(Prompt);

        showlistclean();
        myImageList_all.clear();
        ImageOrderNumber_all = 0;

        for (int i = 0; i < tmpPrompt.size(); i++) {
            Message mm = tmpPrompt.get(i);

            // A timestamp is shown on the first row of the page and on any row far enough from the
            // previous one (isHaveSpaceTime with argument 2). addtime must be longer than 17
            // chars, for example the 19-char "yyyy-MM-dd HH:mm:ss".
            if (i == 0) {
                if (mm.addtime.length() > 17) {
                    mm.showTime = mm.addtime;
                }
            } else {
                try {

                    if (mm.addtime.length() > 17 && StringUtil.isHaveSpaceTime(tmpPrompt.get(i - 1).addtime, mm.addtime, 2)) {
                        mm.showTime = mm.addtime;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Images from history are always remote, so they index by URL.
            if("2".equals(mm.type)) {
                mm.ImageNumber = ImageOrderNumber_all;
               addImageItem_all(mm,true);
            }
            showAllMessage.add(mm);
        }

        // Rows that were already shown keep their old showTime; only their image order is
        // renumbered after the page's images.
        for (Message mm : currentdatalist) {
            if("2".equals(mm.type)) {
                mm.ImageNumber = ImageOrderNumber_all;
                // Own images (isfromuser) are indexed by local sourcePath, others by URL in
                // content.
                if(mm.isfromuser)
                addImageItem_all(mm,false);
                else
                    addImageItem_all(mm,true);
            }
                showAllMessage.add(mm);
        }

        mAdapter.setData(showAllMessage, myImageList_all);

        try {
            // Selecting position tmpPrompt.size() keeps the previously first row in view; for a
            // 20-row page the row that was at 0 is now at 20 and stays on screen.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                refreshListView.setSelectionFromTop(tmpPrompt.size(), listTopDistance);// 滚动到新消息条数
            } else {
                refreshListView.setSelection(tmpPrompt.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing for non-image messages, so callers may pass any type; each image added takes
     * the next orderNumber, for example 0, 1, 2 after a reset.
     */
    public void addImageItem_all(Message mm,boolean isnet) {
        if("2".equals(mm.type)) {
            ImageItem tmpImageItem = new ImageItem();
            tmpImageItem.isnet = isnet;
            if (isnet) {
                tmpImageItem.url = mm.content;
            } else {
                tmpImageItem.sourcePath = mm.sourcePath;
            }
            tmpImageItem.orderNumber = ImageOrderNumber_all;
            ImageOrderNumber_all++;
            myImageList_all.add(tmpImageItem);
        }
    }

        public void showlistclean() {
            showAllMessage.clear();
        }

        /**
         * Index 0 counts local seqs (myself true) and index 1 counts seqs sent to the server; when
         * the two calls are made in pairs both return the same number, for example "text1" then
         * "text1".
         */
        int[] ImageTimes = {0, 0};
        int[] TextTimes = {0, 0};

        // 描述：序号
        public String TextTimeUp(boolean myself) {
            String theresult = "";
            if (myself) {
                TextTimes[0]++;
                theresult = "text" + TextTimes[0];
            } else {
                TextTimes[1]++;
                theresult = "text" + TextTimes[1];
            }
            return theresult;
        }

        /**
         * Same scheme as TextTimeUp, with the "image" prefix and a separate pair of counters.
         */
        public String ImageTimeUp(boolean myself) {
            String theresult = "";

            if (myself) {
                ImageTimes[0]++;
                theresult = "image" + ImageTimes[0];
            } else {
                ImageTimes[1]++;
                theresult = "image" + ImageTimes[1];
            }
            return theresult;
        }

        ImageView ivShuyuCorss;

        LinearLayout livLivehitframe, lvShuyuFrame;
        Dialog showDialog;
        TextView[] tvMore = new TextView[6];

        /**
         * Builds the menu dialog once and reuses it afterwards, so the labels, including the mute
         * and push texts, reflect the state at the first opening.
         */
        public void showMore() {

            if (showDialog == null) {
                showDialog = new IBaseDialog(LiveStreamBase2.this, R.style.dialogThemeBase) {

                    @Override
                    public int setLayoutID() {
                        return R.layout.item_live_morelist;
                    }

                    @Override
                    protected int setWindowAnimation() {
                        return R.style.dialogAnimLeftInRightOut;
                    }
                };
                showDialog.setCancelable(true);
                int ids[] = {R.id.tv_more001, R.id.tv_more002, R.id.tv_more003, R.id.tv_more004, R.id.tv_more005, R.id.tv_more006};
                String zhuchitext[] = {"只看自己", "查看礼物", "黑名单", "分享Live", "结束Live", "关闭音频"};
                String texts[] = {"只看主持人", "查看术语", "关闭推送", "评价Live", "分享", (ismute? "开启音频" :"关闭音频")};
                // The zhuchi user gets zhuchitext and everyone else gets texts; every label's
                // click goes to this activity.
                shows = iszhuchi ? zhuchitext : texts;

                for (int i = 0; i < 6; i++) {
                    tvMore[i] = (TextView) showDialog.findViewById(ids[i]);
                    tvMore[i].setOnClickListener(LiveStreamBase2.this);
                    tvMore[i].setText(shows[i]);
                }
            // For non-zhuchi users the third item toggles its text on info.closePush ("0" shows
            // the original label), and the sixth item is made visible.
            if (!iszhuchi) {
                LogUitls.print("fen_closePush",info.closePush);
                tvMore[2].setText("0".equals(info.closePush) ? shows[2]:"打开推送");
                tvMore[5].setVisibility(View.VISIBLE);
            }
                // Anchors the menu at the top-right corner of the screen.
                showDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
            }
            showDialog.show();
        }

        boolean isshowall = true;
        ArrayList<Message> showAllMessage = new ArrayList<>();
        /**
         * Dispatches by what: 10086 appends tmpList, 10089 prepends it as a locally loaded page,
         * and 10099 scrolls to the last row.
         */
        public WeakHandler handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 10086:
                        showlist(tmpList,true);
                        if(scrollBottom_T<2){
                            refreshListView.setSelection(showAllMessage.size());
                        }
                        break;
                    // The same prepend logic as setpullhistory, minus the timestamp pass; tmpList
                    // is cleared at the end because this path does not go through showlist.
                    case 10089://本地加载
                        ArrayList<Message> old = new ArrayList<>();
                        old.addAll(showAllMessage);

                        ArrayList<Message> newtest = new ArrayList<>();
                        newtest.addAll(tmpList);

                        showlistclean();
                        myImageList_all.clear();
                        ImageOrderNumber_all = 0;

                        for (Message mm : newtest) {
                            if ("2".equals(mm.type)) {
                                mm.ImageNumber = ImageOrderNumber_all;
                                if (mm.isfromuser)
                                    addImageItem_all(mm, false);
                                else
                                    addImageItem_all(mm, true);
                            }
                            showAllMessage.add(mm);
                        }
                        showAllMessage.addAll(old);
                        mAdapter.setData(showAllMessage, myImageList_all);

                        // Turned off so the adapter refresh does not pull the list back to the
                        // bottom before the position below is restored.
                        refreshListView.setStackFromBottom(false);
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                refreshListView.setSelectionFromTop(tmpList.size(), listTopDistance);// 滚动到新消息条数
                            } else {
                                refreshListView.setSelection(tmpList.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        tmpList.clear();
                        break;
                    case 10099:
                        refreshListView.setSelection(showAllMessage.size() - 1);
                        break;

                }
                // Returning false reports the message as not consumed by this callback.
                return false;
            }
        });

        //消息延迟
        private ArrayList<Message> mTempList = new ArrayList<>();
        /**
         * Posted by setHandler and removed there before each repost, so at most one delayed flush
         * is pending.
         */
        private  Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addTemp2MessageList();
            }
        };
        /**
         * Time of the last flush by addTemp2MessageList, used to decide whether the next incoming
         * message waits.
         */
        long lastUpdateTime = 0;
        final int TIME_DELAY;
        /**
         * islast true appends Prompt; false puts Prompt before the current rows. Either way
         * tmpList is cleared and the adapter is refreshed, which also empties Prompt when Prompt
         * is tmpList.
         */
        public void showlist(ArrayList<Message> Prompt,boolean islast) {
            if (islast) {
                showAllMessage.addAll(Prompt);
            } else {
                ArrayList<Message> tt = new ArrayList<>();
                tt.clear();
                tt.addAll(showAllMessage);
                showAllMessage.clear();

                for (Message mm : Prompt) {
                    showAllMessage.add(mm);
                }
                showAllMessage.addAll(tt);
            }
            tmpList.clear();
            mAdapter.setData(showAllMessage, myImageList_all);
        }


        /**
         * Appends one incoming message with its timestamp rule but does not call setData; the row
         * appears on the next adapter refresh.
         */
        public void setMessage(Message msg) {
            if ("2".equals(msg.type)) {
                msg.ImageNumber = ImageOrderNumber_all;
            }
            // An empty list gives "", which makes this the first row, so it shows its time
            // whenever addtime is longer than 17 chars.
            String lastmsgtime = showAllMessage.size() == 0 ? "" : showAllMessage.get(showAllMessage.size() - 1).addtime;
            if (lastmsgtime.equals("")) {
                if (msg.addtime.length() > 17) {
                    msg.showTime = msg.addtime;
                }
            } else {

                if (msg.addtime.length() > 17 && StringUtil.isHaveSpaceTime(lastmsgtime, msg.addtime, 2)) {
                    msg.showTime = msg.addtime;
                }
            }
            // Incoming images are indexed by URL; non-image messages are ignored by
            // addImageItem_all.
            addImageItem_all(msg,true);
            showAllMessage.add(msg);
        }

        /**
         * Marks every shown row whose seq is still in fialSeqlist for resend, then rebuilds the
         * list through tmpList so the adapter redraws with the new flags.
         */
        public void failurelist() {
             for (Message msg : showAllMessage) {
                    for (String sq : fialSeqlist) {
                        if (msg.seq.equals(sq)) {
                            msg.isSendAgain = true;
                        }
                    }
                    tmpList.add(msg);
                }
                showlistclean();
                showlist(tmpList,true);
        }

    /**
     * Appends a history list after the current rows, applying the same timestamp and image-index
     * rules as setpullhistory, then puts allFialMessage at the end and refreshes through showlist.
     */
    public void sethoistylist(ArrayList<Message> oldmessage) {
        for (int i = 0; i < oldmessage.size(); i++) {
            Message mm = oldmessage.get(i);
            if (i == 0) {
                if (mm.addtime.length() > 17) {
                    mm.showTime = mm.addtime;
                }
            } else {
                if (mm.addtime.length() > 17 && StringUtil.isHaveSpaceTime(oldmessage.get(i - 1).addtime, mm.addtime, 2)) {
                    mm.showTime = mm.addtime;
                }
            }
            if("2".equals(mm.type)) {
                mm.ImageNumber = ImageOrderNumber_all;
            }
            addImageItem_all(mm,true);
            showAllMessage.add(mm);
        }
        showlist(allFialMessage,true);
    }

        /** 提交图片 */
        public void postimage(List<ImageItem> selectedImage) {
            // Each selected image becomes its own local row right away, then all paths are
            // uploaded together.
            int imagenum = selectedImage.size();
            String[] filepaths = new String[imagenum];
            for (int i = 0; i < imagenum; i++) {
                Message msg33 = new Message();
                // Local rows use the myself counter; the upload callbacks draw from the other
                // counter.
                msg33.seq = "" + ImageTimeUp(true);
                filepaths[i] = selectedImage.get(i).sourcePath;
                msg33.sourcePath = selectedImage.get(i).sourcePath;
                msg33.content = selectedImage.get(i).sourcePath;
                msg33.type = "2";
                msg33.isfromuser = true;
                if("2".equals(msg33.type)) {
                 msg33.ImageNumber = ImageOrderNumber_all;
                  addImageItem_all(msg33,false);
                }
                showAllMessage.add(addData(msg33,true));
            }
            mAdapter.setData(showAllMessage, myImageList_all);
            if(scrollBottom_T<2) {
                refreshListView.setSelection(showAllMessage.size());
            }
            // On each success the uploaded reference in data[1] is sent as an image message; on
            // failure the failed seq is listed and, 200 ms later, failurelist marks matching rows
            // for resend.
            UpImageUitls imgutils = new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {
                @Override
                public void success(String[] data) {
                    sendMessge(typeImage, data[1], ImageTimeUp(false));

                }
                @Override
                public void failure(String[] errorinfo) {
                    fialSeqlist.add(ImageTimeUp(false));
                    hideDialogForLoading();
                    ToastUtils.makeTextAndShow(errorinfo[1]);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            failurelist();
                        }
                    }, 200);
                }
            });
            imgutils.uploadImg(filepaths, "fileNameKey", "1", 1);
    }

    /**
     * The guard checks the input frame's own content, not s; empty input sends nothing.
     */
    public void postText(String s){

                if(!minput.ishaveContent()){
                    return;
                }
        final Message msg11 = new Message();
                msg11.seq = TextTimeUp(true);
                msg11.content = s;
                msg11.type = "1";
                sendMessge(typeText, msg11.content, TextTimeUp(false));
                // The row is shown locally only when the full transcript is visible or the user is
                // zhuchiid; in the filtered view the message is sent but not displayed.
                if (isshowall || zhuchiid.equals(myid)) {
                    showAllMessage.add(addData(msg11,true));
                    mAdapter.setData(showAllMessage, myImageList_all);
                    if(scrollBottom_T<2) {
                        refreshListView.setSelection(showAllMessage.size());
                    }
                }
                // The seq is listed as failed up front; if it is still listed when the 3000 ms
                // timer fires, the row gets the resend flag, or in the filtered view a "发送失败"
                // (send failed) toast appears.
                fialSeqlist.add(msg11.seq);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isshowall || zhuchiid.equals(myid)) {
                            for (Message msg : showAllMessage) {
                                for (String sq : fialSeqlist) {
                                    if (msg.seq.equals(sq)) {
                                        msg.isSendAgain = true;
                                    }
                                }
                                tmpList.add(msg);
                            }
                            showlistclean();
                            showlist(tmpList,true);
                        }else{
                            for (String sq : fialSeqlist) {
                                if (msg11.seq.equals(sq) && !isshowall && !zhuchiid.equals(myid)) {
                                    ToastUtils.makeTextAndShow("发送失败");
                                }
                            }
                            tmpList.clear();
                        }

                    }
                }, 3000);

    }

    /**
     * Fills in the sender fields of a locally created row; with delayUpdate true it also stamps
     * the current time, while false keeps the original addtime and showTime.
     */
    public Message addData(Message msg,boolean delayUpdate) {
        seqlist.add(msg.seq);
        msg.isfromuser = true;
        // The sender info is looked up in info.user by myid.
        msg.info = info.user.get(myid);
        String msglasttime = "";
        if(delayUpdate) {
            // The stamp is always 19 chars, so the length checks below pass for freshly stamped
            // rows.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            msg.addtime = f.format(new Date(System.currentTimeMillis()));
            if (showAllMessage.size() == 0) {
                msglasttime = "";
            } else {
                msglasttime = showAllMessage.get(showAllMessage.size() - 1).addtime;
            }
        }

        // The first row of the list shows its time; later rows show it only when isHaveSpaceTime
        // reports enough gap from the previous row's addtime.
        if(delayUpdate) {
            if (msglasttime.equals("")) {
                if (msg.addtime.length() > 10) {
                    msg.showTime = msg.addtime;
                } else {
                    msg.showTime = "";
                }
            } else {
                if (msg.addtime.length() > 17) {
                    if (StringUtil.isHaveSpaceTime(msglasttime, msg.addtime, 2)) {
                        msg.showTime = msg.addtime;
                    } else {
                        msg.showTime = "";
                    }
                } else {
                    msg.showTime = "";
                }
            }
        }
        return msg;
    }

    /**
     * Each extra argument is a "key,value" pair split at its first comma. The value keeps any
     * further commas, so in "content,a,b" the value is "a,b". A bare "key" is sent with an empty value.
     * The keys userId, roomId, ck and roomtype (5) are always sent first and can be overwritten by
     * matching pairs.
     */
    public void sendSocketData(String type, String... strings) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", "" + myid);
            jo.put("roomId", "" + roomid);
            jo.put("ck", "" + myck);
            jo.put("roomtype", "" + 5);
            for (int i = 0; i < strings.length; i++) {
                String[] s = strings[i].split(",", 2);
                if (s.length > 1) {
                    jo.put(s[0], s[1]);
                } else {
                    jo.put(s[0], "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // liveStreamingSocket must be assigned before the first send; a JSONException only drops
        // the remaining pairs, and the partly built object is still sent.
        liveStreamingSocket.sendSocketMessage(type, jo.toString());
    }
    /**
     * Clears the list and asks for history again from id 0; onlyzhuchi false sends zhuchiid as
     * onlyUserid, true sends "0".
     */
    public void lookZhuchiData(boolean onlyzhuchi) {
        refreshListView.setSelection(refreshListView.getBottom());//定位到底部
        scrollBottom_T = 0;

        livLivehitframe.setVisibility(View.GONE);

        weiduxiaoxi=0;
        ishavezhuchixiaoxi=false;
        showlistclean();
        // The reply is expected to refill showAllMessage, which is left empty here.
        sendSocketData("pullhistory", ("onlyUserid,"+(!onlyzhuchi? zhuchiid:"0")), ("id,0"));
    }

    /**
     * Loads the page before the oldest shown row by sending that row's id; nothing is sent for an
     * empty list, and once isemptyData is set only a "到顶了" (at the top) toast appears.
     */
    public void gethoisData() {
            if (showAllMessage != null && showAllMessage.size() > 0) {
                if(isemptyData){
                    ToastUtils.makeTextAndShow("到顶了");
                }else {
                    // onlyUserid is "0" while isshowall is true, and zhuchiid otherwise.
                    sendSocketData("pullhistory", ("onlyUserid,"+(!isshowall? ""+zhuchiid:"0")) ,("id," + showAllMessage.get(0).id));
                }
            }
    }

    /**
     * type is typeText or typeImage; content and seq go as separate pairs, so commas inside
     * content survive.
     */
    public void sendMessge(int type, String content, String seq) {
        sendSocketData("message", "type," + type, "content," + content, "seq," + seq);
    }

    /**
     * opt 1 is sent by onBanned and opt 0 by onAdpterforbid when an entry is removed from the
     * black list.
     */
    public void sendForBid(String userid, boolean issendmsg) {
        sendSocketData("forbid", "liveid," + liveid, "forbidUserid," + userid, "opt," + (issendmsg ? 1 : 0));
    }

    /**
     * A userId of "0" applies to the whole room: it stores opt as allForbidSratus, reapplies the
     * input lock and passes opt "1" to setMsgb. A userId equal to the logged-in uid updates only
     * this user's forbidStatus.
     */
    public void getMessageforbi(Message mm) {
        Message.Content41 mc = JSON.parseObject(mm.content, Message.Content41.class);
        if(!"0".equals(mc.userId)) {
            if (mBlackFrame.getVisibility() == View.VISIBLE) {
                mBlacklist.remove(mc.userId);
                blackAdapter.notifyDataSetChanged();
            }
        }
        if("0".equals(mc.userId)){
            info.allForbidSratus = mc.opt;
            setForBidStatue();
                minput.setMsgb("1".equals(mc.opt));
        }else if(AppSaveData.getUserVInfo().getUid().equals(mc.userId)){
            info.forbidStatus = mc.opt;
            minput.setisForbid("1".equals(info.forbidStatus));
        }
    }

    /**
     * Only the opt flag of the broadcast payload is used; "1" is passed as true to setMsgb.
     */
    public void getBroadcast(Message mm) {
        Message.Content42 mc = JSON.parseObject(mm.content, Message.Content42.class);
        minput.setMsgb("1".equals(mc.opt));
    }
    /**
     * Subscribing, or having no previous voice room recorded (null or empty preliveid or room
     * number 0), records the current live and room as previous and sends for them. Unsubscribing
     * with a recorded room clears the record and sends for that previous room instead.
     */
    public void sendSetupVoice(boolean subscribeRemote) {
                    String tmppreliveid = MyILiveInfo.getInstance().getPreliveID();
                    int tmppreroomnum = MyILiveInfo.getInstance().getMyPreRoomNum();
                    String tmppreroomid = MyILiveInfo.getInstance().getPreRoomid();
                    LogUitls.print("ILIVEsetupVoice","!opt = " + !subscribeRemote );
                    if (subscribeRemote|| tmppreliveid == null || tmppreliveid.length() <= 0 || tmppreroomnum == 0) {
                        LogUitls.print("ILIVEsetupVoice","022 liveid =" + liveid + ",preroomnum =" + MyILiveInfo.getInstance().getMyRoomNum() + ",opt=" + subscribeRemote);
                        MyILiveInfo.getInstance().setMyPreRoomNum(MyILiveInfo.getInstance().getMyRoomNum());
                        MyILiveInfo.getInstance().setPreliveID(liveid);
                        sendSocketData("setupVoice", "liveid," + liveid, "roomnum," + MyILiveInfo.getInstance().getMyRoomNum(), "opt," + (subscribeRemote ? 1 : 0));
                    }else{
                        LogUitls.print("ILIVEsetupVoice","011sendSetupVoice enterRoomComplete preliveid =" + tmppreliveid + ",preroomnum =" + tmppreroomnum + ",opt=" + subscribeRemote);
                        MyILiveInfo.getInstance().setMyPreRoomNum(0);
                        MyILiveInfo.getInstance().setPreliveID("");
                        MyILiveInfo.getInstance().setIsopenlive(0);
                        // The trailing roomId pair replaces the default roomId, so an unsubscribe
                        // after joining live "7" room 3 sends liveid 7, roomnum 3, opt 0 and the
                        // stored previous room id.
                        sendSocketData("setupVoice", "liveid," + tmppreliveid, "roomnum," + tmppreroomnum, "opt," + (subscribeRemote ? 1 : 0),"roomId,"+tmppreroomid);
                    }
    }

    /**
     * Queues msg and flushes at once if more than TIME_DELAY ms passed since the last flush;
     * otherwise it restarts a 600 ms timer. With the last flush at 0, messages at 100 and 300 ms
     * are flushed together at 900, and one arriving at 650 flushes immediately.
     */
    public void setHandler(final Message msg){

        mTempList.add(msg);
        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastUpdateTime > TIME_DELAY) {
            addTemp2MessageList();
        } else {
            handler.postDelayed(runnable, TIME_DELAY);
        }


    }

    /**
     * 延迟更新ListView，合并socket连续到达的消息
     */
    private void addTemp2MessageList() {
        // Flushes the whole batch in one adapter refresh and restarts the merge window from now.
        showAllMessage.addAll(mTempList);
        mTempList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(showAllMessage.size());
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onAdpterSendAgain(final Message Senddata, final int position) {
        fialSeqlist.remove(Senddata.seq);
        Senddata.isSendAgain = false;
        if("1".equals(Senddata.type)){
            // The new seq comes from a fresh counter pair, as in postText.
            Senddata.seq=TextTimeUp(true);
            sendMessge(typeText, Senddata.content, TextTimeUp(false));
            if (isshowall || zhuchiid.equals(myid)) {
                // delayUpdate false keeps the row's original timestamp.
                showAllMessage.set(position,addData(Senddata,false));
                mAdapter.setData(showAllMessage, myImageList_all);
                if(scrollBottom_T<2) {
                    refreshListView.setSelection(showAllMessage.size());
                }
            }
            fialSeqlist.add(Senddata.seq);
            // The retry times out after 2000 ms; a row whose new seq is still listed is flagged
            // again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isshowall || zhuchiid.equals(myid)) {
                        for (Message msg : showAllMessage) {
                            for (String sq : fialSeqlist) {
                                if (msg.seq.equals(sq)) {
                                    msg.isSendAgain = true;
                                    if(Senddata.seq.equals(msg.seq) && !isshowall && !zhuchiid.equals(myid)){
                                        ToastUtils.makeTextAndShow("发送失败");
                                    }
                                }
                            }
                            tmpList.add(msg);
                        }
                        showlistclean();
                        showlist(tmpList,true);
                    }else{
                        for (String sq : fialSeqlist) {
                            if (Senddata.seq.equals(sq)) {
                                ToastUtils.makeTextAndShow("发送失败");
                            }
                        }
                        tmpList.clear();
                    }

                }
            }, 2000);

        }else {
            String[] filepaths={""};

            // A missing local file stops the retry with a "图片不存在" (image not found) toast, and the
            // row keeps its cleared flag.
            if(new File(Senddata.sourcePath).exists()) {
                filepaths[0] = Senddata.sourcePath;
                Senddata.seq=ImageTimeUp(true);
                showAllMessage.set(position,addData(Senddata,false));
                mAdapter.setData(showAllMessage, myImageList_all);
                if(scrollBottom_T<2) {
                    refreshListView.setSelection(showAllMessage.size());
                }
                UpImageUitls imgutils = new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {
                    @Override
                    public void success(String[] data) {
                        sendMessge(typeImage, data[1], ImageTimeUp(true));
                    }

                    @Override
                    public void failure(String[] errorinfo) {
                        // As in postimage, the failure seq is taken from the counter and, 200 ms
                        // later, the listed rows are marked and the list is rebuilt.
                        fialSeqlist.add(ImageTimeUp(false));
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow(errorinfo[1]);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (Message msg : showAllMessage) {
                                    for (String sq : fialSeqlist) {
                                        if (msg.seq.equals(sq)) {
                                            msg.isSendAgain = true;
                                        }
                                    }
                                    tmpList.add(msg);
                                }
                                showlistclean();
                                showlist(tmpList,true);

                            }
                        }, 200);
                    }
                });
                imgutils.uploadImg(filepaths, "fileNameKey", "1", 1);
            }else{
                ToastUtils.makeTextAndShow("图片不存在");
            }
        }

    }

    /**
     * Defaults to true, so non-object payloads, parse errors and a missing or empty roomId all
     * count as this room. It is false only when roomId differs from roomid and workid also differs
     * from liveid.
     */
    public boolean isthisRoomId(String t){
        boolean isthisroomid=true;
        // JSON对象类型
        if(JSONUtils.getJSONType(t) == 1) {
            try {
                JsonUtil js = new JsonUtil(t);
               String troomid= js.getString("roomId");
               String twolkid= js.getString("workid");
                // With roomid "a" and liveid "1", a payload with roomId "b" and workid "1" still
                // passes because workid matches.
                if(!troomid.equals("") && !troomid.equals(roomid) && !twolkid.equals(liveid)){
                    isthisroomid=false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isthisroomid;
    }

    /**
     * Only messages of type "10" trigger a claim; the loading dialog opens before the getRedpacket
     * request is sent.
     */
    @Override
    public void onRedpacket(Message mm) {
        if("10".equals(mm.type)){
            showDialogForLoading();
            Message.Content10 mc = JSON.parseObject(mm.content, Message.Content10.class);
            // The dialog is built only once, with the name and image of the first red packet's
            // sender.
            if(redPiaoDialog==null){
                redPiaoDialog=new RedPiaoDialog(mContext, mm.info.name,mm.info.img);
            }
            sendSocketData("getRedpacket","id,"+mc.id,"liveid,"+liveid);
        }
    }
    @Override
    public void onBanned(final Message Senddata) {
            // Only the zhuchi user can mute, and never for their own messages; the right button of
            // the confirm dialog sends forbid with opt 1.
            if(iszhuchi&& !myid.equals(Senddata.userId)) {

                SimpleDialog.create(mContext).setTvTitle("禁言" + Senddata.info.name)
                        .setTvContent("（可在右上角菜单【黑名单】中解禁）").defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {

                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        sendForBid(Senddata.userId,true);
                    }
                });
            }
    }

    /**
     * Lifts the forbid on the server, then removes the entry locally and gives the adapter the
     * shortened list.
     */
    @Override
    public void onAdpterforbid(BlackObject bb){
        sendForBid(bb.userid, false);
        myBlackListView.showEmpty();
        mBlacklist.remove(bb);
        blackAdapter.setNotify(mBlacklist);

    }



    @Override
    public void onClick_Child(View v) {

    }
    /**
     * Returns null; the visible title is written to tvTitle in setzhuchiData.
     */
    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void setOnListener() {

    }
    /**
     * No-op; requests in this class go through sendSocketData.
     */
    @Override
    protected void getDataError(String url, String errorCode, String errorMsg) throws Exception {

    }

    @Override
    protected void getDataFinish(String url, String flag) throws Exception {

    }

    @Override
    protected void getDataSuccess(String url, String data, String flag) throws Exception {

    }

    /**
     * Returns false for this screen's status bar style.
     */
    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }
}
