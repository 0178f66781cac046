/*
 * Runs a live discussion room screen. It keeps the visible message list (showAllMessage) and a
 * parallel numbered image list (myImageList_all), and feeds both to LiveStreamingAdapter. It sets
 * the input frame from the host identity, the room status and the forbid flags.
 * initilizeViewAndData reads the intent extras, builds the adapter and then runs setzhuchiData and
 * setmyTitle. Outgoing text and images are shown at once through addData and sent as socket events
 * through sendSocketData, and their seq is put into fialSeqlist. A delayed check later flags any
 * message whose seq is still in that list for resending. Incoming messages are batched through
 * setHandler, and history pages are spliced in by setpullhistory or handler message 10089.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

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
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.GiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyGiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyShuyuPopupWindow;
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
 * Also serves as the adapter callback target for resend, red packet and ban taps on chat rows, and
 * for unban taps on the black list rows.
 */
public class LiveStreamBase extends BaseActivity implements LiveStreamingAdapter.DisussItem_callback, BlackAdapter.BlackItemCallback {
    InputFrame_live minput;
    LinearLayout livLivehitframe;
    TextView tvLiveHit;
    RoomInfo info = new RoomInfo();
    ListView refreshListView;
    TextView tvPeoplesum;
    /**
     * Staging list used to rebuild showAllMessage. failurelist, the delayed send checks and
     * handler messages 10086 and 10089 fill it, and each of those paths clears it again.
     */
    ArrayList<Message> tmpList = new ArrayList<>();
    String roomid = "";
    String liveid = "1";
    String status = "0";
    String numParticipate = "--";
    TextView tvTitle;
    QuickLySendImage quickLySendImage;
    /**
     * "-1" means no host id was passed in; initilizeViewAndData only runs setzhuchiData when a
     * real id is present.
     */
    String zhuchiid = "-1";
    boolean iszhuchi = false;
    public static final int GET_PHOTO = 1;
    public static final int GET_GIFT = 3;
    /**
     * Values sent as the "type" field of a message event, 1 for text and 2 for images, matching
     * Message.type "1"/"2".
     */
    int typeText = 1;
    int typeImage = 2;
    boolean isBottomFlag = false;
    /**
     * Auto-scrolling to the newest message happens only while this is below 2; lookZhuchiData
     * resets it to 0.
     */
    int scrollBottom_T = 0;

    /**
     * Every seq that passes through addData is recorded here.
     */
    ArrayList<String> seqlist = new ArrayList<>();
    /**
     * Seqs of outgoing messages counted as failed. The delayed checks set isSendAgain on any
     * listed message whose seq appears here, and onAdpterSendAgain removes a seq before it
     * resends.
     */
    ArrayList<String> fialSeqlist = new ArrayList<>();
    public ArrayList<Message> allFialMessage = new ArrayList<>();
    /**
     * Index 0 counts seqs given to local messages and index 1 counts seqs sent over the socket.
     * Starting from {0, 0}, the first text gets local "text1" and socket "text1", so the two match
     * while calls stay paired.
     */
    int[] ImageTimes = {0, 0};
    int[] TextTimes = {0, 0};
    ArrayList<ImageItem> myImageList_all = new ArrayList<>();
    /**
     * Next orderNumber to hand out in myImageList_all; it is reset to 0 whenever that list is
     * rebuilt, so numbers follow list order.
     */
    int ImageOrderNumber_all = 0; //图片的元祖编号
    LiveStreamingAdapter mAdapter;
    List<PropObject> mPropList = new ArrayList<>();
    GiftPopupWindow giftPopupWindow;
    MyGiftPopupWindow myGiftPopupWindow;
    int weiduxiaoxi = 0;
    ImageView mBlackback;
    RelativeLayout mBlackFrame;
    MyTipsListView myBlackListView;
    BlackAdapter blackAdapter;
    boolean ishavezhuchixiaoxi = false;
    TextView tvLivehithavezhuchi;
    TextView tvLivehitred;
    LiveStreamingSocket liveStreamingSocket;
    RedPiaoDialog redPiaoDialog;
    Dialog showDialog;
    /**
     * The five entries of the more-menu dialog and their labels, filled on the first showMore
     * call.
     */
    TextView[] tvMore = new TextView[5];
    String[] shows = new String[5];
    /**
     * When false, history requests pass the host id as onlyUserid so that only host messages come
     * back; "0" means no filter.
     */
    boolean isshowall = true;
    ArrayList<Message> showAllMessage = new ArrayList<>();
    String myid = "";
    String myck = "";
    /**
     * When set, gethoisData shows a "reached the top" toast instead of asking for older history.
     */
    boolean isemptyData = false;
    List<BlackObject> mBlacklist = new ArrayList<>();
    ArrayList<String> forbidBlack = new ArrayList<>();

