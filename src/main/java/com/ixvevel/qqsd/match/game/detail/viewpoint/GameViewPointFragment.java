/*
 * Hosts two viewpoint lists in a pager, the selected list and the full list, and manages the send
 * button. If the cached match has not started, a request for the match fid returns the send
 * options, and the button is styled as active only if either option is enabled; otherwise it is
 * styled inactive without any request. A tap needs the login check to pass and an active state,
 * then opens the send screen with request code 10087. Returning with 10087, or with 888 after
 * login, refreshes the current page's list.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPSendPreFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class GameViewPointFragment extends IBaseViewPagerFragment {

    @MyBindView(R.id.btn_send)
    TextView btnSend;
    GVPointRListItem dataItem;
    /**
     * True only after a send-options reply that has at least one option enabled; it decides both
     * the button style and whether a tap can proceed.
     */
    boolean isShowSendBtn=false;

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        // The fragment itself handles the button's clicks, through onClick.
        btnSend.setOnClickListener(this);
        initSendButton();

    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Returns early unless the login check passes.
        if (!LoginManager.isLoginAndRedict(mContext))return;

        // If the match has started since the button became active, the state is lowered and the
        // button restyled before the check below rejects the tap.
        if(!isSendBtnVisiable()&&isShowSendBtn) {
            isShowSendBtn = false;
            setSendViewEnable();
        }
        if (!isShowSendBtn){
            // Shows a toast saying this match doesn't support posting viewpoints.
            ToastUtils.makeTextAndShow("本场比赛暂不支持发布观点");
            return;
        }
        Tools.setDisableForAWhile(v);
        // Request code 10087 matches the case in onGetActivityResult, so a successful post
        // refreshes the current list.
        GVPSendPreFragment.launch(mContext,10087,dataItem);
    }

    public boolean isSendBtnVisiable(){
        return GameCacheManager.getInstance().getItem(mContext).isMatchNotStart();
    }


    boolean isRead2Show=false;
    private void initSendButton() {

        // Only a match that has not started asks the server for send options.
        if (isSendBtnVisiable()){

            NetBuilder.create(mContext).add("fid", ((GameCacheItem) GameCacheManager.getInstance().getItem(mContext)).fid).start("71014", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    isRead2Show=true;
                    // An empty reply means posting is unavailable, so the button is styled
                    // inactive.
                    if (netEntity.isDataEmpty()){
                        isShowSendBtn=false;
                        setSendViewEnable();
                    }
                    else {
                        dataItem=netEntity.getObjectData(GVPointRListItem.class);
                        // Either option being enabled is enough to make the button active.
                        if (dataItem.isRfEnable()||dataItem.isSfEnable()){
                            isShowSendBtn=true;
                        }
                        else
                            isShowSendBtn=false;

                        setSendViewEnable();

                    }
                }
            });
        }else {
            // A match that has already started gets the inactive style straight away, without a
            // request.
            isRead2Show=true;
            setSendViewEnable();
        }
    }

    public void setSendViewEnable(){
        // The button is made visible in both states; only its colour and icon show whether posting
        // is available.
        btnSend.setVisibility(View.VISIBLE);
        if (isShowSendBtn) {
            btnSend.setTextColor(0xffdd4a4a);
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn, 2);
        } else {
            btnSend.setTextColor(getResources().getColor(R.color._C5C5C5));
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn_enable_false, 2);
        }
    }



    @Override
    protected String setTitleString() {
        return "精选|全部";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // Index 0 is the selected-only list and index 1 the full list, in the same order as the
        // titles "精选|全部" (selected | all).
        return new Fragment[]{new GameViewPointItemFragment().setJinxuan(true), new GameViewPointItemFragment()};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion_viewpoint_holder;
    }

    public void refreshData(){
        // Only the page currently shown is reloaded.
        if(getCurrentFragment()!=null)
        ((GameViewPointItemFragment)getCurrentFragment()).refreshData();
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        super.onGetActivityResult(isSuccess, requestCode, data);
        if (isSuccess) {
            switch (requestCode) {

                // After a login result, the send button is evaluated again, because login can
                // change the options returned.
                case 888:
                    onLoginSuccess();
                    refreshData();
                    break;
                case 10087:
                    refreshData();
                    break;
            }
        }
    }

    public void onLoginSuccess(){
        // Skipped until the fragment is initialised, because btnSend is only bound in
        // initViewPagerView.
        if (!isInited())return;
        initSendButton();

    }
}
