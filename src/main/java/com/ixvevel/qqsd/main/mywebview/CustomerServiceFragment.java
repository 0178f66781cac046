/*
 * Shows the customer help web page under a title bar whose right-hand text opens help. Official
 * accounts go to the feedback screen; other users reach the help chat room only once a mobile
 * number is known, either stored locally or fetched from the server, and are otherwise offered a
 * dialog to bind one. Entering the chat room clears the red dot on screen, on the server and in
 * the stored count.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.help.RetroactionActivity;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;

import java.util.HashMap;

public class CustomerServiceFragment extends WebViewFragment {

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        // The dot shows only while the unread count in ims is positive; goHelpRoom resets that
        // count to zero.
        if (AppSaveData.getUserRedPoint().ims > 0) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
        getTitleBar().setRightText("球球客服", this).setTitleText("客服帮助");
    }

    @Override
    protected WebViewManager.ParamsBuilder createWebParams() {

        return WebViewManager.ParamsBuilder.create().setRelativeUrl("/index.php?c=thread&a=ans");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the right title text is handled here; every other click falls through to
        // WebViewFragment.
        if (id == R.id.tvRight) {
            doHelp();
        } else {
            super.onClick(v);
        }
    }

    private void doHelp() {
        if (AppSaveData.getUserInfoItem().isOfficial()) {
            ivDot.setVisibility(View.GONE);
            startActivity(new Intent(mContext, RetroactionActivity.class));
        } else {

            // A locally stored mobile number skips the server request.
            if (!TextUtils.isEmpty(AppSaveData.getUserInfoItem().mobile)) {
                goHelpRoom();
            } else {
                // Request 20031 is sent with no parameters and the response is read for a mobile
                // field; an empty value leads to the bind dialog.
                NetRequest.post("20031", null, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity mNetEntity) throws Exception {
                        String mobile = mNetEntity.getJSONObject().getString("mobile");
                        if (TextUtils.isEmpty(mobile)) {
                            SimpleDialog.create(mContext).setTvContent("绑定手机号客服MM才可以为您提供帮助哦！").setBtnLeft("取消").setBtnRight("立即绑定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog simpleDialog) {
                                    //再次绑定手机号
                                    Intent intent = new Intent(mContext, GetCodeActivity.class);
                                    intent.putExtra("type", 3);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            //请求帮助室
                            goHelpRoom();
                        }
                    }
                });
            }
        }
    }

    private void goHelpRoom() {
        ivDot.setVisibility(View.GONE);
        //清除客服红点
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("t", "ims");
        // Sent with no callback, so the result of clearing the server-side dot is not observed
        // here.
        NetRequest.post("30008", params, null);

        //启动聊天页面
        Intent intent = new Intent(mContext, HelpRoomActivity.class);
        intent.putExtra("roomtype", "1");
        startActivity(intent);
        // Zeroed after starting the room, so the dot stays hidden when the title bar is set up
        // again.
        AppSaveData.getUserRedPoint().ims = 0;
    }


}
