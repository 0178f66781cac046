/*
 * Drives the verification-code step after a code has been sent to mobile. type, read from the
 * intent, picks the title and the path. With TYPE_BANDDING the page also asks for a new password
 * and submits it with the code to 20033. Any other type checks the code with 20009 and then opens
 * RegisterPassGTFragment for the password. Either path ends in finishOk, directly or when the
 * password page returns RESULT_OK, so the caller receives RESULT_OK.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * GetCodeActivity 发出验证码之后的一步：输入短信验证码。
 * "type" 同 GetCodeActivity：2 找回密码（这里再输入新密码提交），1 手机注册、其它 绑定手机
 * （校验验证码后交给 RegisterPassGTFragment 设置密码）；"number" 是收验证码的手机号。
 * 完成后以 RESULT_OK 关闭，GetCodeActivity 随之关闭。
 */
public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Request code used only for the RegisterPassGTFragment step and matched in onActivityResult.
     */
    private static final int REQUEST_SET_PASSWORD = 10086;

    private TitleBar mTitlebar;
    private TextView tvHint;
    private EditText edCode;
    private EditText edPassword;
    private TextView tvEnter;

    private int type;
    private String mobile;

    @Override
    protected void findView() {
        setContentView(R.layout.activity_forget_password);
        mTitlebar = (TitleBar) findViewById(R.id.titleBar);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        edCode = (EditText) findViewById(R.id.et_code);
        edPassword = (EditText) findViewById(R.id.et_password);
        tvEnter = (TextView) findViewById(R.id.tv_enter);
    }

    @Override
    protected int[] setClickIDs() {
        return new int[]{R.id.tv_enter};
    }

    @Override
    protected void initilizeViewAndData() {
        // A missing extra falls back to TYPE_BANDDING, the password-reset path.
        type = getIntent().getIntExtra("type", GetCodeFragment.TYPE_BANDDING);
        mobile = getIntent().getStringExtra("number");
        switch (type) {
            case GetCodeFragment.TYPE_BANDDING:
                mTitlebar.getTvTitle().setText("找回密码");
                break;
            case GetCodeFragment.TYPE_PASSWORD:
                mTitlebar.getTvTitle().setText("手机注册");
                break;
            default:
                mTitlebar.getTvTitle().setText("绑定手机");
                break;
        }
        tvHint.setText("验证码已发送至 " + mobile);
        // 只有找回密码在这一页输入新密码
        edPassword.setVisibility(type == GetCodeFragment.TYPE_BANDDING ? View.VISIBLE : View.GONE);
        // Starts disabled; updateEnter enables it once the required fields have text.
        tvEnter.setEnabled(false);
    }

    @Override
    protected void setOnListener() {
        edCode.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                updateEnter();
            }
        });
        edPassword.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Replacing the text re-enters this watcher. The second pass finds the text
                // already filtered and stops, and setSelection keeps the cursor at the end.
                String filtered = StringUtil.stringPassword(password);
                if (!password.equals(filtered)) {
                    edPassword.setText(filtered);
                    edPassword.setSelection(filtered.length());
                }
                updateEnter();
            }
        });
    }

    private void updateEnter() {
        boolean hasCode = edCode.getEditableText().toString().trim().length() > 0;
        boolean hasPassword = edPassword.getEditableText().toString().trim().length() > 0;
        // A code is always required, and a password only on the TYPE_BANDDING path. Because of
        // trim, input of only spaces counts as empty: code "1234" with password "  " keeps the
        // button disabled on that path.
        tvEnter.setEnabled(hasCode && (type != GetCodeFragment.TYPE_BANDDING || hasPassword));
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.tv_enter:
                // Disabled while the request runs so it cannot be sent twice; both error callbacks
                // enable it again.
                tvEnter.setEnabled(false);
                String code = edCode.getEditableText().toString().trim();
                if (type == GetCodeFragment.TYPE_BANDDING) {
                    resetPassword(code, edPassword.getEditableText().toString().trim());
                } else {
                    checkCode(code);
                }
                break;
        }
    }

    /**
     * 找回密码：手机号 + 验证码 + 新密码，走修改密码的 20033（不带 oldpass）
     */
    private void resetPassword(String code, String newpass) {
        showDialogForLoading();
        NetBuilder.create(mContext)
                .add("mobile", mobile)
                .add("mobilecode", code)
                .add("newpass", newpass)
                .start("20033", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow("修改成功");
                        finishOk();
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        hideDialogForLoading();
                        tvEnter.setEnabled(true);
                    }
                });
    }

    /**
     * 注册 / 绑定手机：先用 20009 校验验证码，再到 RegisterPassGTFragment 设置密码（id1 为 1 注册，其它绑定）
     */
    private void checkCode(String code) {
        showDialogForLoading();
        NetBuilder.create(mContext)
                .add("mobile", mobile)
                .add("mobilecode", code)
                .start("20009", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        hideDialogForLoading();
                        tvEnter.setEnabled(true);
                        // Passes 1 for TYPE_PASSWORD and 2 for every other type, together with the
                        // mobile number. The button is enabled again first, so the page is usable
                        // if the user comes back.
                        AppLauncherUtils.startFragmentForRestult(mContext, RegisterPassGTFragment.class,
                                REQUEST_SET_PASSWORD, type == GetCodeFragment.TYPE_PASSWORD ? 1 : 2, mobile);
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        hideDialogForLoading();
                        tvEnter.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password step closes this page; any other result leaves it open.
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == Activity.RESULT_OK) {
            finishOk();
        }
    }

    private void finishOk() {
        Tools.hideSoftKeyboard(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected String getTitleName() {
        return "个人→验证码确认";
    }

    @Override
    protected void getDataSuccess(String apiID, String data, String resultMsg) throws Exception {
    }

    @Override
    protected void getDataFinish(String apiID, String resultMsg) throws Exception {
    }

    @Override
    protected void getDataError(String apiID, String resultMsg, String errorMsg) throws Exception {
    }
}
