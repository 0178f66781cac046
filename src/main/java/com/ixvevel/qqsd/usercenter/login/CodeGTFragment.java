/*
 * Runs a multi-step flow for changing the bound phone number, with the current step held in type:
 * 1 checks the old number by SMS code, 2 takes a new number, and 3 checks and binds the new
 * number. initTitleBarView reads the starting step and the old number from the host activity's
 * intent, and showView redraws the rows, hints and button text for the current step. onClick moves
 * forward or back and calls checkphone, bingDingAccount or sendCode, whose callbacks change type
 * again and call showView. Text watchers keep the phone in "XXX XXXX XXXX" form and recompute
 * which buttons are enabled, and a WeakHandler ticks a 60-second resend countdown.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * 绑定 修改手机
 */
public class CodeGTFragment extends IBaseTitleBarFragment {
    TextView mtvTitle;
    private TextView tvSendCode;
    private TextView tvEnterLoginBox;
    private EditText edPhone;
    private ImageView ivDeletePhone;
    private EditText edCode;
    private ImageView ivDeleteCode;
    private LinearLayout llvCode;
    private LinearLayout llvPhone;
    /**
     * Seconds left in the resend countdown; sendCode sets it to 60 and each handler tick lowers it
     * by one.
     */
    private int time = 0;
    TextView mtvHint;



    /**
     * 1 验证旧手机 2 输入新手机 3 绑定新手机
     */
     int type = 1;

    /**
     * 是否有旧号码的状态
     */
    boolean ishaveold = true;
    /**
     * Old number from intent extra "id2", read only when starting at step 1; showView cuts it at
     * 3, 7 and 11, so it must hold at least 11 characters.
     */
    String oldmobile;

    /**
     * Gates the send-code button through setCodeAble and keeps the countdown running while false;
     * setting it true (back button, step 3) makes the next tick end the countdown and restore the
     * label.
     */
    boolean iscanSendCode = true;
    /**
     * Becomes true on entering step 2 and is not reset here; from then on setEnter no longer
     * requires a code.
     */
    boolean ischeeknew = false;

    /**
     * 控制发送验证
     */
    boolean isshowCode = true;

    /**
     * Set when moving from step 2 to 3 so the next sendCode skips the 60-second wait once;
     * sendCode clears it.
     */
    boolean ischangsend = false;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_codegt;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // Back lowers the step by one; from step 1 showView maps it to 0 and finishes the
                // activity. Re-enabling sending also ends a running countdown at its next tick.
                type--;
                iscanSendCode = true;
                showView();
                break;
            case R.id.iv_deletecode:
                edCode.setText("");
                break;
            case R.id.iv_deletephone:
                edPhone.setText("");
                break;
            case R.id.tv_sendcode:
                // The phone digits with spaces removed and the value 3 go to Al_manmachine;
                // sendCode(3) runs only when its final result reports success, and a failure does
                // nothing here.
                Al_manmachine.create(mContext).add(edPhone.getEditableText().toString().trim().replace(" ", ""), 3, new Al_manmachine.CallbackListener() {
                    @Override
                    public void onManMachineFail(String str) {
                    }

                    @Override
                    public void onFinalResult(boolean success, String reqid, String hknow) {
                        if (success) {
                            sendCode(3);
                        }

                    }
                }).show();
                break;
            case R.id.tv_enter:
                // Disabled and relabelled before any request so further taps do nothing while it
                // runs; each request's error callback restores it with the label "确定".
                tvEnterLoginBox.setEnabled(false);
                tvEnterLoginBox.setText("提交中...");
                switch (type) {
                    case 1:
                        checkphone(edPhone.getEditableText().toString().trim().replace(" ", ""), edCode.getEditableText().toString().trim());
                        break;
                    case 2:
                        // Step 2 sends no request: it jumps to step 3 and sets ischangsend so the
                        // new number's code can be sent without waiting out the wait started in
                        // step 1.
                        type = 3;
                        showView();
                        iscanSendCode = true;
                        ischangsend = true;
                        tvEnterLoginBox.setEnabled(true);
                        break;
                    case 3:
                        // Binding sends t "mobile", the new number's digits, the entered code and
                        // dealtype "3".
                        bingDingAccount("mobile", edPhone.getEditableText().toString().trim().replace(" ", ""), edCode.getEditableText().toString().trim(), "3");
                        break;
                }


