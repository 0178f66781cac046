/*
 * Shows the replies to one thread as a paged pull-to-refresh list, using the thread id and the
 * thread owner's user id from the launching intent. Each page comes from request 10043 and is
 * merged into the list in onSuccess. A reply starts in showReplyDialog, which records the target
 * positions in a lazily created ReplyBoardDialog. Its send button runs a login check, then a
 * certification check, then onSendClick, which may upload images before sendPost posts request
 * 10011. A long press opens a bottom menu whose options depend on whether the row is the current
 * user's own, whether the current user owns the thread, or neither.
 */
package com.ixvevel.qqsd.chat.detail.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.detail.PostDetailAdapter;
import com.ixvevel.qqsd.chat.detail.PostDetailItem;
import com.ixvevel.qqsd.chat.detail.ReplyBoardDialog;
import com.ixvevel.qqsd.chat.detail.SelecReportPopupWindow;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostDetailHotListFragment extends IBasePullListViewFragment<PostDetailItem> {
    /**
     * Kept as a field so menu callbacks can call support on it and a successful send can reload a
     * row's nested replies.
     */
    PostDetailAdapter adapter;
    /**
     * Sent as threadid in both the page request and the reply request.
     */
    String threadID;
    BottomMenuDialog popupWindowReview;
    /**
     * Compared with the current user in onItemLongClickSafely to choose the thread-owner menu.
     */
    String thisuserid;//楼主的用户id
    /**
     * Created on first use and then reused by both the report path and adminDialog.
     */
    SelecReportPopupWindow selectPopWindow;
    CetificationManager cetificationManager;
    /**
     * Created on the first showReplyDialog call; onSendClick and sendPost read it without a null
     * check, since they run only from its send button.
     */
    ReplyBoardDialog dialogReply;

    @Override
    protected void initTitleBarListView() {
        hideWindowSoftKeyboard();
        getTitleBar().setTitleText("全场最佳");
        // If either extra is absent the field stays null, and that null is what gets sent in the
        // request maps.
        threadID = mContext.getIntent().getStringExtra("id1");
        thisuserid = mContext.getIntent().getStringExtra("id2");
        // This page size is read back in getReplyData as pagesize.
        getListView().setPagerCount( 10);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position counts header rows, so the header count is subtracted to
                // get an index into listData; the null check skips positions that have no item.
                position = position - getListView().getHeaderCounts();
                PostDetailItem item = Tools.getListItemSafely(listData, position);
                if (item != null)
                    onItemLongClickSafely(item, position);
                // Returning true consumes the long press, so Android does not also deliver an item
                // click for it.
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        getReplyData();
    }

    private void getReplyData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("threadid", threadID);
        // The page number comes from the list view's pager, so each call asks for the page the
        // list view is currently on.
        map.put("pageno", String.valueOf(getListView().getPager()));
        map.put("pagesize", String.valueOf(getListView().getPagerCount()));
        NetRequest.post("10043", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // tClass is the item class supplied by the base fragment; the raw list is then used as a
        // PostDetailItem list without a checked conversion.
        java.util.List list = JSON.parseArray(entity.data, tClass);

         List<PostDetailItem> list1=list;
        // Any item whose nested comment cache is non-empty gets a fresh empty list, so rows show
        // no nested replies taken from this response.
        for (PostDetailItem item : list1) {
            if (item.commentcache.size() > 0) {
                item.commentcache = new ArrayList<>();
            }
        }
        getListView().setDataFromNetWork(list1, true, false);

        // The check runs on the whole list after the merge, so an empty page after earlier pages
        // does not count as empty.
        if (getListData().isEmpty())
        {
            // No replies at all: the footer invites the first comment and pull refresh is turned
            // off; otherwise the footer reports no more data and pull refresh is turned back on.
            getListView().setLoadingFooterText("现在评论，沙发就是你的");
            setPullRefreshEnabledFalse();
        }else
        {
            getListView().setLoadingFooterText("暂无更多");
            getListView().setPullRefreshEnabled(true);
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOk, int requestCode, Intent data) {

        // Only successful results are passed on, and only when a reply dialog exists to handle the
        // request code.
        if (!isResultOk)
            return;

        if (dialogReply != null) {
            dialogReply.onActivityResult(requestCode, data);
        }

    }



    private void onSendClick() {
        // The last-send time is shared through AppSaveData, so the five-second limit also covers
        // sends from other screens using it; for example, a last send at 1000 ms and a tap at 5500
        // ms gives 4500, which is under 5000 and shows the toast.
        if (System.currentTimeMillis() - AppSaveData.getAppConst().sendReply > 5 * 1000) {
            // The time is stored before the request is made, so a second tap inside five seconds
            // is refused even while the first send is still in flight.
            AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
            showDialogForLoading(getString(R.string.chat_sending));
            // The send button is disabled here and re-enabled in sendPost when the level check
            // fails.
            dialogReply.getBtSend().setEnabled(false);
            showDialogForLoading(getResources().getString(R.string.chat_sending));
            // Images are uploaded only for a reply to the thread owner with a non-empty image
            // list; the uploaded image string goes to sendPost, and other replies send an empty
            // imglist.
            if (dialogReply.isReplyLouzhu() && dialogReply.mDataList.size() > 0) {
                new PostImage().postimage(mContext, dialogReply.getArrImags(), new PostImage.IPostSuccess() {
                    @Override
                    public void onPostImgSuccess(String imgstrs) {
                        sendPost(imgstrs);
                    }
                });
            } else {
                sendPost("");
            }
        } else {
            ToastUtils.makeTextAndShow("您的回复过快");
        }
    }



    protected void sendPost(String imgstr) {
        // This level check runs after the throttle time is stored and after any image upload.
        if (!AppSaveData.getUserLevel().isReview()) {
            ToastUtils.makeTextAndShow("等级不够3，请努力打怪");
            hideDialogForLoading();
            dialogReply.getBtSend().setEnabled(true);
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        map.put("threadid", threadID);

        // An add string is set only for replies to a nested comment, so only those replies get the
        // prefix in front of the typed text.
        if (dialogReply.getAddString() != null) {
            map.put("content", dialogReply.getAddString() + dialogReply.getEditcontent());
        } else {
            map.put("content", dialogReply.getEditcontent());
        }

        // These are the positions given to initData in showReplyDialog; a first position of -1
        // means a reply to the thread itself.
        int position = dialogReply.getFirstPosition();
        int children_position = dialogReply.getSecondPosition();
        // fatherid is the top-level reply's post id; byuserid is that reply's author, or the
        // nested commenter's user id when a second position is set.
        if (position >= 0) {
            PostDetailItem item = getListData().get(position);

            // If any lookup here throws, for example a nested index past the end of commentcache,
            // the reply falls back to the top-level author with fatherid 0.
            try {
                map.put("fatherid", item.postid + "");
                if (children_position == -1) {
                    map.put("byuserid", item.userid);
                } else {
                    map.put("byuserid", item.commentcache.get(children_position).userid);
                }
            } catch (Exception e) {
                map.put("byuserid", item.userid);
                map.put("fatherid", "0");
                e.printStackTrace();
            }
        } else {
            map.put("fatherid", "0");
        }


        // The remaining fields are sent with fixed values, apart from the image string passed in.
        map.put("status", "1");
        map.put("city", "");
        map.put("imglist", imgstr);
        NetRequest.post("10011", map, NetParams.create()
                .setiMessage(IMessage.successMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                // The last-send time is refreshed on success, so the five-second limit counts from
                // the server's confirmation.
                AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
                dialogReply.resetState();
                dialogReply.dismiss();
                // After a reply to the thread owner the list pager is set to 2; otherwise the
                // adapter reloads the nested replies of the row that was replied to.
                if (dialogReply.isReplyLouzhu())
                    getListView().setPager(2);
                else
                    adapter.getLouZhongLouData(dialogReply.getFirstPosition(), true);

            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // On failure the loading dialog is hidden and the server's message is shown in a
                // single-button dialog.
                hideDialogForLoading();
                SimpleDialog.create(mContext)
                        .setTvContent(entity.getMsg())
                        .setSingleButton("我知道了");
            }
        });

    }

    public void showReplyDialog(int firstposition, int secondposition) {

        // Nothing happens unless the notice check passes.
        if(!ChatNoticeUtil.getInstance().checkIsRead(this)){
            return;
        }

        // The dialog and its send listener are created only once; later calls reuse them and only
        // reset the target positions and hint.
        if (dialogReply == null) {
            dialogReply = new ReplyBoardDialog(mContext);
            dialogReply.setOnSendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The send chain runs in order: login, then talk certification, then
                    // onSendClick from the certification callback.
                    if(!LoginManager.isLoginAndRedict(mContext)){
                        return;
                    }

                    if(cetificationManager==null){
                        cetificationManager = new CetificationManager(mContext);
                    }

                    cetificationManager.checkNormalTalkCetification(new IComCallBacks() {
                        @Override
                        public void call(Object paramete) {
                            onSendClick();
                        }
                    });

                }
            });
        }

        // Stores the positions that sendPost later reads through getFirstPosition and
        // getSecondPosition.
        dialogReply.initData(firstposition, secondposition);

        // The three cases are (-1, -1) for the thread owner, (n, -1) for the author of row n, and
        // (n, m) for nested comment m of row n. Only the last also sets the add string, so for a
        // nested commenter named A the text "回复 A: " is put before the content.
        if (secondposition == -1) {
            if (firstposition == -1) {
                dialogReply.getEditText().setHint("回复 楼主: ");
                dialogReply.setAddString(null);
            } else {
                String addstr = "回复 $: ".replace("$", getListData().get(firstposition).username);
                dialogReply.getEditText().setHint(addstr);
                dialogReply.setAddString(null);
            }
        } else {
            String addstr = "回复 $: ".replace("$", getListData().get(firstposition).commentcache.get(secondposition).uname);
            dialogReply.getEditText().setHint(addstr);
            dialogReply.setAddString(addstr);
        }
        dialogReply.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Lets the reply dialog release its own resources when the view goes away.
        if(dialogReply!=null){
            dialogReply.onDestoryCallBack();
        }
    }

    @Override
    protected void onItemClickSafely(PostDetailItem postDetailItem, int position) {
        // A tap needs a logged-in user and opens a reply to that row's author.
        if(!LoginManager.isLoginAndRedict(mContext)){
            return;
        }
        showReplyDialog(position, -1);

    }

    /**
     * position is the list index after the header adjustment. It is captured by the menu callbacks
     * and later used by postDelete and showReplyDialog.
     */
    protected void onItemLongClickSafely(final PostDetailItem item, final int position) {
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }

        // The menu instance is reused, but its items and callback are replaced on every long
        // press, so each callback uses the item that was just pressed.
        if (popupWindowReview == null) {
            popupWindowReview = new BottomMenuDialog(mContext);
        }
        //自已的帖子
        if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "删除"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer pos) {
                    switch (pos) {
                        case 0:
                            showReplyDialog(position, -1);
                            break;
                        case 1:
                            adapter.support(item);
                            break;
                        case 2:
                            postDelete(item,position);
                            break;
                    }
                }
            });

            //自己是楼主
        } else if (AppSaveData.getUserVInfo().isMySelf(thisuserid)) {
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报", "屏蔽(会员专享)"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer pos) {
                    switch (pos) {
                        case 0:
                            showReplyDialog(position, -1);
                            break;
                        case 1:
                            adapter.support(item);
                            break;
                        case 2:
                            // Admins get the delete-and-mute dialog instead of the plain report
                            // window.
                            if (AppSaveData.getUserVInfo().isAdmin())
                            {
                               adminDialog(item.postid+"",false,item.userid);
                            }else {
                                if (selectPopWindow == null)
                                    selectPopWindow = new SelecReportPopupWindow(mContext);
                                selectPopWindow.initData(item.postid + "", false, item.userid);
                                selectPopWindow.show();
                            }


                            break;
                        case 3:
                            // Shielding is allowed for VIP users or users whose level permits it;
                            // anyone else gets a dialog that offers to open VIP.
                            if (!AppSaveData.getVipInfo().isVip()&&!AppSaveData.getUserLevel().isCanShield()) {
                                SimpleDialog.create(mContext)
                                        .setTvContent("屏蔽仅限会员及LV15以上用户使用")
                                        .setBtnLeft("取消")
                                        .setBtnRight("立即开通")
                                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                            @Override
                                            public void onRightClick(SimpleDialog dialog) {
                                                VipManager.openVipCommunity(mContext,"5");
                                            }
                                        });
                            } else {
                                SimpleDialog.create(mContext)
                                        .setTvTitle(mContext.getString(R.string.forbiden_dialog_title))
                                        .setTvContent(mContext.getString(R.string.forbiden_dialog_content))
                                        .defaultBtnText()
                                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                            @Override
                                            public void onRightClick(SimpleDialog dialog) {
                                                // After confirmation, request 20067 is sent with the
                                                // row author's uid and t set to 1.
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("uid", item.userid);
                                                map.put("t", "1");
                                                NetBuilder.create(mContext)
                                                        .addAll(map)
                                                        .setiMessage(IMessage.allMessage)
                                                        .start("20067", null);

                                            }
                                        });
                            }
                            break;
                    }
                }
            });

            //他人的帖子
        } else {
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer pos) {
                    switch (pos) {
                        case 0:
                            showReplyDialog(position, -1);
                            break;
                        case 1:
                            adapter.support(item);
                            break;
                        case 2:
                            if (AppSaveData.getUserVInfo().isAdmin())
                            {
                                adminDialog(item.postid+"",false,item.userid);
                            }else {
                                if (selectPopWindow == null)
                                    selectPopWindow = new SelecReportPopupWindow(mContext);
                                selectPopWindow.initData(item.postid + "", false, item.userid);
                                selectPopWindow.show();
                            }
                            break;
                    }

                }
            });
        }

        popupWindowReview.show();
    }

    //admin删除
    public  void adminDialog(final String projectID, final boolean isThread, final String userID){
        SimpleDialog.create(mContext)
                .setTvContent((isThread?"帖子":"评论")+"将被删除，是否禁言该用户")
                .setBtnLeft("否")
                .setBtnRight("是")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onLeftClick(SimpleDialog dialog) {
                        if (selectPopWindow == null)
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        selectPopWindow.initData(projectID, isThread, userID);
                        selectPopWindow.show();
                    }

                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        if (selectPopWindow == null)
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        selectPopWindow.initData(projectID, isThread, userID);
                        selectPopWindow.setForverForbid(true);
                        selectPopWindow.show();
                    }
                });
    }


    /**
     * The row is removed by the index captured at the long press, so this assumes the list has not
     * changed between the press and the server's reply.
     */
    public void postDelete(final PostDetailItem item, final int position){
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", item.userid+"");
        map.put("pid", item.postid+"");
        NetRequest.post("10012", map, NetParams.create().setiMessage(IMessage.allMessage)
                , new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                //删除回复
                getListData().remove(position);
                getAdapter().notifyDataSetChanged();

            }
        });
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<PostDetailItem> listData) {

        adapter = new PostDetailAdapter(context, listData);
        // Taps on nested replies inside the adapter come back here with both positions and open
        // the reply dialog for that nested commenter.
        adapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer first_position, Integer second_position) {
                showReplyDialog(first_position, second_position);
            }
        });

        return adapter;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_post_detailhotlist;
    }

}
