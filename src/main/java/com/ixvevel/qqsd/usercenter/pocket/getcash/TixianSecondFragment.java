/*
 * Second cash-out step: it shows the amount, fee and net amount from the TixianObject built by the
 * first step, prefills name and account, and collects an SMS code. Tapping the code button sends
 * request soccer/sendmsg for the stored mobile and, on success, starts a 60-step countdown that
 * keeps the button disabled. Submitting posts name, account, code and the step-one amount as
 * request 20081. The reply opens TixianResultFragment, and this activity finishes with RESULT_OK.
 * The countdown timer is shared across sends and released in onDestroy.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.loopdo.MyCountDownTimer;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;

import java.util.HashMap;

/**
 * 提现第二步
 */
@NameAnno(name = "提现下一步")
public class TixianSecondFragment extends IBaseTitleBarFragment {

    private TextView tvHaveVerify;
    private EditTextWithDel etName;
    private EditTextWithDel etAccount;
    private EditTextWithDel edVerify;

    private TixianObject mvobject;
    /**
     * Created lazily by createLooper and reused on every later send.
     */
    MyCountDownTimer countDownTimer;

    @Override
    protected void initTitleBarView() {
        getTitleBar()
                .setTitleText("提现到支付宝")
                .addBodyView(R.layout.divider_common_20);

        mvobject = (TixianObject) getSerializableExtra("id1");
        hideWindowSoftKeyboard();

        setText(R.id.tv_mymoney, mvobject.cash + " 元");
        setText(R.id.tv_precedure, mvobject.fee + " 元");
        setText(R.id.tv_account, mvobject.incash);
        etName = (EditTextWithDel) findViewById(R.id.edt_name);
        etName.setText(mvobject.truename);
        // A name already known from the server is locked; an empty one stays editable.
        if(!TextUtils.isEmpty(mvobject.truename)){
            etName.setEnabled(false);
        }
        etAccount = (EditTextWithDel) findViewById(R.id.edt_account);
        etAccount.setText(mvobject.cardnum);

        edVerify = (EditTextWithDel) findViewById(R.id.edt_verify);
        tvHaveVerify = (TextView) findViewById(R.id.tv_haveverify);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever sent successfully, hence the check.
        if (countDownTimer != null) {
            countDownTimer.onDestory();
        }
    }

    private void createLooper() {
        if (countDownTimer == null) {
            // Built only once; 60 and 1 are passed to MyCountDownTimer as given, and each tick's
            // value is shown as the seconds left.
            countDownTimer = new MyCountDownTimer(60, 1);
            countDownTimer.setOnTimerEvent(new MyCountDownTimer.OnTimerEvent() {
                @Override
                public void onStart(int millisUntilFinished) {
                    // onStart writes the first countdown text itself rather than waiting for a
                    // tick.
                    tvHaveVerify.setEnabled(false);
                    onTicker(millisUntilFinished);
                }

                @Override
                public void onTicker(int millisUntilFinished) {
                    tvHaveVerify.setText(millisUntilFinished + "秒后重发");
                }

                @Override
                public void onFinish() {
                    tvHaveVerify.setEnabled(true);
                    tvHaveVerify.setText("发送验证码");
                }
            });
        }
        // start() runs on every successful send, including when the timer already exists.
        countDownTimer.start();
    }


    @Override
    protected int setBodyID() {
        return R.layout.fragment_tixian_second;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_next002, R.id.tv_haveverify};
    }

    /**
     * 请求服务器，获取验证码
     */
    private void getCAPTCHA(String str_phone) {
        showDialogForLoading();
        NetBuilder.create(mContext)
                .add("mobile", str_phone)
                .add("type", 3)
                .setiMessage(IMessage.allMessage)
                .start("soccer/sendmsg", new NetCallbackImpl() {

                    public void onSuccess(NetEntity net_entity) throws Exception {
                        hideDialogForLoading();
                        createLooper();
                        // Records the send time in the shared app constants.
                        AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
                    }

                    ;

                    public void onError(NetEntity net_error_entity) throws Exception {
                        hideDialogForLoading();
                        // On failure the server message is shown in a dialog, and the button is
                        // restored at once without a countdown.
                        SimpleDialog.create(mContext).showSingleInfo(net_error_entity.getMsg());

                        tvHaveVerify.setText("发送验证码");
                        tvHaveVerify.setEnabled(true);
                    }

                    ;
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_haveverify) {		//获取验证码
            // Disabled before the request so repeated taps cannot send twice; onError or the
            // countdown's onFinish enables it again.
            tvHaveVerify.setEnabled(false);
            getCAPTCHA(mvobject.mobile);
        } else if (id == R.id.tv_next002) {						//下一步
            // Only checks that each field is non-empty; no format check is made here.
            if (etName.length() > 0 && etAccount.length() > 0 && edVerify.length() > 0) {
                getStatus(etName.getTextTrim(), etAccount.getTextTrim(), edVerify.getTextTrim());
            } else {
                ToastUtils.makeTextAndShow("请补全提款信息");
            }

        }
    }

    /**
     * 向服务器申请提现
     *
     * @param truename 真实姓名
     * @param cardnum  支付宝账号
     * @param mobilecode 验证码
     */
    private void getStatus(String truename, String cardnum, String mobilecode) {

        showDialogForLoading();

        HashMap<String, String> hashMap = new HashMap<>();
        // The amount comes from the step-one reply, not from any field on this screen.
        hashMap.put("cash", mvobject.cash);
        hashMap.put("cardnum", cardnum);
        hashMap.put("truename", truename);
        hashMap.put("mobilecode", mobilecode);

        NetBuilder
                .create(mContext)
                .addAll(hashMap)
                .start("20081", new NetCallbackImpl() {
                    public void onSuccess(NetEntity net_entity) throws Exception {
                        hideDialogForLoading();

                        TixianObject object = net_entity.getObjectData(TixianObject.class);
                        // The result screen is started first, then this activity finishes with
                        // RESULT_OK, which TixianFirstFragment's onGetActivityResult answers by
                        // finishing as well.
                        startFragment(TixianResultFragment.class,object);

                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }

                    ;

                    public void onError(NetEntity net_error_entity) throws Exception {
                        // On error only the loading dialog is hidden, so the filled form stays for
                        // another try.
                        hideDialogForLoading();
                    }

                    ;
                });
    }
}
