/*
 * Follows or unfollows the user set through the chained setters by posting to endpoint "20010"
 * with "othertype" 1 (follow) or 2 (unfollow). Both results go through one callback. Success, and
 * a follow error with code -301, report the requested state to the caller's callback, and a
 * successful follow also offers a push prompt. Other errors show the server message in a dialog.
 * Set the user ID and name before calling startFollow, because the request and the prompt read
 * them then.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;

public class AttPersonManager {
    /**
     * Set only when the given Context implements ILoadingDialog; otherwise the request runs with
     * no loading indicator.
     */
    private ILoadingDialog dialog;
    /**
     * Kept in a field so the anonymous network callback can reach it; it may be null, and every
     * use checks for that.
     */
    private IComCallBacks<Boolean> comCallBacks;
    private String userID;
    /**
     * Only read by the push prompt text after a successful follow.
     */
    private String userName;
    private Context context;

    public static AttPersonManager create(Context context) {
        return new AttPersonManager(context);
    }

    private AttPersonManager(Context context) {
        this.context = context;
        // The instanceof check lets an Activity with built-in loading UI supply it without a
        // separate argument.
        if (context instanceof ILoadingDialog) dialog = (ILoadingDialog) context;
    }

    public AttPersonManager setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public AttPersonManager setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public void startFollow(boolean isFollowed, IComCallBacks<Boolean> comCallBacks) {
        // The callback is stored before the request starts, so a response always sees the caller's
        // callback.
        this.comCallBacks = comCallBacks;
        startFollow(isFollowed);
    }

    private void startFollow(final boolean isFollowed) {
        if (dialog != null) dialog.showDialogForLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userID);
        // For example, startFollow(true) sends othertype "1" and startFollow(false) sends "2".
        map.put("othertype", isFollowed ? "1" : "2");
        NetBuilder.create(context)
                .addAll(map)
                .setiMessage(IMessage.noMessage)
                .start("20010", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // Only a successful follow opens the push prompt; an unfollow skips
                        // straight to the callback.
                        if (isFollowed) {
                            pushSet();
                        }
                        // The callback receives the requested state, not a value read from the
                        // response.
                        if (comCallBacks != null) comCallBacks.call(isFollowed);
                        if (dialog != null) dialog.hideDialogForLoading();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // Hides the loader first, so it is gone even when an error dialog follows.
                        if (dialog != null) dialog.hideDialogForLoading();
                        if (isFollowed) {// 关注失败且 code=-301 时不弹提示，按成功回调
                            // For example, following someone and getting code -301 calls back with
                            // true, exactly like a success.
                            if (entity.getCode() == -301) {
                                if (comCallBacks != null) {
                                    comCallBacks.call(isFollowed);
                                }
                            } else {
                                SimpleDialog.create(context).showSingleInfo(entity.getMsg());
                            }
                        } else {// 取消关注失败 还是提示
                            SimpleDialog.create(context).showSingleInfo(entity.getMsg());
                        }
                    }
                });
    }

    // 上传推送设置
    private void pushSet() {
        // Only the right button has a handler here, and it sends a second request to the same
        // endpoint.
        SimpleDialog.create(context)
                .setTvContent("您已成功关注\"" + userName + " \"\n 发帖时需要向您推送消息吗？")
                .setBtnLeft("不需要")
                .setBtnRight("需要推送")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("uid", userID);
                        // The same uid with othertype "3" and no result callback; allMessage lets
                        // the network layer show its own messages.
                        map.put("othertype", "3");
                        NetBuilder.create(context)
                                .setiMessage(IMessage.allMessage)
                                .addAll(map)
                                .start("20010", null);
                    }
                });
    }
}
