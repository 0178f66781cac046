/*
 * Runs a socket-backed chat room for one match: it connects, joins a room in two steps, shows
 * history and live messages in a ListView, and lets the user post, reply with @mentions, and
 * report or mute others. Server replies arrive through socketMessageListener and are routed by
 * function name in handLocalDatas, which changes mList, the list the adapter displays. Outgoing
 * posts appear at once as pending, are kept in hashMapFail by their seq until the server echoes
 * them back, and are marked failed by a delayed check. Incoming messages from others wait in
 * tmpList until doUpdateListView flushes them, while the scroll listener's counters decide whether
 * to follow the newest message or show an unread tip.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeLimitDo;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.score.info.MatchChat.ChatSocket.MatchChatSocket;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MapCreator;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NameAnno(name = "比分→聊天室")
public class MatchingChatingFragment extends IBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Sent as fixtureid when the socket connects, so setFid must be called before initView starts
     * the socket for a different match to take effect.
     */
    private String fid = "717026";
    /**
     * Sent as roomtype in both the fixtureRoom and enterRoom requests; like fid, it must be set
     * before the connection is made.
     */
    public int chatType = 2;

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @MyBindView(R.id.rel_unvip)
    View noVip;
    @MyBindView(R.id.listView)
    ListView listView;
    @MyBindView(R.id.tv_peoplesum)
    TextView tvPeoplesum;
    @MyBindView(R.id.progressBar)
    ProgressBar progressBar;
    @MyBindView(R.id.progressBarInit)
    ProgressBar mProgressBarInit;

    MatchingChatingAdapter mAdapter;
    ChatReplyDialog replyDialog;
    MatchingChatingDialog matchingChatingDialog;
    MatchChatSocket mMatchChatSocket;
    private String roomid;
    /**
     * Count of messages that arrived while the user was scrolled away from the bottom; shown in
     * tvTip and used to find the first unread row.
     */
    int weiduxiaoxi = 0;
    @MyBindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Backing list shared with mAdapter; every change to it is followed by notifyDataSetChanged on
     * the main flow.
     */
    List<MatchChattingItem> mList = new ArrayList<>();
    /**
     * Messages from other users wait here until the doUpdateListView callback moves them into
     * mList in one batch.
     */
    List<MatchChattingItem> tmpList = new ArrayList<>();
    /**
     * Alternates on successive onScroll calls at the bottom, so the first such call only resets
     * scrollBottom_T and returns early.
     */
    boolean isBottomflag = false;
    /**
     * Counts consecutive onScroll calls made away from the bottom; zero means the user is at the
     * end (or at the first unread row), and values above 1 mean they have scrolled up.
     */
    int scrollBottom_T = 0;
    /**
     * Set once a pullhistory reply comes back empty, which stops any further history requests from
     * the scroll listener.
     */
    boolean isHistoryEmptyData = false;
    HanderLoopHelper handlerLoopHelper;

    @Override
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        tvPeoplesum.setText("正在连接服务器...");
        noVip.setOnClickListener(this);
        tvPeoplesum.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        tvTip.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        mAdapter = new MatchingChatingAdapter(mContext, mList);
        // The adapter calls this to resend a failed item; the item stays in hashMapFail from its
        // first send, so a later echo with the same seq still confirms it.
        mAdapter.setComCallBackSendAgain(new IComCallBacks<MatchChattingItem>() {
            @Override
            public void call(MatchChattingItem item) {
                sendMyMessge(item);
                item.setMsgState(2);
                mAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(mAdapter);

        // The socket is created and started here, so any socket callback can rely on the views
        // bound just above.
        mMatchChatSocket = new MatchChatSocket();
        mMatchChatSocket.addOnGetSocketDataListener(socketMessageListener);
        mMatchChatSocket.startSocket();

        // Scrolling to the very top while idle loads older messages; onScroll keeps the counters
        // that decide between auto-scrolling and showing the unread tip.
        listView.setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isHistoryEmptyData)
                        return;
                    int p = listView.getFirstVisiblePosition();
                    if (p == 0) {
                        // Allows at most one history request per second from repeated idle events
                        // at the top; a pullhistory reply resets lastgetHisoryTime to 0 so the
                        // next request can go out at once.
                        if (System.currentTimeMillis() - lastgetHisoryTime > 1000) {
                            lastgetHisoryTime = System.currentTimeMillis();
                            progressBar.setVisibility(View.VISIBLE);
                            getHisoryData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with first visible row 40, 10 visible rows and 50 rows in total,
                // lastItem is 50 and equals the total, so the view is at the bottom.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount && !isBottomflag) {
                    scrollBottom_T = 0;
                    isBottomflag = true;
                    return;
                }

                isBottomflag = false;
                // When unread rows exist, reaching the row just before them also counts as bottom:
                // with 53 rows and 3 unread, a lastItem of 50 resets the counter to 0.
                if (lastItem == totalItemCount - weiduxiaoxi)
                    scrollBottom_T = 0;
                else
                    scrollBottom_T++;

                // Once the user is back at the bottom (or at the first unread row), the unread
                // count and its tip are cleared.
                if (weiduxiaoxi > 0 && scrollBottom_T == 0) {
                    weiduxiaoxi = 0;
                    if (tvTip.getVisibility() == View.VISIBLE)
                        tvTip.setVisibility(View.GONE);
                }

            }
        });
        // The overlay covering the chat is shown when the user's level does not allow match
        // chatting; onResume repeats this check.
        noVip.setVisibility(isUserTalking() ? View.GONE : View.VISIBLE);
    }

    /**
     * Receives the keyboard setting reported by the reply dialog's showkeyboard callback.
     */
    IComCallBacks<Boolean> callBacks;

    public void setCallBacks(IComCallBacks<Boolean> callBacks) {
        this.callBacks = callBacks;
    }

    /**
     * Time of the last history request in milliseconds; 0 means a request may be sent immediately.
     */
    long lastgetHisoryTime = 0;

    /**
     * Asks for messages older than the current first row by sending that row's id; with an empty
     * list it sends nothing.
     */
    private void getHisoryData() {

        if (Tools.isListEmpty(mList))
            return;
        mMatchChatSocket.sendSockData("pullhistory", MapCreator.create().add("id", mList.get(0).id));
        LogUitls.print("getHisoryData", mList.get(0).id);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_chat;
    }

    /**
     * onClick handles llv_replys, which initView does not register itself, so this array is how
     * that view gets its clicks.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.llv_replys};
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMatchChatSocket == null)
            return;
        // Leaves the room before the socket is stopped and its listeners removed, so no late
        // server reply reaches the destroyed views.
        mMatchChatSocket.sendSockData("exitRoom");
        mMatchChatSocket.stopSocket();
        mMatchChatSocket.removeAllListener();

        if (handlerLoopHelper != null)
            handlerLoopHelper.onDestory();
    }

    /**
     * Connection state changes are shown as status text in tvPeoplesum until the server's online
     * count replaces it.
     */
    SocketMessageListener socketMessageListener = new SocketMessageListener() {
        @Override
        public void onServerMessage(String funcODataCS, String serverData) throws Exception {
            handLocalDatas(funcODataCS, serverData);
        }

        @Override
        public void onLocalMessageTimeOut() throws Exception {
            super.onLocalMessageTimeOut();
            tvPeoplesum.setText("连接超时");
        }

        @Override
        public void onLocalMessageError() throws Exception {
            super.onLocalMessageError();
            tvPeoplesum.setText("连接错误");
        }

        @Override
        public void onLocalMessageDisconnect() throws Exception {
            super.onLocalMessageDisconnect();
            tvPeoplesum.setText("连接已断开");
        }

        // First step of joining: request the room for this fixture; the fixtureRoom reply then
        // carries the roomId used for enterRoom.
        @Override
        public void onLocalMessageConnect() throws Exception {

            tvPeoplesum.setText("连接成功");
            mProgressBarInit.setVisibility(View.GONE);
            mMatchChatSocket.sendSockData("fixtureRoom",
                    MapCreator.create().add("userId", AppSaveData.getUserVInfo().getUid()).add("fixtureid", fid).add("roomtype", chatType));

            if (handlerLoopHelper != null)
                handlerLoopHelper.startLoop();
        }
    };

    /**
     * Rechecks chat permission each time the fragment resumes, since the level may change while
     * another screen (such as the VIP page) is open; isInited guards against touching views that
     * are not yet bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isInited()) {
            if (isUserTalking())
                noVip.setVisibility(View.GONE);
            else
                noVip.setVisibility(View.VISIBLE);
        }

    }

    private boolean isUserTalking() {
        return AppSaveData.getUserLevel().isMatchChatting();
    }

    /**
     * Called with null when the people-count header is clicked.
     */
    private IComCallBacks onHideClickCallBack;

    public void setOnHideClickCallBack(IComCallBacks onHideClickCallBack) {
        this.onHideClickCallBack = onHideClickCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onHideClickCallBack = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_unvip://点击去开通我的vip账户
                VipManager.openVipCommunity(mContext, "8");
                break;
            // Jumps to the first unread row, for example position 50 when 53 rows hold 3 unread,
            // then clears the unread state.
            case R.id.tv_tip:
                scrollBottom_T = 0;
                tvTip.setVisibility(View.GONE);
                listView.setSelection(mList.size() - weiduxiaoxi);
                weiduxiaoxi = 0;
                break;
            case R.id.llv_replys:
                getChatReplyDialog().show();
                break;
            // Closes the reply dialog if it is open before notifying the host through
            // onHideClickCallBack.
            case R.id.tv_peoplesum:
                if (replyDialog != null && replyDialog.isShowing())
                    replyDialog.dismiss();
                if (onHideClickCallBack != null)
                    onHideClickCallBack.call(null);
                break;
        }
    }

    /**
     * Creates the reply dialog lazily and only once; text and GIF sends both pass through the
     * certification check before postText adds and sends the message.
     */
    private ChatReplyDialog getChatReplyDialog() {
        if (replyDialog == null) {
            replyDialog = new ChatReplyDialog(mContext);
            replyDialog.setSendClickCallback(new ChatReplyDialog.SendClickCallback() {
                CetificationManager cetificationManager;

                // The Boolean passed to the certification callback is not inspected; whenever the
                // callback runs, the content is posted.
                @Override
                public void sendContent(final String content) {
                    if (cetificationManager == null)
                        cetificationManager = new CetificationManager(mContext);
                    istext = true;
                    cetificationManager.checkNormalTalkCetification(new IComCallBacks<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            postText(content);
                        }
                    });
                }

                @Override
                public void sendGif(final String content) {
                    if (cetificationManager == null)
                        cetificationManager = new CetificationManager(mContext);
                    istext = true;
                    cetificationManager.checkNormalTalkCetification(new IComCallBacks<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            postText(content);
                        }
                    });


                }

                // Passes the dialog's keyboard setting on to whoever registered through
                // setCallBacks.
                @Override
                public void showkeyboard(boolean uerSetting) {
                    if (callBacks != null)
                        callBacks.call(uerSetting);
                }
            });
        }
        return replyDialog;
    }

    /**
     * Sends one message with its seq and schedules the failure check 3000 ms later on the socket's
     * handler.
     */
    private void sendMyMessge(MatchChattingItem item) {
        mMatchChatSocket.sendSockData("message",
                MapCreator.create().add("type", 1).add("content", item.content).add("seq", item.seq));
        // After the delay, every item still in hashMapFail is marked failed, whichever send
        // scheduled the check.
        mMatchChatSocket.getHandler().postDelayed(runnableCheckSendSuccess, 3000);
    }

    /**
     * Shows the message at once as pending (state 2), then sends it; the server's echo with the
     * same seq later marks it sent (state 1).
     */
    private void postText(String content) {
        // The send time in milliseconds becomes the seq that ties the server's echo back to this
        // item.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        MatchChattingItem item = new MatchChattingItem();
        item.content = content;
        item.headimg = AppSaveData.getUserVInfo().getHeadimg();
        item.seq = timeStamp;
        item.userId = AppSaveData.getUserVInfo().getUid();
        item.addtime = Tools.getNowTimeString();
        item.setMsgState(2);
        // Registered as pending before sending, so an echo that arrives quickly still finds the
        // item.
        hashMapFail.put(timeStamp, item);

        mList.add(item);
        mAdapter.notifyDataSetChanged();
        sendMyMessge(item);
        // Scrolls to the end so the user's own new message is visible.
        listView.setSelection(mList.size());
        // When istext is true, the typed text is cleared and the reply dialog closed after a
        // successful post.
        if (istext) {
            replyDialog.getEditText().setText(null);
            replyDialog.dismiss();
        }
    }

    /**
     * Marks every still-pending item as failed (state 3); items confirmed by an echo have already
     * been removed from hashMapFail.
     */
    private Runnable runnableCheckSendSuccess = new Runnable() {
        @Override
        public void run() {
            if (hashMapFail.size() > 0) {
                for (Map.Entry<String, MatchChattingItem> item : hashMapFail.entrySet()) {
                    item.getValue().setMsgState(3);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    boolean istext = true;


    static final int DELAY_TIME = 3000;

    /**
     * Pending outgoing messages keyed by seq; entries leave only when the server echoes the
     * matching seq.
     */
    HashMap<String, MatchChattingItem> hashMapFail = new HashMap<>();
    /**
     * userId of the last user the current user asked to shield; the shield reply removes that
     * user's messages.
     */
    String ShieldId = "";

    /**
     * Routes each server reply by its function name; the payload is parsed as JSON only when it
     * starts with "{", so jsonUtil stays null for array or plain payloads.
     */
    private void handLocalDatas(String funtions, String serverData) throws Exception {

        LogUitls.print("handserverDatas", funtions + "//" + serverData);

        JsonUtil jsonUtil = null;
        if (serverData.startsWith("{"))
            jsonUtil = new JsonUtil(serverData);
        switch (funtions) {
            // Second step of joining: the room id from this reply is sent back with the user's id
            // and token as enterRoom.
            case "fixtureRoom":
                roomid = jsonUtil.getString("roomId");
                JSONObject object = new JSONObject();
                object.put("roomId", roomid);
                object.put("userId", AppSaveData.getUserVInfo().getUid());
                object.put("ck", AppSaveData.getUserVInfo().getToken());
                object.put("roomtype", chatType);
                object.put("V", "1.0");
                mMatchChatSocket.sendSocketMessage("enterRoom", object.toString());
                break;

            case "online":
                tvPeoplesum.setText(String.format("%s人在线聊球", jsonUtil.getString("num")));
                break;
            // Replaces the whole list with the array stored under the first key of the reply
            // object; further keys are ignored.
            case "history":
                mList.clear();
                Iterator<String> iterator = jsonUtil.keys();
                if (iterator.hasNext()) {
                    List<MatchChattingItem> ltmp = JSON.parseArray(jsonUtil.getString(iterator.next()), MatchChattingItem.class);
                    mList.addAll(ltmp);
                }

                mAdapter.notifyDataSetChanged();
                listView.setSelection(mList.size());
                break;
            // Non-object payloads are ignored, and a reply with an error field only shows the
            // error as a toast.
            case "message":
                if (jsonUtil == null)
                    return;
                {
                    String error = jsonUtil.getString("error");
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtils.makeTextAndShow(error);
                        return;
                    }
                }
                String sendUserId = jsonUtil.getString("userId");
                String sSeq = jsonUtil.getString("seq");
                MatchChattingItem item;
                // The user's own messages come back as echoes; they only confirm pending items and
                // are never added as new rows.
                if (AppSaveData.getUserVInfo().isMySelf(sendUserId)) {
                    // With nothing pending, or no pending item for this seq, the echo is dropped.
                    if (hashMapFail.size() > 0) {
                        item = hashMapFail.get(sSeq);
                        if (item == null)
                            return;
                        int id = jsonUtil.getInt("id");
                        LogUitls.print("list11", JSON.toJSONString(mList));
                        item.setMsgState(1);
                        // Stores the server id on the list row with the same seq, so later history
                        // pulls and reports can use it.
                        for (MatchChattingItem item1 : mList) {
                            if (sSeq.equals(item1.seq)) {
                                item1.id = id;
                                break;
                            }
                        }
                        hashMapFail.remove(sSeq);
                        doUpdateListView.checkDo();
                        LogUitls.print("list22", JSON.toJSONString(mList));
                        return;
                    } else
                        return;
                } else
                    item = JSON.parseObject(serverData, MatchChattingItem.class);
                tmpList.add(item);
                doUpdateListView.checkDo();

                // Scrolled up by more than one scroll step: the new message counts as unread and
                // the tip shows the total, for example "(3)" after three arrivals.
                if (scrollBottom_T > 1) {
                    weiduxiaoxi++;
                    tvTip.setText(String.format("您有新消息未读(%d)", weiduxiaoxi));
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    weiduxiaoxi = 0;
                    tvTip.setVisibility(View.GONE);
                }
                break;
            case "pullhistory":
                // Resets the request time so the throttle in the scroll listener does not delay
                // the next pull.
                lastgetHisoryTime = 0;
                mMatchChatSocket.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 100);
                List<MatchChattingItem> listTmp = JSON.parseArray(serverData, MatchChattingItem.class);
                // An empty page means the oldest message has been reached, and a toast says so.
                if (listTmp.size() == 0) {
                    ToastUtils.makeTextAndShow("到顶了");
                    isHistoryEmptyData = true;
                } else {
                    mList.addAll(0, listTmp);
                    mAdapter.notifyDataSetChanged();
                    // Older rows are inserted at the top; selecting position listTmp.size() keeps
                    // the row that was first in view, for example at position 20 after 20 rows are
                    // prepended.
                    listView.setSelection(listTmp.size());
                }
                break;
            // Report and clear results only show the server's message as a toast.
            case "tipoff":
            case "adminTipOff":
            case "clearAll":
                if (jsonUtil != null)
                    ToastUtils.makeTextAndShow(jsonUtil.getString("msg"));
                break;
            case "err":
                if (jsonUtil != null)
                    ToastUtils.makeTextAndShow(jsonUtil.getString("msg"));
                break;
            // On a code above -1, every message from ShieldId is removed and the unread state
            // reset, since the removed rows may have been the unread ones.
            case "shield":
                ToastUtils.makeTextAndShow(jsonUtil.getString("msg"));
                if (jsonUtil.getInt("code") > -1) {
                    Iterator<MatchChattingItem> it = mList.iterator();
                    while (it.hasNext()) {
                        if (ShieldId.equals(it.next().userId))
                            it.remove();
                    }
                    scrollBottom_T=0;
                    weiduxiaoxi = 0;
                    tvTip.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }


    }

    /**
     * Flushes queued messages with a 1000 ms wait set in the constructor; both new messages and
     * confirmed echoes trigger it.
     */
    private CheckTimeLimitDo doUpdateListView = new CheckTimeLimitDo<>();

    /**
     * Builds the long-press dialog once; whether the user is an admin is checked only at that
     * point, so the chosen actions stay fixed for this fragment.
     */
    public MatchingChatingDialog getMatchingChatingDialog() {
        if (matchingChatingDialog == null) {
            matchingChatingDialog = new MatchingChatingDialog(mContext);
            IComCallBacks<Integer> dialogCallBack;
            // Admin actions: 0 reports a single message by id, and 1 asks for confirmation and
            // then clears all of the target user's messages.
            if (matchingChatingDialog.isAdmin()) {
                dialogCallBack = new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer i) {
                        final MatchChattingItem data = matchingChatingDialog.getItem();
                        switch (i) {
                            case 0:
                                mMatchChatSocket.sendSockData("adminTipOff",
                                        MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId).add("id", data.id));
                                break;
                            case 1:
                                SimpleDialog.create(mContext).setTvContent("是否清除：" + data.nickname).setBtnLeft("确定").setBtnRight("取消").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onLeftClick(SimpleDialog simpleDialog) {
                                        mMatchChatSocket.sendSockData("clearAll",
                                                MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId));
                                    }
                                });
                                break;
                        }
                    }
                };
            } else {
                // Non-admin actions: 0 shields the target user and 1 reports a single message by
                // id.
                dialogCallBack = new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer i) {

                        MatchChattingItem data = matchingChatingDialog.getItem();
                        switch (i) {
                            case 0:
                                mMatchChatSocket.sendSockData("shield",
                                        MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId));
                                // Remembered here because the shield reply does not carry the user
                                // id used to remove messages.
                                ShieldId = data.userId;
                                break;
                            case 1:
                                mMatchChatSocket.sendSockData("tipoff",
                                        MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId).add("id", data.id));
                                break;
                        }

                    }
                };
            }
            matchingChatingDialog.setComCallBacks(dialogCallBack);
        }
        return matchingChatingDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isUserTalking())
            return;
        MatchChattingItem item = mList.get(position);
        if (!item.isLeft()) {
            return;
        }
        // getChatReplyDialog ensures replyDialog exists before the following lines use it
        // directly.
        getChatReplyDialog().getEditText().append(String.format("@%s ", item.nickname));
        replyDialog.getEditText().setSelection(replyDialog.getEditText().length());
        if (!replyDialog.isShowing())
            replyDialog.show();
    }

    /**
     * Always returns true, consuming the long press so no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MatchChattingItem item = mList.get(position);
        if (!item.isLeft())
            return true;
        getMatchingChatingDialog();
        matchingChatingDialog.setUserInfo(item);
        matchingChatingDialog.show();

        return true;
    }

    /**
     * Sets up the flush callback before initView runs; the callback touches mAdapter and listView,
     * so it relies on initView having bound them first.
     */
    public MatchingChatingFragment() {

        doUpdateListView.setWaitMilliSeconds(1000);
        doUpdateListView.setComCallBacks(new IComCallBacks() {

            @Override
            public void call(Object o) {
                if (!tmpList.isEmpty()) {
                    mList.addAll(tmpList);
                    tmpList.clear();
                }
                mAdapter.notifyDataSetChanged();
                // Follows new messages to the end only when the user is at or near the bottom, so
                // reading older messages is not interrupted.
                if (scrollBottom_T < 2)//仅在列表的底部才设置滚轮的位置
                    listView.setSelection(mList.size());
            }
        });
    }
}
