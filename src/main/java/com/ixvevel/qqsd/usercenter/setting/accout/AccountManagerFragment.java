/*
 * Account-management screen that shows which QQ, WeChat, Weibo and phone links exist and sends
 * taps to binding, certification, account deletion or password change. The icons start hidden in
 * initTitleBarView and are revealed only after each onResume fetches the account record with
 * request "20031". accountItem stays null until the first successful fetch, and until then a click
 * refetches behind a loading dialog instead of navigating.
 */
package com.ixvevel.qqsd.usercenter.setting.accout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.usercenter.login.ChagePasswordActivity;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 账户管理
 */
@NameAnno(name = "个人→账户管理")
public class AccountManagerFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.iv_qq)
    ImageView ivQq;
    @MyBindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @MyBindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @MyBindView(R.id.iv_phone)
    ImageView ivPhone;
    @MyBindView(R.id.rl_updatepassword)
    View viewChangePassword;
    AccountItem accountItem;

    @Override
    protected void initTitleBarView() {
        // Injection must run first, since every bound view field below is null until it does.
        MyBufferKnifeUtils.inject(this);
        // The password row appears only when the stored user info reports a mobile account, and
        // the fetch does not refresh it.
        viewChangePassword.setVisibility(AppSaveData.getUserInfoItem().isMobile() ? View.VISIBLE : View.GONE);
        // All link icons start hidden, and the fetch reveals only the bound ones.
        ivQq.setVisibility(View.GONE);
        ivWeixin.setVisibility(View.GONE);
        ivWeibo.setVisibility(View.GONE);
        ivPhone.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume picks up binding changes made on the screens opened from
        // onClick.
        startGetMyData();
    }

    /**
     * 获取数据
     */
    @Override
    public void startGetMyData() {
        NetBuilder.create(mContext).start("20031", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // Stored for onClick, whose null check uses it to tell whether the data has
                // loaded.
                accountItem = netEntity.getObjectData(AccountItem.class);
                // An icon shows only when its id field is non-empty, so null and "" both count as
                // unbound.
                Tools.setViewVisibility(ivQq, !TextUtils.isEmpty(accountItem.qq));
                Tools.setViewVisibility(ivWeixin, !TextUtils.isEmpty(accountItem.weixin));
                Tools.setViewVisibility(ivWeibo, !TextUtils.isEmpty(accountItem.weibo));
                Tools.setViewVisibility(ivPhone, !TextUtils.isEmpty(accountItem.mobile));
                // Closes the loading dialog that onClick shows before refetching; onError closes
                // it as well.
                hideDialogForLoading();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                 hideDialogForLoading();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_account_manager;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.rl_bingding, R.id.rl_updatepassword, R.id.rl_cetification, R.id.rl_cancellation};
    }

    @Override
    public void onClick(View v) {
        // With no record yet, the tap is dropped: a loading dialog is shown and the fetch is
        // retried, so the user must tap again after it loads.
        if (accountItem == null) {
            showDialogForLoading();
            startGetMyData();
            return;
        }
        switch (v.getId()) {
            case R.id.rl_bingding:
                startFragment(BindAccountFragment.class);
                break;
            case R.id.rl_cancellation:
                // Account deletion is handled by a web page loaded from this relative path.
                WebViewManager.launch(mContext, "注销账户", "/acommon/deleteaccount/");
                break;
            case R.id.rl_cetification:
                startFragment(CertificationFragment.class);
                break;
            case R.id.rl_updatepassword:
                startActivity(new Intent(mContext, ChagePasswordActivity.class));
                break;
        }
    }
}
