/*
 * Shows the masked bound phone number and then changes or replaces it after the user's password is
 * checked. The screen has two panels. r002 is the first step. l001 is the password step, reached
 * through tv_changephone or tv_nohavephone. ifFrist records which panel is showing, and
 * isnohancephone records which button led to the password panel. tv_ok posts the number and
 * password in queryUser. On success it opens a code-verification screen, UnhasPhoneFragment or
 * BangdingStateFragment. onGetActivityResult either finishes the host activity with RESULT_OK or
 * moves on to BangdingStateFragment.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.unhasphone.UnhasPhoneFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

@NameAnno(name = "修改绑定手机")
public class GaiBangphoneFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.et_password)
    EditText etPassword;
    @MyBindView(R.id.iv_deletepassword)
    ImageView ivDeletepassword;
    @MyBindView(R.id.tv001)
    TextView tv001;
    @MyBindView(R.id.tv002)
    TextView tv002;
    @MyBindView(R.id.l_001)
    LinearLayout l001;
    @MyBindView(R.id.r_002)
    RelativeLayout r002;
    @MyBindView(R.id.iv_flag)
    ImageView ivFlag;
    @MyBindView(R.id.tv_changephone)
    TextView tvChangephone;
    @MyBindView(R.id.tv_ok)
    TextView tvOk;
    @MyBindView(R.id.tv_001)
    TextView tvMyphone;
    /**
     * Read from the intent extra "id2" with -1 as default. A negative value sends the no-phone
     * path to UnhasPhoneFragment. It is set to 0 once that screen reports success.
     */
    int ischeck;

    /**
     * Starts false to match the masked input type set in initTitleBarView. Each tap on iv_flag
     * flips it.
     */
    private boolean isShowFlag = false;
    private String mobile = "";
    /**
     * True while the r002 first panel shows and false while the l001 password panel shows. tvLeft
     * and the back key read it to decide whether to close the screen or step back.
     */
    boolean ifFrist = true;
    boolean isGeetestpass = false;
    /**
     * Set by the button that opened the password panel and read in queryUser's success callback to
     * choose the next screen.
     */
    boolean isnohancephone = false;

    @Override
    public void initTitleBarView() {
        // Must run before any bound view is touched below, or those fields are still null.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setTitleText("修改手机");
        // getStringExtra returns null when "id1" is absent, replacing the "" default. This value
        // is both shown masked and sent as the username.
        mobile = mContext.getIntent().getStringExtra("id1");
        ischeck = mContext.getIntent().getIntExtra("id2", -1);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LogUitls.print("mobile", mobile);
        tvMyphone.setText("您当前已经绑定手机\n" + StringUtil.mobileStrHide(mobile));
        setEdt();
    }

    /**
     * set edittext
     */
    private void setEdt() {
        // Passes each edit through StringUtil.stringPassword. If the result differs, it writes the
        // result back with the cursor at the end. That setText re-enters this listener, but the
        // second pass finds equal text and stops there.
        etPassword.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = etPassword.getText().toString();
                String testpass = StringUtil.stringPassword(pass.toString());
                if (!pass.equals(testpass)) {
                    etPassword.setText(testpass);
                    etPassword.setSelection(testpass.length());
                }
                // tv_ok is enabled only for non-blank text. The delete icon also requires the
                // field to have focus.
                int length = etPassword.getEditableText().toString().trim().length();
                if (length != 0) {    //设置删除按钮的显隐
                    tvOk.setEnabled(true);
                    ivDeletepassword.setVisibility(etPassword.isFocused() ? View.VISIBLE : View.GONE);//设置删除按钮的显隐
                } else {
                    tvOk.setEnabled(false);
                    ivDeletepassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int[] setClickIDs() {
        // tvLeft is listed so the title bar's left button is handled by onClick below.
        return new int[]{R.id.iv_deletepassword, R.id.iv_flag, R.id.tv_ok, R.id.tv_changephone, R.id.tv_nohavephone,R.id.tvLeft};
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.iv_deletepassword:
                etPassword.setText("");
                break;
            case R.id.iv_flag:
                isShowFlag = !isShowFlag;
                //是否显示或隐藏
                etPassword.setInputType(isShowFlag ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivFlag.setImageResource(isShowFlag ? R.drawable.password_display : R.drawable.password_dismiss);
                break;
            case R.id.tvLeft:
                // On the first panel this closes the activity. On the password panel it returns to
                // the first panel and clears the password instead.
                if (ifFrist) {
                    mContext.finish();
                } else {
                    l001.setVisibility(View.GONE);
                    r002.setVisibility(View.VISIBLE);
                    etPassword.setText("");
                    ifFrist = true;
                }
                Tools.hideSoftKeyboard(mContext);
                break;
            case R.id.tv_changephone:
                // Both path buttons show the password panel. They differ only in the
                // isnohancephone flag.
                isnohancephone = false;
                l001.setVisibility(View.VISIBLE);
                r002.setVisibility(View.GONE);
                ifFrist = false;
                break;
            case R.id.tv_nohavephone:
                isnohancephone = true;
                l001.setVisibility(View.VISIBLE);
                r002.setVisibility(View.GONE);
                ifFrist = false;
                break;
            case R.id.tv_ok:
                // Disabled while the request is pending. onError re-enables it. On success the
                // cleared password text makes the watcher keep it disabled.
                tvOk.setEnabled(false);
                Tools.hideSoftKeyboard(mContext);
                // Spaces are stripped from the password before it is sent.
                queryUser(etPassword.getEditableText().toString().replace(" ", ""));
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the password panel shows, back returns to the first panel and returns true to
        // consume the key. Otherwise the default handling applies.
        if (ifFrist==false) {
            l001.setVisibility(View.GONE);
            r002.setVisibility(View.VISIBLE);
            ifFrist = true;
            return ifFrist;
        }
        return super.onBackPressed();
    }

    private void queryUser(String pass) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("username", mobile);
        hashMap.put("password", pass);
        NetRequest.post("20077", hashMap, new NetCallback() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // No-phone path: reset to the first panel and clear the password first. Then, for
                // example, ischeck -1 opens UnhasPhoneFragment under request 10087. ischeck 0 or
                // more opens BangdingStateFragment under 10086 with mobile and ischeck.
                if (isnohancephone) {
                    l001.setVisibility(View.GONE);
                    r002.setVisibility(View.VISIBLE);
                    ifFrist = true;
                    etPassword.setText("");
                    if (ischeck < 0) {
                        AppLauncherUtils.startFragmentForRestult(mContext, UnhasPhoneFragment.class, 10087);
                    } else {
                        AppLauncherUtils.startFragmentForRestult(mContext, BangdingStateFragment.class, 10086, mobile, ischeck);
                    }
                } else {
                    etPassword.setText("");
                    // Change path: opens CodeGTFragment under 10086 with TYPE_PASSWORD (1) and the
                    // current mobile.
                    AppLauncherUtils.startFragmentForRestult(mContext, CodeGTFragment.class, 10086, GetCodeFragment.TYPE_PASSWORD, mobile);
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                // Lets the user retry after a failed check.
                tvOk.setEnabled(true);
            }
        });
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        super.onGetActivityResult(isSuccess, requestCode, data);
        // 10086 comes from CodeGTFragment or BangdingStateFragment, and success finishes this host
        // with RESULT_OK. A successful 10087 from UnhasPhoneFragment sets ischeck to 0 and opens
        // BangdingStateFragment. That screen's 10086 result then finishes here.
        if (isSuccess && requestCode == 10086) {
            Tools.hideSoftKeyboard(mContext);
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        } else if (isSuccess && requestCode == 10087) {
            ischeck = 0;
            AppLauncherUtils.startFragmentForRestult(mContext, BangdingStateFragment.class, 10086, mobile, ischeck);
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_bangdingphone;
    }
}
