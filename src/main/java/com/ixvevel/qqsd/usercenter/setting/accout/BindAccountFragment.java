/*
 * Binding screen that lists the phone number and the QQ, WeChat and Weibo links, and lets the user
 * bind, unbind or change them. Each onResume fetches the account record with request "20031",
 * fills the labels and writes the mobile into the cached user info and shared preferences. Tapping
 * an unbound social row runs Umeng OAuth and sends the returned identity to request "20032" with
 * deal type "1". A bound row first asks for confirmation, then does the same with "2". Each result
 * refetches the record so the labels update.
 */
package com.ixvevel.qqsd.usercenter.setting.accout;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.login.GaiBangphoneFragment;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.thridutils.UmengOurthHelper;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * 绑定账户
 */
@NameAnno(name = "绑定账户")
public class BindAccountFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.tv_qq)
    TextView tvQq;
    @MyBindView(R.id.tv_wechat)
    TextView tvWechat;
    @MyBindView(R.id.tv_webo)
    TextView tvWebo;
    @MyBindView(R.id.tv_phone)
    TextView tvPhone;
    @MyBindView(R.id.ll_qq)
    View viewQQ;
    @MyBindView(R.id.ll_weibo)
    View viewWeibo;
    @MyBindView(R.id.ll_weixin)
    View viewWexin;

    //绑定或解绑
    private static final String DEAL_TYPE_BAND = "1";
    /**
     * Together with the bind value above, this is sent as "dealtype": "1" binds and "2" unbinds.
     */
    private static final String DEAL_TYPE_UNBAND = "2";
    /**
     * These platform names are sent as the "t" field, chosen in handData from the OAuth platform.
     */
    private static final String TYPE_WEIXIN = "weixin";//	微信
    private static final String TYPE_SINA = "weibo";//	新浪
    private static final String TYPE_QQ = "qq";//	QQ
    /**
     * Null until the first successful fetch; while it is null, onClick refetches instead of
     * acting.
     */
    AccountItem accountItem;

    @Override
    protected void initTitleBarView() {
        MyBufferKnifeUtils.inject(this);
        // Hides the QQ, WeChat and Weibo rows; no code in this class makes them visible again.
        Tools.setViewVisibility(viewQQ,false);
        Tools.setViewVisibility(viewWexin,false);
        Tools.setViewVisibility(viewWeibo,false);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bind_account;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_phone, R.id.tv_qq, R.id.tv_wechat, R.id.tv_webo};
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume lets the labels reflect changes made on the phone screens
        // opened from onClick.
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
                // Kept for onClick, which branches on which ids are set.
                accountItem = netEntity.getObjectData(AccountItem.class);
                // A platform counts as bound when its id is non-empty, and its label then shows
                // that platform's nickname.
                setTextViewUI(tvQq, !TextUtils.isEmpty(accountItem.qq), accountItem.qqnickname);
                setTextViewUI(tvWechat, !TextUtils.isEmpty(accountItem.weixin), accountItem.weixinnickname);
                setTextViewUI(tvWebo, !TextUtils.isEmpty(accountItem.weibo), accountItem.weibonickname);
                // Mirrors the server's mobile into the cached user info and preferences; the
                // stored copy has spaces removed, and null becomes an empty string.
                AppSaveData.getUserInfoItem().mobile = accountItem.mobile;
                MySharepreferences.putString(mContext, "usermobile", "usermobile",
                        accountItem.mobile == null ? "" : accountItem.mobile.replace(" ", ""));
                if (TextUtils.isEmpty(accountItem.mobile)) {
                    setTextViewUI(tvPhone, false, null);
                } else {
                    String mobileStr = accountItem.mobile;
                    // The number is masked for display, then joined with a red "  修改" suffix into
                    // one styled text.
                    mobileStr = StringUtil.mobileStrHide(mobileStr);
                    setTextViewUI(tvPhone, true, ITextStyle.getTexts(
                            ITextStyle.createDefaultText(mobileStr),
                            ITextStyle.createColorText("  修改").setColor(0xffDD4A4A)));
                }
            }
        });
    }

    /**
     * When bound, the given text is shown in grey; when unbound, the text is ignored and a red
     * "立即绑定" is shown.
     */
    private void setTextViewUI(TextView tv, boolean isBand, CharSequence text) {
        if (isBand) {
            tv.setText(text);
            tv.setTextColor(getResources().getColor(R.color._999999));
        } else {
            tv.setText("立即绑定");
            tv.setTextColor(getResources().getColor(R.color._DD4A4A));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper for this context when the screen is destroyed.
        UmengShareHelper.relase(mContext);
    }

    @Override
    public void onClick(View v) {
        // Without a record the tap only triggers a refetch; unlike the manager screen, no loading
        // dialog is shown.
        if (accountItem == null) {
            startGetMyData();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_phone:
                // An existing number opens the change-number fragment with the mobile and ischeck
                // flag; with no number, the code activity opens in mode 3 with request code 10086.
                if (!TextUtils.isEmpty(accountItem.mobile)) {
                    AppLauncherUtils.startFragment(mContext, GaiBangphoneFragment.class,
                            accountItem.mobile, accountItem.ischeck);
                } else {
                    Intent toPhoneBing = new Intent(mContext, GetCodeActivity.class);
                    toPhoneBing.putExtra("type", 3);
                    startActivityForResult(toPhoneBing, 10086);
                }

                break;
            case R.id.tv_qq:
                // A bound platform is unbound only after the user confirms, while an unbound one
                // starts OAuth at once to bind.
                if (!TextUtils.isEmpty(accountItem.qq)) {
                    createConfirmDialog(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            // Unbinding still runs OAuth, because handData sends the platform's
                            // uid, openid and token with request 20032.
                            doOauthVerify(SHARE_MEDIA.QQ, "2");
                        }
                    });
                } else {
                    doOauthVerify(SHARE_MEDIA.QQ);
                }

                break;
            case R.id.tv_webo:
                if (!TextUtils.isEmpty(accountItem.weibo)) {
                    createConfirmDialog(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            doOauthVerify(SHARE_MEDIA.SINA, "2");
                        }
                    });
                } else {
                    doOauthVerify(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.tv_wechat:
                if (!TextUtils.isEmpty(accountItem.weixin)) {
                    createConfirmDialog(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            doOauthVerify(SHARE_MEDIA.WEIXIN, "2");
                        }
                    });
                } else {
                    doOauthVerify(SHARE_MEDIA.WEIXIN);
                }
                break;
        }
    }

    private void handData(final String dealType, final UmengOurthHelper.InfoParams info) {
        // Maps the OAuth platform to the server's type name for the "t" field.
        String tName = "";
        switch (info.shareMedia) {
            case QQ:
                tName = TYPE_QQ;
                break;
            case WEIXIN:
                tName = TYPE_WEIXIN;
                break;
            case SINA:
                tName = TYPE_SINA;
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("t", tName);
        // The same uid is sent twice, as coopid and as unionid.
        map.put("coopid", info.getUid());
        map.put("nickname", info.getNickname());
        map.put("dealtype", dealType);
        map.put("openid", info.getOpenid());
        map.put("unionid", info.getUid());
        map.put("tk", info.getToken());
        NetBuilder.create(mContext)
                .addAll(map)
                .start("20032", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // The local Umeng authorization is removed on both success and failure, so
                        // each bind or unbind starts a fresh OAuth.
                        UmengOurthHelper.deleteOauth(mContext, info.shareMedia, null);
                        ToastUtils.makeTextAndShow("操作成功");
                        // Refetching updates the labels to the new binding state.
                        startGetMyData();
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        UmengOurthHelper.deleteOauth(mContext, info.shareMedia, null);
                        // Shows the server's message in a single-button dialog and leaves the
                        // labels unchanged.
                        SimpleDialog.create(mContext).showSingleInfo(netEntity.getMsg());
                    }
                });

    }

    private void doOauthVerify(SHARE_MEDIA shareMedia) {
        // The single-argument form always binds.
        doOauthVerify(shareMedia, DEAL_TYPE_BAND);
    }

    private void doOauthVerify(SHARE_MEDIA shareMedia, final String dealType) {
        // The loading dialog stays up until the OAuth callback runs.
        showDialogForLoading();
        UmengOurthHelper.doOauthVerify(mContext, shareMedia, new IComCallBacks<UmengOurthHelper.InfoParams>() {
            @Override
            public void call(UmengOurthHelper.InfoParams infoParams) {
                hideDialogForLoading();
                LogUitls.print("授权登录", infoParams);
                // The dialog is already closed here, so a null result ends the flow without
                // sending anything.
                if (infoParams == null) return;
                handData(dealType, infoParams);

            }
        });
    }

    private void createConfirmDialog(SimpleDialog.SimpleDialogClick click) {
        // Callers override only onRightClick, so the action runs from the right "确定" button.
        SimpleDialog.create(mContext).setTvTitle("解除绑定?")
                .setBtnLeft("取消").setBtnRight("确定")
                .setOnClickListener(click);
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // Every result, whatever its request code, is passed to the Umeng helper, with isOk mapped
        // to RESULT_OK or RESULT_CANCELED.
        UmengShareHelper.onActivityResult(mContext, requestCode,
                isOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }
}
