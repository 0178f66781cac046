/*
 * Controls the publish-opinion button for the current match. On creation and after login it asks
 * call 20092 for publish options, but only while the match has not started. A non-empty answer
 * stores the options and enables the button; an empty answer, or a match that has started, shows
 * it disabled. A tap requires login and rechecks that the match has not started. It then either
 * shows a notice or opens the send screen with the stored options.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem;
import com.ixvevel.qqsd.chat.home.freerecd.RecdPreSendFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

public class OpinionSendBtnManager implements View.OnClickListener{

    public static final int enableRes = R.drawable.ic_match_opinion_send_btn2;
    public static final int disableRes = R.drawable.ic_match_opinion_send_btn_enable_false2;
    private Context mContext;
    private TextView btnSend;

    /**
     * isBasketBall is set before initSendButton runs because that request sends it as iszq.
     */
    public OpinionSendBtnManager(Context mContext, TextView btnSend,boolean isBaskball) {
        this.mContext = mContext;
        this.isBasketBall = isBaskball;
        setBtnSend(btnSend);
        initSendButton();
    }

    public OpinionSendBtnManager(Context mContext,TextView btnSend) {
        this(mContext,btnSend,false);
    }

    private boolean isBasketBall;
    boolean isShowSendBtn = false;
    boolean isRead2Show = false;
    /**
     * Holds the options from the 20092 response and hands them to the send screen; it stays null
     * until a non-empty response arrives.
     */
    List<RecdItem.ArrItem> arrItems;
    private void setBtnSend(TextView btnSend) {
        this.btnSend = btnSend;
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the login check with request code 10086 fails, the tap ends here.
        if(!LoginManager.isLoginAndRedict(mContext,10086)){
            return;
        }
        // If the match has started since the last check, an enabled button is switched off and
        // redrawn first, so this tap ends in the notice below.
        if(!isSendBtnVisiable()){
            if (isShowSendBtn) {
                isShowSendBtn = false;
                setSendViewEnable();
            }
        }
        if(!isShowSendBtn){
            ToastUtils.makeTextAndShow("本场比赛暂不支持发布观点");
        }else {
            // The tapped view goes to Tools.setDisableForAWhile before the send screen opens with
            // request code 10087, the stored options and the basketball flag.
            Tools.setDisableForAWhile(v);
            RecdPreSendFragment.launchOpinion(mContext, 10087, arrItems, isBasketBall);
        }
    }

    private void setSendViewEnable() {
        // Shown once the publish state is known; the colour and icon below show whether publishing
        // is open.
        btnSend.setVisibility(View.VISIBLE);
        if (isShowSendBtn) {
            btnSend.setTextColor(0xffdd4a4a);
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn, 2);
        } else {
            btnSend.setTextColor(mContext.getResources().getColor(R.color._C5C5C5));
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn_enable_false, 2);
        }
    }
    public boolean isSendBtnVisiable() {
        return ScoreItemManager.getInstance().getItem(mContext).isMatchNotStart();
    }
    public void onPageChecked(boolean islogin) {
    }
    /**
     * Both branches end in setSendViewEnable, which makes the button visible in either its enabled
     * or disabled style. In the network branch this happens only when the callback arrives, and
     * only if the call succeeds.
     */
    public void initSendButton() {
        // 未开赛才显示发布入口
        if(isSendBtnVisiable()) {
            NetBuilder.create(mContext)
                    .add("iszq", isBasketBall ? "2" : "1")
                    .add("id", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid)
                    .start("20092", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity mNetEntity) throws Exception {
                            isRead2Show = true;
                            if (mNetEntity.isDataEmpty()) {
                                isShowSendBtn = false;
                                setSendViewEnable();
                            } else {
                                arrItems = mNetEntity.getArrayData(RecdItem.ArrItem.class);
                                isShowSendBtn = true;
                                setSendViewEnable();
                            }
                        }
                    });
        }else {
            isRead2Show = true;
            setSendViewEnable();
        }
    }

    public void onLoginSuccess() {
        initSendButton();
    }


}
