/*
 * Collects a phone number typed in 3-4-4 groups, with spaces inserted as the user types. tv_enter
 * is enabled only when the text is 13 characters and the agreement box is checked. A tap first
 * checks the 60-second window kept in AppSaveData.getAppConst().smsTime. It then runs the
 * Al_manmachine check and, if that passes, posts "soccer/sendmsg/". A successful send opens
 * ForgetPasswordActivity under request 10086. Its RESULT_OK is passed back to this activity's
 * caller. The "type" intent extra picks the title and the agreement layout, and it is sent with
 * the request.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class GetCodeActivity extends BaseActivity {
    private static final String TAG = "GetCodeActivity";
    private ImageView ivImage;
    private EditText edtPhoneNumber;
    private TextView tvStrEnter;
    private CheckBox cbvAggreement;
    private TextView tvAggreement;
    TitleBar mTitlebar;
    /**
     * The number last given to setEnter, with spaces already removed.
     */
    private String lastPhoneNumber = "";
    /**
     * The default 1 (TYPE_PASSWORD) is replaced by the "type" extra in initilizeViewAndData.
     */
    private int type = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request made in goForgetPasswordActivity. Its success closes this screen
        // and reports RESULT_OK upward.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            Tools.hideSoftKeyboard(this);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected int[] setClickIDs() {
        // Only tv_aggreement2 is registered through this list. iv_number, tv_enter and
        // tv_aggreement are wired in setOnListener.
        return new int[]{R.id.tv_aggreement2};
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.iv_number:
                edtPhoneNumber.setText("");
                tvStrEnter.setEnabled(true);
                break;
            case R.id.tvLeft:
                Tools.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_aggreement:
                WebViewManager.launch(mContext, "用户服务协议", "/acommon/helpagreement/");
                break;
            case R.id.tv_aggreement2:
                WebViewManager.launch(mContext, "用户隐私协议", "/acommon/helppolicy/");
                break;
            case R.id.tv_enter:
                Tools.setDisableForAWhile(v);
                // 60000 ms is 60 s since smsTime, which is stamped when the man-machine check
                // passes. smsTime lives in app-wide data, so the window also applies to a fresh
                // instance of this screen. Inside the window, sending depends on lastPhoneNumber
                // not equalling the field's current text. Otherwise a wait toast is shown.
                if (System.currentTimeMillis() - AppSaveData.getAppConst().smsTime > 60000) {
                    setEnter(edtPhoneNumber.getEditableText().toString().replace(" ", ""));
                } else {
                    if (!lastPhoneNumber.equals(edtPhoneNumber.getEditableText().toString())) {
                        setEnter(edtPhoneNumber.getEditableText().toString().replace(" ", ""));
                    }else
                        ToastUtils.makeTextAndShow("请稍后");
                }
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param tel
     */
    private void setEnter(String tel) {
        // The field is locked so the number cannot change while a code is in flight. Every callback
        // re-enables it.
        edtPhoneNumber.setEnabled(false);
        lastPhoneNumber = tel;
        // Types 2, 1 and 3 each call sendCode with the same arguments. Any other type makes no
        // request.
        if (type == GetCodeFragment.TYPE_BANDDING) {
            sendCode(tel, type);
        } else if (type == GetCodeFragment.TYPE_PASSWORD) {
            sendCode(tel, type);
        }else if(type==3){
            sendCode(tel,type);
        }
    }

    @Override
    protected String getTitleName() {
        return "个人→获得验证码";
    }

    @Override
    protected void findView() {
        setContentView(R.layout.activity_usercenter_login_getcode);
        ivImage = (ImageView) findViewById(R.id.iv_number);
        edtPhoneNumber = (EditText) findViewById(R.id.et_phonenumber);
        tvStrEnter = (TextView) findViewById(R.id.tv_enter);
        cbvAggreement = (CheckBox) findViewById(R.id.cbv_aggreement);
        tvAggreement = (TextView) findViewById(R.id.tv_aggreement);
        mTitlebar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    protected void getDataSuccess(String methoddocid, String userData, String halfCacheFilePath) throws Exception {
    }

    @Override
    protected void getDataError(String methoddocid, String userData, String halfCacheFilePath) throws Exception {
    }

    @Override
    protected void getDataFinish(String methoddocid, String userData) throws Exception {
    }

    @Override
    protected void initilizeViewAndData() {
        tvStrEnter.setEnabled(false);
        // getExtras() must be non-null here. A missing "type" key reads as 0.
        type = getIntent().getExtras().getInt("type");

        // Type 2 and the default branch (including 3, sent by GetHintPhoneFragment) hide
        // ll_content and pre-check the agreement. Type 1 leaves it unchecked, so the user must
        // tick it before tv_enter enables.
        switch (type) {
            case GetCodeFragment.TYPE_BANDDING:
                mTitlebar.getTvTitle().setText("找回密码");
                findViewById(R.id.ll_content).setVisibility(View.GONE);
                cbvAggreement.setChecked(true);
                break;
            case GetCodeFragment.TYPE_PASSWORD:
                mTitlebar.getTvTitle().setText("手机注册");
                cbvAggreement.setChecked(false);
                break;
            default:
                mTitlebar.getTvTitle().setText("绑定手机");
                findViewById(R.id.ll_content).setVisibility(View.GONE);
                cbvAggreement.setChecked(true);
                break;
        }
    }

    @Override
    protected void setOnListener() {
        ivImage.setOnClickListener(this);
        tvStrEnter.setOnClickListener(this);
        tvAggreement.setOnClickListener(this);
        cbvAggreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 13 characters means 11 digits plus the two spaces the formatter inserts.
                boolean inputNumber = edtPhoneNumber.getEditableText().toString().trim().length() == 13;
                if (isChecked && inputNumber) {
                    tvStrEnter.setEnabled(true);
                } else {
                    tvStrEnter.setEnabled(false);
                }
            }
        });
        edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only when the field has focus and holds text.
                if (hasFocus && edtPhoneNumber.getEditableText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
            }
        });

        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean inputNumber = edtPhoneNumber.getEditableText().toString().trim().length() == 13;
                boolean agree = cbvAggreement.isChecked();
                if (agree && inputNumber) {
                    tvStrEnter.setEnabled(true);
                } else {
                    tvStrEnter.setEnabled(false);
                }

                if (edtPhoneNumber.getEditableText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }

                // Rebuilds the text so that the only spaces are at index 3 and 8. Characters at
                // those indexes are kept as they are, and other spaces are dropped. When the
                // builder reaches length 4 or 9 with a non-space last character, a space is
                // inserted before that character. For example, typing a fourth digit into "138"
                // gives "138 1".
                try {
                    if (s == null || s.length() == 0) return;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // Picks the new cursor position. In the "138 1" case start=3 and before=0, and
                    // index 3 is a space, so index = 3+1+1 = 5, which is the end. Deleting the
                    // space in "138 12" gives start=3 and before=1, so index = 3. The space comes
                    // back and the cursor moves before it.
                    if (!sb.toString().equals(s.toString())) {
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        // setText re-enters this listener, but the rebuilt text equals its input
                        // on that pass, so nothing is rewritten again.
                        edtPhoneNumber.setText(sb.toString());
                        edtPhoneNumber.setSelection(index);

                    }
                } catch (Exception e) {
                    // Any exception leaves the text as typed and is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    private void sendCode(final String tel, final int type) {
        // The Al_manmachine check runs before any network call. A failure or a negative result
        // re-enables the field and the button that setEnter and the tap locked.
        Al_manmachine.create(mContext).add(tel, type, new Al_manmachine.CallbackListener() {
            @Override
            public void onManMachineFail(String errorCode) {
                edtPhoneNumber.setEnabled(true);
                tvStrEnter.setEnabled(true);
            }

            @Override
            public void onFinalResult(boolean isSuccess, String error, String errorCode) {
                if (isSuccess) {
                    showDialogForLoading();
                    // Stamped when the check passes, before the send request answers, so a failed
                    // send still starts the 60 s window.
                    AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
                    // Sends mobile and type, plus the current time in milliseconds as a URL
                    // parameter. The loading dialog is hidden in both callbacks.
                    NetBuilder.create(mContext)
                            .asNewApi()
                            .add("mobile", tel)
                            .add("type", type)
                            .add2Url("time", System.currentTimeMillis())
                            .setiMessage(IMessage.allMessage)
                            .start("soccer/sendmsg/", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity netEntity) throws Exception {//成功获取验证码后
                                    hideDialogForLoading();
                                    edtPhoneNumber.setEnabled(true);
                                    goForgetPasswordActivity();
                                }

                                @Override
                                public void onError(NetEntity netEntity) throws Exception {
                                    edtPhoneNumber.setEnabled(true);
                                    tvStrEnter.setEnabled(true);
                                    hideDialogForLoading();
                                }
                            });
                } else {
                    edtPhoneNumber.setEnabled(true);
                    tvStrEnter.setEnabled(true);
                }
            }
        }).show();
    }

    /**
     * 验证结束之后的回调
     */
    private void goForgetPasswordActivity() {
        // The number is read from the field again with spaces removed. It is stored as the user's
        // mobile in AppSaveData before the next screen starts.
        final String phpneNumber = edtPhoneNumber.getEditableText().toString().replace(" ", "");
        Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("number", phpneNumber);
        AppSaveData.getUserInfoItem().mobile = phpneNumber;
        startActivityForResult(intent, 10086);
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }
}
