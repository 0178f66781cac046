/*
 * Dialog pinned to the top right of a user's profile, with a follow checkbox, a block checkbox and
 * a clear-data button shown only to admins. A follow tap flips isFollowed and passes the new value
 * to comCallBacks, which must be set first. Blocking needs VIP status or a level allowed to
 * shield. Turning it on asks for confirmation, and the change is posted to "20067" with the UI
 * updated first and rolled back on error. Clearing asks for confirmation and then posts the uid to
 * "20043". Each handled tap dismisses the dialog, except the upsell path for users who may not
 * block.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * 用户详情页面上方more 功能button 加关注 ，屏蔽，清除用户
 */
public class UserInfoMoreDialog extends IBaseDialog {
    private CheckBox vbRightAttention;
    private TextView tvRightClear;
    private CheckBox vbForbiden;
    /**
     * Local copies of the follow and block states; callers seed them through setFollowed and
     * setForbiden.
     */
    boolean isFollowed;
    boolean isForbiden;
    IComCallBacks<Boolean> comCallBacks;
    String userID;

    /**
     * Finds the views in the layout from setLayoutID and routes all three buttons to onClick.
     */
    public UserInfoMoreDialog(Context context, String userID) {
        super(context);
        this.userID = userID;
        vbRightAttention = (CheckBox) findViewByID(R.id.tv_more_attention);
        vbForbiden = (CheckBox) findViewByID(R.id.cb_forbiden);
        tvRightClear = (TextView) findViewByID(R.id.tv_more_clear);
        vbRightAttention.setOnClickListener(this);
        tvRightClear.setOnClickListener(this);
        vbForbiden.setOnClickListener(this);
        //only admin can this op
        tvRightClear.setVisibility(AppSaveData.getUserInfoItem().isAdmin() ? View.VISIBLE : View.GONE);
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        // Tapping the body area around the buttons closes the dialog.
        findViewByID(R.id.tv_dialog_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Updates both the checked state and the label, "已关注" when followed.
     */
    public void setFollowed(boolean followed) {
        this.isFollowed = followed;
        updateFollowedUI();
    }

    public void setForbiden(boolean isforbiden) {
        this.isForbiden = isforbiden;
        updateForbidenUI();
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isForbiden() {
        return isForbiden;
    }

    public void setComCallBacks(IComCallBacks<Boolean> callBacks) {
        comCallBacks = callBacks;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_attention:
                // The flag is flipped before the call, so the callback gets the new value; for
                // example, false becomes true and the callback receives true.
                comCallBacks.call(isFollowed = !isFollowed);
                break;
            case R.id.tv_more_clear:
                // The confirmation is shown and this dialog is dismissed at once; the request
                // itself only runs on the confirm button and has no callback.
                SimpleDialog.create(mContext).
                        setTvContent("清除用户所有数据?")
                        .setBtnLeft("取消")
                        .setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("uid", userID);
                                NetBuilder.create(mContext)
                                        .setApi("20043")
                                        .setiMessage(IMessage.allMessage)
                                        .addAll(map)
                                        .start("20043", null);
                            }
                        });
                break;
            case R.id.cb_forbiden:
                // Unblocking goes ahead at once; blocking first needs the confirm button in the
                // second dialog.
                if (AppSaveData.getVipInfo().isVip() || AppSaveData.getUserLevel().isCanShield()) {
                    if (isForbiden) {
                        setForbidenHandle(false);
                    } else {
                        SimpleDialog.create(mContext).
                                setTvTitle(mContext.getString(R.string.forbiden_dialog_title))
                                .setTvContent(mContext.getString(R.string.forbiden_dialog_content))
                                .setBtnLeft("取消")
                                .setBtnRight("确定")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        setForbidenHandle(true);
                                    }
                                });
                    }
                } else {
                    // Users who may not block get an offer to open VIP instead.
                    SimpleDialog.create(mContext)
                            .setTvContent("屏蔽仅限会员及LV15以上用户使用")
                            .setBtnLeft("取消")
                            .setBtnRight("立即开通")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog dialog) {
                                    VipManager.openVipCommunity(mContext, "5");
                                }
                            });
                    // Returns without dismissing, so this dialog stays open under the offer.
                    return;
                }
                break;
        }
        dismiss();
    }

    public void updateForbidenUI() {
        vbForbiden.setChecked(isForbiden);
    }

    private void updateFollowedUI() {
        vbRightAttention.setChecked(isFollowed);
        vbRightAttention.setText(isFollowed ? "已关注" : "关注");
    }

    /**
     * The parameter hides the field, so the field is written through this; "t" is "1" to block and
     * "2" to unblock.
     */
    private void setForbidenHandle(final boolean isForbiden) {
        // The state and checkbox change before the request, and go back if it fails.
        this.isForbiden = isForbiden;
        updateForbidenUI();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", userID);
        map.put("t", isForbiden ? "1" : "2");
        NetRequest.post("20067", map
                , NetParams.create().setiMessage(IMessage.allMessage)
                , new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // Only unblocking shows a toast on success.
                        if (!isForbiden) {
                            ToastUtils.makeTextAndShow("取消成功，该用户可在您的帖子内正常发言");
                        }
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        // Restores the value held before the tap, for example true again after a
                        // failed unblock.
                        UserInfoMoreDialog.this.isForbiden = !isForbiden;
                        updateForbidenUI();
                    }
                });
    }

    @Override
    public void show() {
        // A CheckBox toggles itself when tapped even if isForbiden stays the same, so showing the
        // dialog resets the box from the field.
        super.show();
        updateForbidenUI();
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimLeftInRightOut;
    }

    @Override
    public int setLayoutID() {
        return R.layout.ohter_admin_more;
    }
}