                break;
        }
    }

    /**
     * 绑定新账号
     *
     * @param t
     * @param coopid
     * @param mobilecode
     * @param dealtype
     */
    private void bingDingAccount(String t, String coopid, String mobilecode,
                                 String dealtype) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("t", t + "");
        map.put("coopid", coopid + "");
        // The code is added only while type is 3, which is the step from which onClick calls this
        // method.
        if (type == 3)
            map.put("mobilecode", mobilecode + "");
        map.put("dealtype", dealtype + "");
        NetRequest.post("20032", map, new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity response) throws Exception {
                // On step 1 a success moves to step 2; otherwise it reports success, hides the
                // keyboard, returns -1 (Activity.RESULT_OK) to the caller and closes.
                if (type == 1) {
                    type = 2;
                    showView();
                    tvEnterLoginBox.setEnabled(true);
                } else {
                    ToastUtils.makeTextAndShow("绑定成功");
                    Tools.hideSoftKeyboard(mContext);
                    mContext.setResult(-1);
                    mContext.finish();
                }
            }

            @Override
            public void onError(NetEntity response) throws Exception {
                tvEnterLoginBox.setEnabled(true);
                tvEnterLoginBox.setText("确定");
            }
        });
    }

    /**
     * 验证手机是否正确
     *
     * @param coopid    手机
     * @param mobilecode
     */
    public void checkphone(String coopid, String mobilecode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobilecode", mobilecode + "");
        map.put("mobile", coopid + "");
        // Posts "20009" with the old number and its code; success moves to step 2, while an error
        // only re-enables the button.
        NetRequest.post("20009", map, new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity response) throws Exception {
                type = 2;
                showView();
                tvEnterLoginBox.setEnabled(true);
            }

            @Override
            public void onError(NetEntity response) throws Exception {
                tvEnterLoginBox.setEnabled(true);
                tvEnterLoginBox.setText("确定");
            }
        });
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_deletephone, R.id.tv_sendcode, R.id.tv_enter, R.id.iv_deletecode, R.id.tvLeft};
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().getTvTitle().setText("修改手机");
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        edPhone = (EditText) findViewById(R.id.et_phone);
        ivDeletePhone = (ImageView) findViewById(R.id.iv_deletephone);
        llvPhone = (LinearLayout) findViewByID(R.id.llv_phone);
        mtvHint = (TextView) findViewById(R.id.tv_hint);
        edCode = (EditText) findViewById(R.id.et_code);
        ivDeleteCode = (ImageView) findViewById(R.id.iv_deletecode);
        tvSendCode = (TextView) findViewById(R.id.tv_sendcode);
        llvCode = (LinearLayout) findViewByID(R.id.llv_code);
        tvEnterLoginBox = (TextView) findViewById(R.id.tv_enter);
        Intent myIntent = mContext.getIntent();
        // Starting step comes from extra "id1", default 1; an old number exists only when starting
        // at step 1.
        type = myIntent.getIntExtra("id1", 1);
        ishaveold = type == 1;
        if (ishaveold) {
            oldmobile = myIntent.getStringExtra("id2");
        }
        LogUitls.print("CodeGTFragment", type + "///" + ishaveold + "///" + oldmobile);
        showView();
        onlisten();
    }

    /**
     * 监听
     */
    private void onlisten() {

        //手机号监听
        edPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (edPhone.getEditableText().toString().trim().length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }

                try {
                    if (s != null && s.length() != 0) {
                        // Rebuilds the text: spaces are dropped except at input positions 3 and 8,
                        // and when the result reaches length 4 or 9 with a non-space last char, a
                        // space goes in before that char. Example: "13812345678" becomes "138 1234
                        // 5678".
                        StringBuilder newstr = new StringBuilder();
                        for (int i = 0; i < s.length(); i++) {
                            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                                continue;
                            } else {
                                newstr.append(s.charAt(i));
                                if ((newstr.length() == 4 || newstr.length() == 9)
                                        && newstr.charAt(newstr.length() - 1) != ' ') {
                                    newstr.insert(newstr.length() - 1, ' ');
                                }
                            }
                        }
                        // Writes back only when the text changed; setText re-enters this watcher,
                        // which then finds the text already formatted and stops.
                        if (!newstr.toString().equals(s.toString())) {
                            // The cursor starts just after the edit; if the rebuilt text has a
                            // space at the edit position, typing (before 0) jumps past it and
                            // deleting steps before it, otherwise a one-char deletion moves back
                            // one. Example: typing "1" after "138" at start 3 gives "138 1", so
                            // the cursor lands at 5.
                            int index = start + 1;
                            if (newstr.charAt(start) == ' ') {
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

                            edPhone.setText(newstr.toString());
                            edPhone.setSelection(index);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception is printed and the text is left as it is; the button states
                    // below are still updated.
                    ex.printStackTrace();
                }

                setEnter();
                setCodeAble();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        edCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon for the code shows only while the field has text and focus.
                if (edCode.getEditableText().toString().trim().length() != 0 && edCode.isFocused()) {
                    ivDeleteCode.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteCode.setVisibility(View.GONE);
                }
                setEnter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * 提交按钮是否可用
     */
    private void setEnter() {

        // Until step 2 has been reached an empty code disables submit; after that only the phone
        // is checked.
        if (!ischeeknew && edCode.getEditableText().toString().trim().length() == 0) {
            tvEnterLoginBox.setEnabled(false);
            return;
        }
        String userAccount = edPhone.getEditableText().toString().trim();
        // Thirteen characters means 11 digits plus the two inserted spaces, and the number must
        // start with "1".
        tvEnterLoginBox.setEnabled(userAccount.length() == 13 && userAccount.indexOf("1") == 0);
    }

    /**
     * 验证码按钮是否可用
     */
    private void setCodeAble() {

        String userAccount = edPhone.getText().toString().trim();
        // Same phone rule as submit, plus iscanSendCode, so the button stays off during the
        // countdown.
        tvSendCode.setEnabled(userAccount.length() == 13 && userAccount.indexOf("1") == 0 && iscanSendCode);

    }

    /**
     * 显示不同的页面
     */
    private void showView() {

        // With no old number, a return to step 1 becomes 0, which finishes the activity.
        if (type == 1 && !ishaveold)
            type = 0;

        switch (type) {
            case 0:
                mContext.finish();
                break;
            case 1:
                isshowCode = true;
                mtvTitle.setText("你好，" + oldmobile);
                // Formats the old number 3-4-4 as the watcher does, e.g. "13812345678" to "138
                // 1234 5678"; the setText below also runs the watcher.
                String ph = oldmobile.substring(0, 3) + " " + oldmobile.substring(3, 7) + " " +
               oldmobile.substring(7,11);
                edPhone.setText(ph);
                tvEnterLoginBox.setText("下一步");
                mtvHint.setText("请点击获取验证码，输入验证码后绑定新手机");
                edCode.setText("");
                edCode.requestFocus();
                edCode.setFocusable(true);
                setCodeAble();
                break;
            case 2:
                // Step 2 hides the code row, shows the phone row, clears both fields and blocks
                // sending until step 3.
                ischeeknew = true;
                isshowCode = false;
                iscanSendCode = false;
                edCode.setText("");
                edPhone.setText("");
                edPhone.requestFocus();
                edPhone.setFocusable(true);
                tvEnterLoginBox.setText("确定");
                mtvHint.setText("请输入需要绑定的新手机号码");
                break;

            case 3:
                // Step 3 shows the code row again and keeps the new number in edPhone for sending
                // and binding.
                iscanSendCode = true;
                isshowCode = true;
                tvEnterLoginBox.setText("确定");
                mtvHint.setText("");
                setCodeAble();
                break;
        }
        // The title shows only on step 1, and isshowCode shows either the code row or the phone
        // row.
        mtvTitle.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        llvCode.setVisibility(isshowCode ? View.VISIBLE : View.GONE);
        llvPhone.setVisibility(isshowCode ? View.GONE : View.VISIBLE);
    }


    private void sendCode(int type1) {

        // Sends are limited to one per 60000 ms, measured from AppSaveData.getAppConst().smsTime,
        // unless ischangsend is set.
        if (!ischangsend && System.currentTimeMillis() - AppSaveData.getAppConst().smsTime < 60000) {
            ToastUtils.makeTextAndShow("请稍后");
            return;
        }

        ischangsend = false;
        // The countdown starts and the timestamp is stored before the request returns, so a failed
        // send still holds the button for the full minute.
        iscanSendCode = false;
        time = 60;
        mtvHint.setText("验证码已发送至您的手机!");
        tvSendCode.setEnabled(false);
        tvSendCode.setText(time + "秒后重发");
        AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
        handler.sendEmptyMessage(10086);
        // Posts the phone digits and type1 to "soccer/sendmsg/"; on success during step 2 it moves
        // to step 3, and on error it shows the server message.
        NetBuilder.create(mContext).asNewApi().add("mobile", edPhone.getEditableText().toString().trim().replace(" ", "")).add("type", "" + type1).start("soccer/sendmsg/", new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity response) throws Exception {
                if (type == 2) {
                    type = 3;
                    showView();
                    tvEnterLoginBox.setEnabled(true);
                }
            }

            @Override
            public void onError(NetEntity response) throws Exception {
                ToastUtils.makeTextAndShow(response.getMsg());
                if (type == 2) {
                    tvEnterLoginBox.setEnabled(true);
                }
            }

        });
    }


    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 10086 is the countdown tick: while sending is blocked and time is positive
            // it lowers time and posts itself again after 1000 ms, so 60 counts down to 0 over
            // about a minute; the next tick re-enables sending and resets the label.
            if (msg.what == 10086) {
                if (!iscanSendCode && time > 0) {
                    time--;
                    tvSendCode.setText(time + "秒后重发");
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(10086, 1000);
                } else {
                    iscanSendCode = true;
                    tvSendCode.setText("发送验证码");
                    setCodeAble();
                }
            }
            return false;
        }
    });
}
