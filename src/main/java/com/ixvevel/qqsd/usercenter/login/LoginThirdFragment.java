/*
 * Third-party login screen for WeChat, Weibo and QQ through the Umeng OAuth helpers;
 * initTitleBarView hides all three buttons. A click records a statistics event, remembers the
 * provider type and starts OAuth with a loading dialog. Auth data from the callback is sent to
 * request 20002; on success the user is stored, the saved mobile is cleared and the profile is
 * fetched (request 20085). If the profile has no mobile, GetHintPhoneFragment is opened, and
 * onGetData finishes the host activity with RESULT_OK. Activity results are forwarded to
 * UmengShareHelper so the provider SDK can complete its flow.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.thridutils.UmengOurthHelper;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class LoginThirdFragment extends IBaseTitleBarFragment {

    /**
     * These fields are filled by MyBufferKnifeUtils.inject and stay null until initTitleBarView
     * runs.
     */
    @MyBindView(R.id.tv_wechat)
    View viewWexin;
    @MyBindView(R.id.tv_loginweibo)
    View viewWeibo;
    @MyBindView(R.id.tv_loginqq)
    View viewQQ;


    //0微信，1微博，2QQ
    String[] registerTypes = new String[]{"weixin", "sina", "qq"};
    /**
     * Holds the registerTypes entry for the provider last clicked, set just before OAuth starts.
     */
    String registerType = "";

    @Override
    protected void initTitleBarView() {
        // Injection must come before the visibility calls, which use the bound views.
        MyBufferKnifeUtils.inject(this);
        Tools.setViewVisibility(viewQQ, false);
        Tools.setViewVisibility(viewWexin, false);
        Tools.setViewVisibility(viewWeibo, false);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_wechat, R.id.tv_loginweibo, R.id.tv_loginqq,};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat:
                DataStatisticsUtils.onEvent(mContext, "登录注册", "我的-微信登录");
                registerType = registerTypes[0];
                doOauthVerify(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_loginweibo:
                DataStatisticsUtils.onEvent(mContext, "登录注册", "我的-微博登录");
                registerType = registerTypes[1];
                doOauthVerify(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_loginqq:
                DataStatisticsUtils.onEvent(mContext, "登录注册", "我的-QQ登录");
                registerType = registerTypes[2];
                doOauthVerify(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * The dialog shown here is hidden as soon as the callback arrives. A null InfoParams ends the
     * flow without a login request, and otherwise the prefixed uid goes out as username and the
     * provider uid as unionid.
     */
    private void doOauthVerify(final SHARE_MEDIA shareMedia) {
        showDialogForLoading();
        UmengOurthHelper.doOauthVerify(mContext, shareMedia, new IComCallBacks<UmengOurthHelper.InfoParams>() {
            @Override
            public void call(UmengOurthHelper.InfoParams infoParams) {
                hideDialogForLoading();
                LogUitls.print("授权登录", infoParams);
                if (infoParams == null) return;

                login(infoParams.getPrefixUid(), infoParams.getNickname(), infoParams.getHeadImg(),
                        infoParams.getToken(), infoParams.getOpenid(), infoParams.getUid(), infoParams);
            }
        });
    }


    private void login(String phone, String nickname, String headimg, String tk, String openid,
                       String unionid, final UmengOurthHelper.InfoParams params) {
        showDialogForLoading("登录中...");

        HashMap<String, String> paras = new HashMap<>();
        paras.put("username", phone);
        paras.put("password", "1234546");
        paras.put("nickname", nickname);
        paras.put("headimg", headimg);
        // The "" + prefix turns a null openid or unionid into the text "null" rather than leaving
        // the map value null.
        paras.put("openid", "" + openid);
        paras.put("unionid", "" + unionid);
        paras.put("tk", tk);
        paras.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
        NetRequest.post("20002", paras, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                // The provider authorization is deleted after the server answers, on success and
                // on error alike.
                UmengOurthHelper.deleteOauth(mContext, params.shareMedia, null);
                // Clearing the saved mobile makes LoginFragment open in normal mode next time.
                MySharepreferences.putString(mContext, "usermobile", "usermobile", "");
                JSONObject returnObject = data.getJSONObject();
                AppSaveData.getUserVInfo().setDatas(returnObject.getString("uid"), returnObject.getString("username"),
                        returnObject.getString("usercheck"), returnObject.getString("headimg"));
                DataStatisticsUtils.apptrackRegisterSuccess(returnObject.getString("uid"));
                DataStatisticsUtils.apptrackLoginSuccess(returnObject.getString("uid"));
                Interface30009.sendStartInfo();
                App.sendPushTokenKey();
                // This profile request sends no parameters, unlike LoginFragment's, which passes
                // the uid.
                NetRequest.post("20085", null, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity data) throws Exception {
                        super.onSuccess(data);
                        UserInfoItem userInfoItem = UserInfoItem.parseJson(data.data);
                        AppSaveData.getInstance().setUserInfoItem(userInfoItem);
                        // A profile without a mobile prompts the user through
                        // GetHintPhoneFragment.
                        if (TextUtils.isEmpty(userInfoItem.mobile)) {
                            AppLauncherUtils.startFragment(mContext, GetHintPhoneFragment.class);
                        }
                    }

                    @Override
                    public void onGetData(NetEntity data) throws Exception {
                        hideDialogForLoading();
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }
                });
            }

            @Override
            public void onError(NetEntity data) throws Exception {
                UmengOurthHelper.deleteOauth(mContext, params.shareMedia, null);
                hideDialogForLoading();
            }
        });
    }

    @Override
    public void onGetActivityResult(boolean state, int requestCode, Intent data) {
        // The boolean state is mapped back to an activity result code for the Umeng helper.
        UmengShareHelper.onActivityResult(mContext, requestCode, state ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading dialog and the keyboard whenever the screen comes to the front.
        hideDialogForLoading();
        Tools.hideSoftKeyboard(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper on destroy, guarded against a null context.
        if (mContext != null)
            UmengShareHelper.relase(mContext);
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_login_third;
    }
}