    // 数娱

    MyShuyuPopupWindow myshuyuPopupWindow;
    boolean isshowShuYu = true; // 默认显示数娱
    RelativeLayout ShowFrame;
    LinearLayout lvShuyuFrame;
    ImageView ivShuyuCorss;
    TextView tvShuyuTip;


    @Override
    protected String getTitleName() {
        return null;
    }


    @Override
    protected void getDataSuccess(String responseString, String tag, String param) throws Exception {

    }

    @Override
    protected void getDataError(String responseString, String tag, String param) throws Exception {
    }


    @Override
    protected void getDataFinish(String tag, String param) throws Exception {

    }


    @Override
    protected void findView() {
        // Keeps the screen on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livestreaming);
        minput = (InputFrame_live) findViewById(R.id.input_input);
        refreshListView = (ListView) findViewById(R.id.lsv_livelist);
        // Anchors the list to its bottom so new messages stay in view; the history merges turn
        // this off so they can keep the viewport where the user was.
        refreshListView.setStackFromBottom(true);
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
        tvShuyuTip.setOnClickListener(this);
        ivShuyuCorss.setOnClickListener(this);
        // Placeholder until the real participant count arrives.
        tvPeoplesum.setText("--人已参与");


    }

    @Override
    protected void setOnListener() {


    }


