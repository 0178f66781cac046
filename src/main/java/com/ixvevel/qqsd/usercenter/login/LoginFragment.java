/*
 * Password login screen that finishes its host activity with RESULT_OK once a user is signed in.
 * On setup, a saved mobile switches it to a returning-user view that shows the cached avatar and
 * name, and fetches them from request 20058 when the name is empty. Submitting runs the
 * Al_manmachine check, and a passed check calls login (request 20001). LoginSuccess stores the
 * user, runs any pending action, fetches the profile (request 20085) and then calls
 * resultOKFinish, which also posts a LoginEvent. The code-login and third-party screens are
 * launched for a result, and their OK results finish this screen too.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.usercenter.login.codelogin.LoginCodeFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@NameAnno(name = "登录")
public class LoginFragment extends IBaseTitleBarFragment {

    /**
     * Results carrying this code are handled by onSuperFunctionResult, which fills both fields and
     * submits.
     */
    private static final int REQUESTCODE_ACCOUNT = 556;
    /**
     * Passed when opening LoginCodeFragment; an OK result with it finishes this screen like a
     * password login.
     */
    private static final int REQUESTCODE_GETCODE = 10086;

    EditTextWithDel etPhone, etPwd;
    ImageView ivPwdEye;
    TextView tvOK;

    String loginSuccessAction;
    /**
     * Flipped by the eye icon and read by initPwdInpter to choose masked or plain input.
     */
    boolean isHidePwd = true;
    /**
     * True shows the empty-phone frame 001; false, set when a saved mobile exists, shows the
     * returning-user frame 002. tv_register sets it back to true.
     */
    boolean isNormalLogin = true;
    /**
     * The lengths are measured on the displayed text, and login later strips spaces from the phone
     * field. For example, a 13-character phone with password "12345" keeps OK disabled, and
     * "123456" enables it.
     */
    private TextWatcherImpl textWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            if (etPhone.length() == 13 && etPwd.length() > 5) {
                tvOK.setEnabled(true);
            } else {
                tvOK.setEnabled(false);
            }
        }
    };

    /**
     * Launched with request code -1 by launch; an OK result from this screen is reported back
     * under reqestCode.
     */
    public static void launchForRestult(Context mContext, int reqestCode) {
        AppLauncher.withFragment(mContext, LoginFragment.class).setAnimType(0).launch(reqestCode);
    }

    public static void launch(Context mContext) {
        launchForRestult(mContext, -1);
    }

    public static void launchWithAction(Context mContext, String action) {
        AppLauncher.withFragment(mContext, LoginFragment.class).setAnimType(0).setObjs(action).launch();
    }


    @Override
    protected void initTitleBarView() {
        // Stays null when no extra was passed, and LoginSuccess only runs the action when it is
        // non-null; it is also forwarded to LoginCodeFragment.
        loginSuccessAction = (String) getSerializableExtra("id1");
        hideWindowSoftKeyboard();
        etPhone = (EditTextWithDel) findViewByID(R.id.et_phone);
        etPwd = (EditTextWithDel) findViewByID(R.id.et_pwd);
        ivPwdEye = (ImageView) findViewByID(R.id.iv_pwd_eye);
        tvOK = (TextView) findViewByID(R.id.tv_loginenter);

        // Runs after the view lookups because it touches both ivPwdEye and etPwd.
        initPwdInpter();
        EditTextUtil.setTypePhoneNumAddSpace(etPhone);

        // Written by a successful password login and cleared by the phone field's delete icon or
        // by a third-party login.
        String mobile = MySharepreferences.getString(mContext, "usermobile", "usermobile");
        if (!TextUtils.isEmpty(mobile)) {
            etPhone.setText(mobile);
            isNormalLogin = false;
            // Shows the cached avatar and name first, and queries the server only when no name is
            // cached.
            initUserInfo(AppSaveData.getUserVInfo().getHeadimg(), AppSaveData.getUserVInfo().getNickName());
            if (TextUtils.isEmpty(AppSaveData.getUserVInfo().getNickName()))
                queryUser(mobile);
        }

        // Must follow the isNormalLogin decision; in normal mode it also clears the phone field
        // just prefilled.
        initLoginState();
        // The watchers are attached after the prefill, so setText above does not update the OK
        // button state.
        etPhone.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        // Filters the password through StringUtil.stringPassword and keeps the caret at the end.
        // The setText re-enters this listener, and the loop stops once the filtered text equals
        // its input.
        etPwd.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwdsss = etPwd.getText().toString();
                String pwdResult = StringUtil.stringPassword(pwdsss.toString());
                if (!pwdsss.equals(pwdResult)) {
                    etPwd.setText(pwdResult);
                    etPwd.setSelection(pwdResult.length());
                }
            }
        });
        // Clearing the saved mobile means the next open of this screen starts in normal mode.
        etPhone.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySharepreferences.putString(mContext, "usermobile", "usermobile", "");
            }
        });
    }

    /**
     * Fills phone and password from extras id1/id2, then clicks OK, so the man-machine check still
     * runs before login.
     */
    private void onSuperFunctionResult(Intent data) {
        String username = data.getStringExtra("id1");
        String pwd = data.getStringExtra("id2");
        etPhone.setText(username);
        etPwd.setText(pwd);
        tvOK.performClick();
    }

    /**
     * Only a non-empty response updates the avatar and name. No onError is overridden here, so a
     * failure leaves the cached values shown.
     */
    private void queryUser(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        NetRequest.post("20058", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                if (!data.isDataEmpty()) {
                    JSONObject jsonObject = data.getJSONObject();
                    String head = jsonObject.getString("headimg");
                    String name = jsonObject.getString("username");
                    initUserInfo(head, name);
                }
            }
        });
    }

    private void initUserInfo(String head, String name) {
        ImageView ivHead = (ImageView) findViewByID(R.id.civ_userlogo);
        LoaderBuilder.get(mContext).asPerson().loadImage(ivHead, head);
        setText(R.id.tv_username, name);
    }

    /**
     * Switches between the two frames and sets tv_register's label to match what its click will
     * do, with focus on the first field to type.
     */
    private void initLoginState() {
        if (isNormalLogin) {
            setVisibility(R.id.llv_userframe001, View.VISIBLE);
            setVisibility(R.id.llv_userframe002, View.GONE);
            setVisibility(R.id.tv_otherlogin, View.GONE);
            setText(R.id.tv_register, "验证码登录");
            etPhone.setText("");
            etPhone.requestFocus();
        } else {
            setVisibility(R.id.llv_userframe002, View.VISIBLE);
            setVisibility(R.id.llv_userframe001, View.GONE);
            setVisibility(R.id.tv_otherlogin, View.GONE);
            setText(R.id.tv_register, "其他帐号登录");
            etPwd.requestFocus();
        }
    }

    @Override
    public int[] setClickIDs() {
        // Every id here is routed to onClick below.
        return new int[]{R.id.tv_forgetpassword, R.id.tv_register, R.id.tv_otherlogin, R.id.tv_loginenter, R.id.iv_pwd_eye};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loginenter:
                Tools.hideSoftKeyboard(mContext);
                // Inputs stay disabled until either the check fails or the request errors, so
                // double submits are blocked; only a passed check calls login.
                tvOK.setEnabled(false);
                etPhone.setEnabled(false);
                etPwd.setEnabled(false);
                tvOK.setText("登录中...");

                LogUitls.print("账号", "" + etPhone.getText());
                // The phone is passed with spaces removed, the same form login sends.
                Al_manmachine.create(mContext).add(etPhone.getText().toString().trim().replace(" ", ""), 2,
                        new Al_manmachine.CallbackListener() {
                            @Override
                            public void onManMachineFail(String msg) {
                                tvOK.setEnabled(true);
                                etPhone.setEnabled(true);
                                etPwd.setEnabled(true);
                                tvOK.setText("登录");
                            }

                            @Override
                            public void onFinalResult(boolean b, String str1, String str2) {
                                // A failed check takes the same re-enable path as
                                // onManMachineFail.
                                if (b) {
                                    login();
                                } else {
                                    onManMachineFail(str2);
                                }
                            }
                        }).show();

                break;

            case R.id.tv_forgetpassword:
                Intent intent = new Intent(mContext, GetCodeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_register:
                // In normal mode tv_register opens code login for a result, carrying the pending
                // action. In returning-user mode it only switches to normal mode, which clears the
                // phone field.
                if (isNormalLogin) {
                    AppLauncherUtils.startFragmentForRestult(mContext, LoginCodeFragment.class, REQUESTCODE_GETCODE, loginSuccessAction);
                } else {
                    isNormalLogin = true;
                    initLoginState();
                }
                break;

            case R.id.tv_otherlogin:
                // 1451 is the code onGetActivityResult checks to finish after a third-party login.
                startFragmentForRestult(LoginThirdFragment.class, 1451);
                break;

            case R.id.iv_pwd_eye:
                isHidePwd = !isHidePwd;
                initPwdInpter();
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean state, int requestCode, Intent data) {
        // Unsuccessful results are ignored, leaving this screen open.
        if (state) {
            if (requestCode == REQUESTCODE_ACCOUNT) {
                onSuperFunctionResult(data);
            } else if (requestCode == 1451 ||
                    requestCode == REQUESTCODE_GETCODE) {
                resultOKFinish();
            }
        }
    }

    /**
     * The caret is moved to the end after the input type changes, so toggling visibility does not
     * shift where typing continues.
     */
    private void initPwdInpter() {
        if (isHidePwd) {
            ivPwdEye.setImageResource(R.drawable.password_dismiss);
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            ivPwdEye.setImageResource(R.drawable.password_display);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        etPwd.setSelection(etPwd.length());
    }

    /**
     * Hides the loading dialog and keyboard, returns RESULT_OK to the host activity, finishes it,
     * and announces the login over EventBus.
     */
    private void resultOKFinish() {
        hideDialogForLoading();
        Tools.hideSoftKeyboard(mContext);
        mContext.setResult(Activity.RESULT_OK);
        mContext.finish();
        EventBus.getDefault().post(new EventItem.LoginEvent());
    }

    /**
     * Sends the phone without spaces and the trimmed password, plus the local channel as regfrom.
     * On error the inputs and button disabled at submit are restored.
     */
    private void login() {
        final String phone = etPhone.getText().toString().trim().replace(" ", "");
        Tools.hideSoftKeyboard(mContext);
        showDialogForLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", etPwd.getText().toString().trim());
        params.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
        NetRequest.post("20001", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                // The mobile is saved before LoginSuccess, so the next launch opens in
                // returning-user mode.
                MySharepreferences.putString(mContext, "usermobile", "usermobile", phone);
                JSONObject returnObject = data.getJSONObject();
                LoginSuccess(returnObject.getString("uid"), returnObject.getString("username"),
                        returnObject.getString("usercheck"), returnObject.getString("headimg"));
            }

            @Override
            public void onError(NetEntity data) throws Exception {
                hideDialogForLoading();
                tvOK.setEnabled(true);
                etPhone.setEnabled(true);
                etPwd.setEnabled(true);
                tvOK.setText("登录");
            }
        });
    }

    /**
     * User data is stored first because the profile request below reads the uid back from
     * AppSaveData. The pending action runs before the profile fetch, and both its success and
     * error end in resultOKFinish.
     */
    private void LoginSuccess(String uid, String username, String check, String head) {
        AppSaveData.getUserVInfo().setDatas(uid, username, check, head);
        Interface30009.sendStartInfo();
        App.sendPushTokenKey();
        DataStatisticsUtils.apptrackLoginSuccess(uid);


        if (loginSuccessAction != null) {
            LogUitls.print("login执行未执行命令", loginSuccessAction);
            AppGoManager.create(mContext).setActionAsApp(loginSuccessAction).startAction();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20085", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                UserInfoItem userInfoItem = UserInfoItem.parseJson(data.data);
                AppSaveData.getInstance().setUserInfoItem(userInfoItem);
                resultOKFinish();
            }

            @Override
            public void onError(NetEntity data) throws Exception {
                resultOKFinish();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
