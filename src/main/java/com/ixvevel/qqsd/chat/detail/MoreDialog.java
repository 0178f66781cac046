/*
 * Builds and drives the "more" pop-up menu for a post, offering delete, report, collect, share,
 * pin, recommend and move. The constructor decides which entries appear from the current user and
 * the PostHeadItem flags. Each click first closes the menu, then either runs a login-gated
 * request, asks for confirmation, or hands off to a callback or to MoreMoveDialog. The request
 * callbacks write results back into the shared headItem and the matching checkbox, so the post
 * object and the menu stay in step while the dialog is reused.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件描述: 重要操作对话框
 */
public class MoreDialog extends IBaseDialog {
    /**
     * headItem is kept by reference, not copied, so every later toggle changes the caller's
     * PostHeadItem as well.
     */
    public MoreDialog(Context context, PostHeadItem postHeadItem) {
        super(context);

        this.headItem = postHeadItem;

        cbTop = (CheckBox) findViewByID(R.id.tv_top);
        cbRecom = (CheckBox) findViewByID(R.id.tv_recom);
        cbCollect = (CheckBox) findViewByID(R.id.tv_save);
        tvMove = (TextView) findViewByID(R.id.tv_move);
        tvShare = findViewById(R.id.tv_share);
        tvReport = (TextView) findViewByID(R.id.tv_report);
        tvDel = (TextView) findViewByID(R.id.tv_del);
        tvReport.setVisibility(View.GONE);
        tvDel.setVisibility(View.GONE);

        // The author sees delete; anyone else sees report. Both entries start hidden, so exactly
        // one of them is shown at this point.
        if (AppSaveData.getUserVInfo().isMySelf(postHeadItem.userid)) {
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
        }

        // Only admins get the pin and move entries, with the pin and recommend checkboxes preset
        // from istop and ismanurecom (1 means set). Pin is the one entry whose click listener is
        // attached here, so non-admins never get a pin handler.
        if (AppSaveData.getUserVInfo().isAdmin()) {
            cbTop.setVisibility(View.VISIBLE);
            cbTop.setChecked(postHeadItem.istop == 1);
            cbTop.setOnClickListener(this);
            tvMove.setVisibility(View.VISIBLE);
            cbRecom.setChecked(postHeadItem.ismanurecom == 1);
        } else {
            cbTop.setVisibility(View.GONE);
            cbRecom.setVisibility(View.GONE);
            tvMove.setVisibility(View.GONE);
        }
        // This runs after the ownership branch, so it hides delete even when the viewer wrote the
        // post.
        if (postHeadItem.isViewPoint()) {
            //看法帖不可删除
            tvDel.setVisibility(View.GONE);
        }

        if (!postHeadItem.isShareOrAt()) {
            tvShare.setVisibility(View.GONE);
        } else {
            tvShare.setVisibility(View.VISIBLE);
        }

        // Anchors the window to the top-end corner, next to the overflow button, instead of
        // centring it.
        getWindow().setGravity(Gravity.END | Gravity.TOP);

        // Tapping the outer body area closes the menu without doing anything.
        findViewByID(R.id.tv_dialog_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The caller supplies share handling; whether the entry is shown at all is settled in the
     * constructor by isShareOrAt.
     */
    public void setOnShareClickListener(View.OnClickListener listener) {
        findViewByID(R.id.tv_share).setOnClickListener(listener);
    }

    PostHeadItem headItem;
    TextView tvReport;  //举报
    TextView tvDel;   //删除
    TextView tvMove;  //移动
    View tvShare;     //分享
    CheckBox cbTop;  //置顶
    CheckBox cbRecom;  //推荐
    CheckBox cbCollect;     //收藏


    /**
     * The collect box is reset from headItem on each show, so reopening the same instance reflects
     * the latest collect state.
     */
    @Override
    public void show() {
        super.show();
        cbCollect.setChecked(headItem.isCollect());
    }

    @Override
    public void onClick(View v) {
        // The menu closes before any action, so confirmation dialogs and the move dialog open in
        // its place.
        this.dismiss();
        switch (v.getId()) {
            case R.id.tv_del:
                // isLoginAndRedict is expected to send a logged-out user to login; in that case
                // the action is skipped.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    postdelete();
                }
                break;
            case R.id.tv_report:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    if (comCallBacksReport != null) {
                        comCallBacksReport.call(null);
                    }
                }
                break;
            case R.id.tv_save:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // The direction follows the stored state, not the checkbox, which the click
                    // may already have toggled.
                    if (!headItem.isCollect()) {
                        postCollect(true);
                    } else {
                        postCollect(false);
                    }
                }
                break;
            case R.id.tv_top:   //置顶
                // istop 0 asks to pin and any other value asks to unpin; the request runs only
                // when the confirm (right) button is tapped.
                SimpleDialog.create(mContext)
                        .setTvContent(headItem.istop == 0 ? "确定将该内容设置为【置顶】？" : "是否取消该内容【置顶】？")
                        .defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        if (headItem.istop == 0) {
                            postTop(true);
                        } else {
                            postTop(false);
                        }
                    }
                });
                break;
            case R.id.tv_recom://推荐
                SimpleDialog.create(mContext)
                        .setTvContent(headItem.ismanurecom == 0 ? "确定将该内容设置为【推荐】？" : "是否取消该内容【推荐】？")
                        .defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        if (headItem.ismanurecom == 0) {
                            postrecom(true);
                        } else {
                            postrecom(false);

                        }
                    }
                });
                break;
            // The first tap only builds MoreMoveDialog, which shows itself once its group list has
            // loaded. Later taps reuse and reshow that same instance.
            case R.id.tv_move:
                if (moveDialog == null) {
                    moveDialog = new MoreMoveDialog(mContext, headItem);
                } else {
                    moveDialog.show();
                }
                break;
        }
    }

    /**
     * Optional; when null, a report tap only closes the menu.
     */
    IComCallBacks comCallBacksReport;

    public void setComCallBacksReport(IComCallBacks comCallBacksReport) {
        this.comCallBacksReport = comCallBacksReport;
    }

    MoreMoveDialog moveDialog;

    //删除帖
    private void postdelete() {
        // Sends the author id and thread id to the delete endpoint, with all messages shown to the
        // user.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", ((PostHeadItem) headItem).userid);
        map.put("threadid", headItem.threadid);
        NetRequest.post("10009", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity response) throws Exception {
                // Other screens get the thread id through EventBus so they can drop the item, and
                // then the host screen closes. mContext must therefore be an Activity.
                EventBus.getDefault().post(new EventItem.DeleteItem(headItem.threadid));
                ((Activity) mContext).finish();
            }
        });
    }
    //收藏，取消收藏

    private void postCollect(boolean isCollect) {
        // Un-collecting sends the value held in iscollect as the record id. That value is whatever
        // the collect request returned.
        if (!isCollect) {   //取消收藏

            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + headItem.iscollect);
            NetRequest.post("20020", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity response) throws Exception {
                    headItem.iscollect = 0;
                    cbCollect.setChecked(false);
                }
            });

        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", ((PostHeadItem) headItem).userid);
            map.put("threadid", "" + headItem.threadid);
            map.put("othertype", "2");  //（1置顶；2收藏；3举报；4取消置顶；5移动趴趴群；6推荐；7取消推荐）

            // Collect uses the shared operation endpoint with othertype 2. On success,
            // response.data is parsed to an int and stored in iscollect, which is later sent back
            // as the id for un-collecting.
            NetRequest.post("10014", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity response) throws Exception {
                    //收藏
                    headItem.iscollect = StringUtil.string2Int(response.data);
                    cbCollect.setChecked(true);
                }

            });
        }
    }

    //推荐，取消推荐

    private void postrecom(final boolean isrecom) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", ((PostHeadItem) headItem).userid);
        map.put("threadid", headItem.threadid);
        // The request carries flag 0 to recommend and 1 to cancel. The success handler branches on
        // the flag read from the response.
        int flag = 0;
        if (isrecom) {
            map.put("othertype", "6"); //（1置顶；2收藏；3举报；4取消置顶；5移动趴趴群；6推荐；7取消推荐）

        } else {
            flag = 1;
            map.put("othertype", "7"); //（1置顶；2收藏；3举报；4取消置顶；5移动趴趴群；6推荐；7取消推荐）

        }
        NetRequest.post("10014", map, NetParams.create().setFlag(flag).setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity response) throws Exception {
                // A response flag of 0 marks the post recommended; any other value clears it.
                if (response.getFlagAsInteger() == 0) {
                    headItem.ismanurecom = 1;
                    cbRecom.setChecked(true);
                } else {
                    headItem.ismanurecom = 0;
                    cbRecom.setChecked(false);
                }
            }
        });
    }

    //置顶，取消置顶
    private void postTop(final boolean isTop) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", ((PostHeadItem) headItem).userid);
        map.put("threadid", headItem.threadid);
        // Same scheme as postrecom: flag 0 pins with othertype 1, flag 1 unpins with othertype 4.
        // A response flag of 0 then sets istop to 1, anything else sets it to 0.
        int flag = 0;
        if (isTop) {
            map.put("othertype", "1"); //（1置顶；2收藏；3举报；4取消置顶；5移动趴趴群；6推荐；7取消推荐）

        } else {
            flag = 1;
            map.put("othertype", "4"); //（1置顶；2收藏；3举报；4取消置顶；5移动趴趴群；6推荐；7取消推荐）

        }
        NetRequest.post("10014", map, NetParams.create().setFlag(flag).setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity response) throws Exception {
                if (response.getFlagAsInteger() == 0) {
                    headItem.istop = 1;
                    cbTop.setChecked(true);
                } else {
                    headItem.istop = 0;
                    cbTop.setChecked(false);
                }
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.item_chat_posthome_poplist;
    }

    @Override
    public int[] setClickIDs() {
        // tv_top is not in this list; its listener comes from the constructor, and only for
        // admins.
        return new int[]{R.id.tv_del, R.id.tv_save, R.id.tv_share, R.id.tv_report,R.id.tv_move,R.id.tv_recom};
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimLeftInRightOut;
    }
}