    @Override
    protected void initilizeViewAndData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Missing extras keep the defaults: liveid "1", no host ("-1") and status "0".
            liveid = bundle.getString("liveid", "1");
            zhuchiid = bundle.getString("zhuchiid", "-1");
            status = bundle.getString("status", "0");

        }

        myid = AppSaveData.getUserVInfo().getUid();
        myck = AppSaveData.getUserVInfo().getToken();

        HostLiveInfo.getInstance().liveid = liveid;
        // The shuyu tip visibility is stored per nickname and live id, and shows by default.
        isshowShuYu = MySharepreferences.getBoolean(mContext, "QQlive", AppSaveData.getUserVInfo().getNickName() + "_liveid" + liveid, true);

        // On the first call iszhuchi still holds its initial false; setzhuchiData corrects the
        // adapter through LiveStreamZhuchi once the host id is known.
        mAdapter = new LiveStreamingAdapter(mContext, showAllMessage, zhuchiid, iszhuchi);
        mAdapter.setDisussItemCallback(this);
        refreshListView.setAdapter(mAdapter);
        if (!zhuchiid.equals("-1")) {
            setzhuchiData();
        } else {
            minput.setZhuchi(iszhuchi);

        }
        setmyTitle();
        // Removes the floating window while the full room screen is open.
        FloatViewManager.getInstence().removeView();
    }

    //设置主持人数据
    public void setzhuchiData() {
        // The user is the host exactly when the passed host id equals their own uid.
        iszhuchi = zhuchiid.equals(myid);
        minput.setZhuchi(iszhuchi);
        tvTitle.setText(HostLiveInfo.getInstance().getTitle());

        LogUitls.print("fen_showShuYu", isshowShuYu + "///" + iszhuchi);
        // The shuyu tip frame is hidden for the host, and for audience members who have turned it
        // off.
        lvShuyuFrame.setVisibility((iszhuchi || !isshowShuYu) ? View.GONE : View.VISIBLE);
        mAdapter.LiveStreamZhuchi(zhuchiid, iszhuchi);

    }

    //设置Title状态
    public void setmyTitle() {
        // Status "0" is not started, "1" is running and "2" is ended; any other value only updates
        // HostLiveInfo and leaves the views as they are.
        HostLiveInfo.getInstance().setStatus(status);

        if ("0".equals(status)) {

            tvPeoplesum.setText(numParticipate + "人已参加 " + "未开始");
            // Before the start only the host may type; the audience sees a disabled input with a
            // hint.
            if (!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("Live暂未开始 仅支持主持人发言");
            } else {
                minput.setEnable(true);
                minput.setEditHint("");
            }

        } else if ("1".equals(status)) {
            tvPeoplesum.setText(numParticipate + "人已参加 " + "正在进行");
            // While running, whether typing is allowed depends on the room-wide forbid flag.
            setForBidStatue();

        } else if ("2".equals(status)) {
            if (!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("本场Live已结束，感谢您的参与");
            } else {
                minput.setEnable(true);
                minput.setEditHint("");
            }
            tvPeoplesum.setText(numParticipate + "人已参加 " + "已结束");
        }
    }

    //设置状态的禁言情况
    public void setForBidStatue() {
        if (iszhuchi) {
            minput.setEnable(true);
            minput.setEditHint("");
        } else {
            // Audience input is enabled only when allForbidSratus is "0"; any other value shows
            // the "all muted" hint.
            minput.setEnable("0".equals(info.allForbidSratus));
            minput.setEditHint("0".equals(info.allForbidSratus) ? "" : "全体禁言中");
        }
    }

    /**
     * Puts a fetched history page in front of the current messages and rebuilds the image
     * numbering from 0. It then selects the first old message so the viewport does not jump. With
     * 20 fetched and 5 existing, rows 0 to 19 are history and row 20, the old top row, is
     * selected.
     */
    public void setpullhistory(ArrayList<Message> fialllist) {

        refreshListView.setStackFromBottom(false);
        ArrayList<Message> tmp = new ArrayList<>();
        // Copies the current messages before the list is cleared so they can be appended after the
        // history.
        tmp.addAll(showAllMessage);

        final ArrayList<Message> addPartList = new ArrayList<>();
        addPartList.addAll(fialllist);
        showlistclean();

        myImageList_all.clear();
        ImageOrderNumber_all = 0;
        int addsumnumber = addPartList.size();


        for (int i = 0; i < addsumnumber; i++) {
            Message tmpdata = addPartList.get(i);
            if (i == 0) {
                // Only a full timestamp counts: "yyyy-MM-dd HH:mm:ss" has 19 characters, so
                // anything of 17 characters or fewer never shows a time. The first message shows
                // its time, and later ones only when StringUtil.isHaveSpaceTime reports a gap from
                // the previous message.
                if (tmpdata.addtime.length() > 17) {
                    tmpdata.showTime = tmpdata.addtime;
                }
            } else {
                try {
                    if (tmpdata.addtime.length() > 17) {
                        boolean ifhavetime = StringUtil.isHaveSpaceTime(addPartList.get(i - 1).addtime, tmpdata.addtime, 2);
                        if (ifhavetime) {
                            tmpdata.showTime = tmpdata.addtime;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // History images are all numbered as network images, taking their url from content.
            if ("2".equals(tmpdata.type)) {
                tmpdata.ImageNumber = ImageOrderNumber_all;
                addImageItem_all(tmpdata, true);
            }

            showAllMessage.add(tmpdata);
        }

        for (Message myData : tmp) {
            if ("2".equals(myData.type)) {
                myData.ImageNumber = ImageOrderNumber_all;
                // Existing own images keep their local sourcePath, because the upload may not have
                // produced a url for them yet.
                if (myData.isfromuser) {
                    addImageItem_all(myData, false);
                } else {
                    addImageItem_all(myData, true);
                }

            }
            showAllMessage.add(myData);
        }
        mAdapter.setData(showAllMessage, myImageList_all);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // listTopDistance is the pixel offset kept from the top edge; before Lollipop only
                // the row index is restored.
                refreshListView.setSelectionFromTop(addsumnumber, listTopDistance);
            } else {
                refreshListView.setSelection(addsumnumber);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 图片消息加入图片列表并编号，网络图片用url，本地图片用sourcePath
     */
    public void addImageItem_all(Message tmpdata, boolean scrollBottom) {
        // Non-image messages are ignored. The flag decides both isnet and which field holds the
        // picture. Callers set ImageNumber to the current counter first, so if the counter is 3,
        // the message and the item both get 3 and the counter moves to 4.
        if ("2".equals(tmpdata.type)) {
            ImageItem tt = new ImageItem();
            tt.isnet = scrollBottom;
            if (scrollBottom) {
                tt.url = tmpdata.content;
            } else {
                tt.sourcePath = tmpdata.sourcePath;
            }

            tt.orderNumber = ImageOrderNumber_all++;
            myImageList_all.add(tt);
        }
    }


    public void showlistclean() {
        showAllMessage.clear();
    }

    /**
     * Produces "text" plus the next value of the own (index 0) or socket (index 1) counter.
     */
    public String TextTimeUp(boolean myself) {

        String rtstr = "";
        if (myself) {
            rtstr = "text" + (++TextTimes[0]);
        } else {
            rtstr = "text" + (++TextTimes[1]);
        }

        return rtstr;
    }

    public String ImageTimeUp(boolean myself) {
        String rtstr = "";
        if (myself) {
            rtstr = "image" + (++ImageTimes[0]);
        } else {
            rtstr = "image" + (++ImageTimes[1]);
        }

        return rtstr;
    }


    public void showMore() {

        // The dialog is built once. Its labels are chosen from iszhuchi at that moment and are
        // kept for later calls.
        if (showDialog == null) {
            showDialog = new IBaseDialog(LiveStreamBase.this, R.style.dialogThemeBase) {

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

            int[] ids = new int[]{R.id.tv_more001, R.id.tv_more002, R.id.tv_more003, R.id.tv_more004, R.id.tv_more005};
            // The host menu has five entries; the audience menu swaps in items such as host-only
            // view, terms and push settings.
            String[] shows1 = new String[]{"只看自己", "查看礼物", "黑名单", "分享Live", "结束Live"};
            String[] shows2 = new String[]{"只看主持人", "查看术语", "关闭推送", "评价Live", "分享"};
            shows = iszhuchi ? shows1 : shows2;
            for (int i = 0; i < ids.length; i++) {
                tvMore[i] = (TextView) showDialog.findViewById(ids[i]);
                tvMore[i].setOnClickListener(this);
                tvMore[i].setText(shows[i]);

            }

            if (!iszhuchi) {
                LogUitls.print("fen_closePush", info.closePush);
                // For the audience, the third item shows "turn push on" whenever closePush is not
                // "0".
                tvMore[2].setText("0".equals(info.closePush) ? shows[2] : "打开推送");
            }

            showDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);

        }
        showDialog.show();

    }


    /**
     * true appends the batch after the current messages, and false puts it in front. tmpList is
     * cleared afterwards, so callers may pass tmpList itself because addAll copies it first.
     */
    public void showlist(ArrayList<Message> tempshowlist, boolean ifaddhistory) {
        if (ifaddhistory) {
            showAllMessage.addAll(tempshowlist);

        } else {
            ArrayList<Message> tmp = new ArrayList<>();
            tmp.addAll(showAllMessage);
            showAllMessage.clear();
            for (Message tmpdata : tempshowlist) {
                showAllMessage.add(tmpdata);
            }
            showAllMessage.addAll(tmp);
        }
        tmpList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);
    }


    int listIndex;
    int listTopDistance;

    /**
     * Appends one message and decides whether it shows a time, by the same rules as the history
     * merge. It does not refresh the adapter.
     */
    public void setMessage(Message tmpdata) {
        //消息信息加入到里面去，并且判断是否显示时间
        if ("2".equals(tmpdata.type)) {
            tmpdata.ImageNumber = ImageOrderNumber_all;
        }
        // An empty list gives an empty last time, so the first message shows its own time when
        // that time is a full one.
        String lasttime = showAllMessage.size() == 0 ? "" : showAllMessage.get(showAllMessage.size() - 1).addtime;
        if (lasttime.equals("")) {
            if (tmpdata.addtime.length() > 17) {
                tmpdata.showTime = tmpdata.addtime;
            }
        } else {
            if (tmpdata.addtime.length() > 17) {
                if (StringUtil.isHaveSpaceTime(lasttime, tmpdata.addtime, 2)) {
                    tmpdata.showTime = tmpdata.addtime;
                }
            }
        }

        addImageItem_all(tmpdata, true);
        showAllMessage.add(tmpdata);
    }


    /**
     * Copies every message into tmpList, setting isSendAgain on those whose seq is in fialSeqlist.
     * It then clears the list and re-adds them in the same order through showlist, which refreshes
     * the adapter.
     */
    public void failurelist() {

        for (Message myMessage : showAllMessage) {
            for (String fialStr : fialSeqlist) {
                if (myMessage.seq.equals(fialStr)) {
                    myMessage.isSendAgain = true;
                }
            }

            tmpList.add(myMessage);
        }
        showlistclean();
        showlist(tmpList, true);

    }


    /**
     * Appends a history batch at the end, with time and image numbering, and then appends
     * allFialMessage. The final showlist call refreshes the adapter.
     */
    public void sethoistylist(ArrayList<Message> tmp) {


        for (int i = 0; i < tmp.size(); i++) {
            Message tmpdata = tmp.get(i);
            if (i == 0) {
                if (tmpdata.addtime.length() > 17) {
                    tmpdata.showTime = tmpdata.addtime;
                }
            } else {
                if (tmpdata.addtime.length() > 17) {
                    boolean ifhavetime = StringUtil.isHaveSpaceTime(tmp.get(i - 1).addtime, tmpdata.addtime, 2);
                    if (ifhavetime) {
                        tmpdata.showTime = tmpdata.addtime;
                    }

                }
            }

            if ("2".equals(tmpdata.type)) {
                tmpdata.ImageNumber = ImageOrderNumber_all;
            }
            addImageItem_all(tmpdata, true);
            showAllMessage.add(tmpdata);
        }
        showlist(allFialMessage, true);

    }

    /**
     * Shows each picked image at once as an own message with a local path and a new local seq. It
     * then uploads all the paths in one call, and on success sends one image message using
     * pics[1].
     */
    public void postimage(List<ImageItem> mylist) {

        int addsumnumber = mylist.size();
        String[] sourcePath = new String[mylist.size()];
        for (int x = 0; x < addsumnumber; x++) {
            Message tmp = new Message();
            tmp.seq = ("" + ImageTimeUp(true));
            sourcePath[x] = mylist.get(x).sourcePath;
            tmp.sourcePath = mylist.get(x).sourcePath;
            tmp.content = mylist.get(x).sourcePath;
            tmp.type = "2";
            tmp.isfromuser = true;
            if ("2".equals(tmp.type)) {
                tmp.ImageNumber = ImageOrderNumber_all;
                addImageItem_all(tmp, false);
            }
            showAllMessage.add(addData(tmp, true));
        }


        mAdapter.setData(showAllMessage, myImageList_all);
        // Scrolls to the newest row only while the user has not scrolled away.
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(showAllMessage.size());
        }

        new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] pics) {
                // 上传成功，发送消息到socket
                sendMessge(typeImage, pics[1], ImageTimeUp(false));
            }

            @Override
            public void failure(String[] error) {
                // 上传失败,提示
                fialSeqlist.add(ImageTimeUp(false));
                hideDialogForLoading();
                ToastUtils.makeTextAndShow(error[1]);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        failurelist();
                    }
                }, 200);
            }
        }).uploadImg(sourcePath, "fileNameKey", "1", 1);
    }

    public void postText(String inputText) {

        // Returns early when the input frame reports it has no content, so nothing is sent or
        // shown.
        if (!minput.ishaveContent()) {
            return;
        }
        final Message tmp = new Message();
        tmp.seq = TextTimeUp(true);
        tmp.content = inputText;
        tmp.type = "1";
        // The socket copy carries the socket counter's seq and the local copy the own counter's;
        // they match while both counters move together.
        sendMessge(typeText, tmp.content, TextTimeUp(false));

        // In host-only view a non-host user's own message is sent but not added to the list.
        if (isshowall || zhuchiid.equals(myid)) {
            showAllMessage.add(addData(tmp, true));
            mAdapter.setData(showAllMessage, myImageList_all);
            if (scrollBottom_T < 2) {
                refreshListView.setSelection(showAllMessage.size());
            }
        }

        // The seq counts as failed from the start. After 3000 ms, if it is still listed, host-only
        // view just shows a "send failed" toast and the normal view marks the message for
        // resending.
        fialSeqlist.add(tmp.seq);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isshowall && !zhuchiid.equals(myid)) {
                    for (String fialStr : fialSeqlist) {
                        if (tmp.seq.equals(fialStr)) {
                            if (!isshowall && !zhuchiid.equals(myid)) {
                                ToastUtils.makeTextAndShow("发送失败");
                            }
                        }
                    }

                    tmpList.clear();
                } else {
                    for (Message myMessage : showAllMessage) {
                        for (String fialStr : fialSeqlist) {
                            if (myMessage.seq.equals(fialStr)) {
                                myMessage.isSendAgain = true;
                            }
                        }
                        tmpList.add(myMessage);
                    }
                    showlistclean();
                    showlist(tmpList, true);
                }

            }
        }, 3000);


    }

    /**
     * Stamps an outgoing message as the user's own, attaches their profile from info.user and
     * registers its seq. With isshowTime false, as on resend, the old addtime and showTime are
     * kept.
     */
    public Message addData(Message tmpdata, boolean isshowTime) {
        seqlist.add(tmpdata.seq);
        tmpdata.isfromuser = true;
        tmpdata.info = info.user.get(myid);
        if (isshowTime) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The pattern gives 19 characters. The first message in an empty list shows it because
            // it is longer than 10, and later ones show it only after a gap.
            tmpdata.addtime = sDateFormat.format(new Date(System.currentTimeMillis()));
            String lasttime = showAllMessage.size() == 0 ? "" : showAllMessage.get(showAllMessage.size() - 1).addtime;
            if (lasttime.equals("")) {
                if (tmpdata.addtime.length() > 10) {
                    tmpdata.showTime = tmpdata.addtime;
                } else {
                    tmpdata.showTime = "";
                }
            } else {
                if (tmpdata.addtime.length() > 17) {
                    if (StringUtil.isHaveSpaceTime(lasttime, tmpdata.addtime, 2)) {
                        tmpdata.showTime = tmpdata.addtime;
                    } else {
                        tmpdata.showTime = "";
                    }
                } else {
                    tmpdata.showTime = "";
                }
            }
        }

        return tmpdata;
    }

    /**
     * Every socket payload carries userId, roomId, ck and roomtype 5. Each extra param is a
     * "key,value" string split on the first comma: "id,0" gives id=0, a bare "key" gives an empty
     * value, and any further commas stay part of the value.
     */
    public void sendSocketData(String eventStr, String... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "" + myid);
            jsonObject.put("roomId", "" + roomid);
            jsonObject.put("ck", "" + myck);
            jsonObject.put("roomtype", "5");
            for (int i = 0; i < params.length; i++) {
                String[] tt = params[i].split(",", 2);
                if (tt.length > 1) {
                    jsonObject.put(tt[0], tt[1]);
                } else {
                    jsonObject.put(tt[0], "");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any JSONException from put is only printed, and whatever was built so far is still sent.
        liveStreamingSocket.sendSocketMessage(eventStr, jsonObject.toString());
    }


    /**
     * Restarts the list from the newest history page (id 0). The parameter, not the field, picks
     * whether only host messages (onlyUserid = host id) or all messages ("0") are requested.
     * Unread counters and the new-message tip are reset first.
     */
    public void lookZhuchiData(boolean isshowall) {
        refreshListView.setSelection(refreshListView.getBottom());
        scrollBottom_T = 0;
        livLivehitframe.setVisibility(View.GONE);
        weiduxiaoxi = 0;
        ishavezhuchixiaoxi = false;
        showlistclean();

        sendSocketData("pullhistory", "onlyUserid," + ((!isshowall) ? "" + zhuchiid : "0"), "id," + "0");
    }

    /**
     * Pages backwards using the id of the first shown message as the cursor; it does nothing while
     * the list is empty.
     */
    public void gethoisData() {
        if (showAllMessage == null || showAllMessage.size() <= 0) return;
        if (isemptyData) {
            ToastUtils.makeTextAndShow("到顶了");
        } else {
            String tmp_history_id = "" + showAllMessage.get(0).id;
            sendSocketData("pullhistory", "onlyUserid," + (!isshowall ? "" + zhuchiid : "0"), "id," + tmp_history_id);
        }

    }

    //发送信息

    public void sendMessge(int type, String content, String seq) {
        // Content goes through the "key,value" split with a limit of 2, so commas inside it
        // survive: "content,a,b" sends content "a,b".
        sendSocketData("message", "type," + type, "content," + content, "seq," + seq);
    }

    //发送禁言

    public void sendForBid(String userid, boolean status) {
        // opt 1 mutes the user and 0 lifts the mute.
        sendSocketData("forbid", "liveid," + liveid, "forbidUserid," + userid, "opt," + (status ? 1 : 0));
    }


    public void getMessageforbi(final Message senddata) {
        Message.Content41 showtmp = JSON.parseObject(senddata.content, Message.Content41.class);

        //全体禁言or 禁言添加黑名单
        if (!"0".equals(showtmp.userId) && mBlackFrame.getVisibility() == View.VISIBLE) {
            mBlacklist.remove(showtmp.userId);
            blackAdapter.notifyDataSetChanged();
        }


        // userId "0" is a room-wide forbid. It stores opt, recomputes the audience input and sets
        // the broadcast flag. Otherwise only a forbid aimed at the current user changes their own
        // input state.
        if ("0".equals(showtmp.userId)) {
            info.allForbidSratus = showtmp.opt;
            setForBidStatue();
            minput.setMsgb("1".equals(showtmp.opt));
        } else {
            if (AppSaveData.getUserVInfo().getUid().equals(showtmp.userId)) {
                info.forbidStatus = showtmp.opt;
                minput.setisForbid("1".equals(info.forbidStatus));
            }
        }

    }


    public void getBroadcast(final Message senddata) {
        Message.Content42 showtmp = JSON.parseObject(senddata.content, Message.Content42.class);
        // opt "1" switches the input frame's broadcast flag on; any other value switches it off.
        minput.setMsgb("1".equals(showtmp.opt));
    }


    public void sendSetupVoice(boolean isopen) {
        String tmppreliveid = MyILiveInfo.getInstance().getPreliveID();
        int tmppreroomid = MyILiveInfo.getInstance().getMyPreRoomNum();
        String PreRoomid = MyILiveInfo.getInstance().getPreRoomid();
        LogUitls.print("ILIVEsetupVoice", "!opt = " + (!isopen));
        // Closing with a stored previous live (a non-empty id and a non-zero room number) sends
        // the close for that previous live and its roomId and clears the stored values. In every
        // other case the current live and room number are stored as previous and the event is sent
        // for the current live. For example, opening in live 7 room 123 stores 7/123, and a later
        // close sends liveid 7, roomnum 123, opt 0 and resets them to "" and 0.
        if ((!isopen) && tmppreliveid != null && tmppreliveid.length() > 0 && tmppreroomid != 0) {
            LogUitls.print("ILIVEsetupVoice", "011sendSetupVoice enterRoomComplete preliveid =" + tmppreliveid + ",preroomnum =" + tmppreroomid + ",opt=" + isopen);
            MyILiveInfo.getInstance().setMyPreRoomNum(0);
            MyILiveInfo.getInstance().setPreliveID("");
            MyILiveInfo.getInstance().setIsopenlive(0);
            sendSocketData("setupVoice", "liveid," + tmppreliveid, "roomnum," + tmppreroomid, "opt," + (isopen ? 1 : 0), "roomId," + PreRoomid);
        } else {
            LogUitls.print("ILIVEsetupVoice", "022 liveid =" + liveid + ",preroomnum =" + MyILiveInfo.getInstance().getMyRoomNum() + ",opt=" + isopen);
            MyILiveInfo.getInstance().setMyPreRoomNum(MyILiveInfo.getInstance().getMyRoomNum());
            MyILiveInfo.getInstance().setPreliveID(liveid);
            sendSocketData("setupVoice", "liveid," + liveid, "roomnum," + MyILiveInfo.getInstance().getMyRoomNum(), "opt," + (isopen ? 1 : 0));
        }

    }


    /**
     * Incoming messages wait here until the next batch flush.
     */
    private ArrayList<Message> mTempList = new ArrayList<>();
    long lastUpdateTime = 0;
    /**
     * Minimum spacing in milliseconds between batch flushes of incoming messages.
     */
    final int TIME_DELAY = 600;

    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 10086 appends tmpList at the end and scrolls down unless the user has scrolled
                // away.
                case 10086:
                    showlist(tmpList, true);
                    if (scrollBottom_T < 2) {
                        refreshListView.setSelection(showAllMessage.size());
                    }
                    break;

                case 10099:
                    // 10099 jumps to the last row.
                    refreshListView.setSelection(showAllMessage.size() - 1);
                    break;

                case 10089:
                    // 10089 puts tmpList (older history) in front of the current messages,
                    // renumbers all images from 0 and keeps the viewport on the first old row, in
                    // the same way as setpullhistory.
                    ArrayList<Message> alltmp = new ArrayList<>();
                    //备份保存AllMessage
                    alltmp.addAll(showAllMessage);
                    ArrayList<Message> tmp = new ArrayList<>();
                    tmp.addAll(tmpList);
                    //删除
                    showlistclean();
                    //清空myImageList_all
                    myImageList_all.clear();
                    ImageOrderNumber_all = 0;

                    //tmp加入adapter
                    for (Message myData : tmp) {
                        if ("2".equals(myData.type)) {
                            myData.ImageNumber = ImageOrderNumber_all;
                            // Own images keep their local path and others use their url, so
                            // previews still work for uploads in progress.
                            if (myData.isfromuser) {
                                addImageItem_all(myData, false);
                            } else {
                                addImageItem_all(myData, true);
                            }

                        }
                        showAllMessage.add(myData);
                    }

                    showAllMessage.addAll(alltmp);
                    mAdapter.setData(showAllMessage, myImageList_all);

                    refreshListView.setStackFromBottom(false);

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            refreshListView.setSelectionFromTop(tmpList.size(), listTopDistance);
                        } else {
                            refreshListView.setSelection(tmpList.size());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Cleared only after its size has been used for the selection above.
                    tmpList.clear();
                    break;
            }

            // Returning false leaves the message free for any further default handling.
            return false;
        }
    });

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public void onClick_Child(View v) {

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            addTemp2MessageList();
        }
    };

    /**
     * Throttles list refreshes. If more than 600 ms have passed since the last flush, the message
     * is flushed at once. Otherwise one pending flush is rescheduled 600 ms after this arrival:
     * with the last flush at 0 ms, arrivals at 200 and 400 ms end up flushing together at 1000 ms.
     */
    public void setHandler(Message tmpdata) {
        mTempList.add(tmpdata);
        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastUpdateTime > TIME_DELAY) {
            addTemp2MessageList();
        } else {
            handler.postDelayed(runnable, TIME_DELAY);
        }
    }

    /**
     * 添加消息队列中的信息到ListView的列表
     */
    private void addTemp2MessageList() {
        showAllMessage.addAll(mTempList);
        mTempList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(showAllMessage.size());
        }
        // Only a flush updates this time, so the window is measured from the last flush and not
        // from the last arrival.
        lastUpdateTime = System.currentTimeMillis();
    }


    @Override
    public void onAdpterSendAgain(final Message Senddata, int ListRefesh_tag) {

        fialSeqlist.remove(Senddata.seq);
        Senddata.isSendAgain = false;
        if ("1".equals(Senddata.type)) {
            // Resending takes a new seq from both counters, so the old failed seq is not reused.
            Senddata.seq = TextTimeUp(true);
            sendMessge(typeText, Senddata.content, TextTimeUp(false));

            if (isshowall || zhuchiid.equals(myid)) {
                showAllMessage.set(ListRefesh_tag, addData(Senddata, false));
                mAdapter.setData(showAllMessage, myImageList_all);
                if (scrollBottom_T < 2) {
                    refreshListView.setSelection(showAllMessage.size());

                }
            }

            fialSeqlist.add(Senddata.seq);

            // After 2000 ms, if the new seq is still in fialSeqlist, host-only view shows a toast
            // and the normal view marks it for resending again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isshowall && !zhuchiid.equals(myid)) {
                        for (String myMessage : fialSeqlist) {
                            if (Senddata.seq.equals(myMessage)) {
                                ToastUtils.makeTextAndShow("发送失败");
                            }

                        }

                        tmpList.clear();
                    } else {
                        for (Message myMessage : showAllMessage) {
                            for (String fialStr : fialSeqlist) {
                                if (myMessage.seq.equals(fialStr)) {
                                    myMessage.isSendAgain = true;
                                    if (Senddata.seq.equals(myMessage.seq)) {
                                        if (!isshowall && !zhuchiid.equals(myid)) {
                                            ToastUtils.makeTextAndShow("发送失败");
                                        }
                                    }
                                }
                            }

                            tmpList.add(myMessage);
                        }
                        showlistclean();
                        showlist(tmpList, true);
                    }

                }
            }, 2000);
        } else {


            String[] sourcePath = new String[1];
            // An image can be resent only while its local file still exists; otherwise the user
            // gets a "picture missing" toast and nothing is sent.
            if (new File(Senddata.sourcePath).exists()) {
                sourcePath[0] = Senddata.sourcePath;
                Senddata.seq = (ImageTimeUp(true));
                showAllMessage.set(ListRefesh_tag, addData(Senddata, false));
                mAdapter.setData(showAllMessage, myImageList_all);
                if (scrollBottom_T < 2) {
                    refreshListView.setSelection(showAllMessage.size());

                }
                new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {
                    @Override
                    public void success(String[] path) {
                        // 上传成功，发送消息到socket
                        sendMessge(typeImage, path[1], ImageTimeUp(true));

                    }

                    @Override
                    public void failure(String[] error) {
                        // 上传失败,提示
                        fialSeqlist.add(ImageTimeUp(false));
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow(error[1]);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same marking and rebuild as failurelist, written inline.
                                for (Message myMessage : showAllMessage) {
                                    for (String fialStr : fialSeqlist) {
                                        if (myMessage.seq.equals(fialStr)) {
                                            myMessage.isSendAgain = true;
                                        }
                                    }
                                    tmpList.add(myMessage);
                                }

                                showlistclean();
                                showlist(tmpList, true);
                            }
                        }, 200);
                    }
                }).uploadImg(sourcePath, "fileNameKey", "1", 1);
            } else {
                ToastUtils.makeTextAndShow("图片不存在");
            }

        }
    }


    /**
     * Gives true for anything that is not a JSON object, and also when parsing throws. For an
     * object, it gives true when roomId is empty, equals this room, or when workid equals this
     * live id. Only a different roomId together with a different workid returns false.
     */
    public boolean isthisRoomId(String jsonStr) {
        int jsontype = JSONUtils.getJSONType(jsonStr);
        boolean recodeList = true;
        // 1 为JSON对象
        if (jsontype == 1) {
            try {
                JsonUtil jsonUtil = new JsonUtil(jsonStr);
                String roomId = jsonUtil.getString("roomId");
                String live_work_id = jsonUtil.getString("workid");
                if (roomId.equals("") || roomId.equals(LiveStreamBase.this.roomid) || live_work_id.equals(LiveStreamBase.this.liveid)) {
                    recodeList = true;
                } else {
                    recodeList = false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return recodeList;

    }

    @Override
    public void onRedpacket(final Message tmpdata) {
        // Only type "10" messages are red packets. A loading dialog is shown while the packet is
        // requested by its id.
        if ("10".equals(tmpdata.type)) {
            showDialogForLoading();
            final Message.Content10 tmp10 = JSON.parseObject(tmpdata.content, Message.Content10.class);

            // The dialog is built once, with the first sender's name and avatar, and is reused for
            // later packets.
            if (redPiaoDialog == null) {
                redPiaoDialog = new RedPiaoDialog(mContext, tmpdata.info.name, tmpdata.info.img);
            }
            sendSocketData("getRedpacket", "id," + tmp10.id, "liveid," + liveid);
        }
    }

    @Override
    public void onBanned(final Message Senddata) {
        // Only the host can mute, and not on their own messages; the mute is sent only after the
        // dialog's right button is pressed.
        if (iszhuchi && !myid.equals(Senddata.userId)) {
            SimpleDialog.create(mContext).setTvTitle("禁言" + Senddata.info.name)
                    .setTvContent("（可在右上角菜单【黑名单】中解禁）")
                    .defaultBtnText()
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            sendForBid(Senddata.userId, true);
                        }
                    });
        }
    }


    //从黑名单移除并解禁
    @Override
    public void onAdpterforbid(BlackObject blackObject) {
        // Lifts the mute on the server, then drops the entry locally and hands the shortened list
        // to the adapter.
        sendForBid(blackObject.userid, false);
        myBlackListView.showEmpty();
        mBlacklist.remove(blackObject);
        blackAdapter.setNotify(mBlacklist);
    }
}
