/*
 * Lets the user submit a real name and ID number for identity verification, or shows the stored
 * details read-only once verified. initTitleBarView picks the mode from CertificationSave. In the
 * verified mode it locks the inputs and fills them from request 20090. Otherwise a shared text
 * watcher enables the submit button by input length. onClick checks the ID format and posts 20087.
 * On success it records the current uid in CertificationSave, so later checks anywhere in the app
 * treat the user as verified.
 */
package com.ixvevel.qqsd.usercenter.certification;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NameAnno(name = "实名认证")
public class CertificationFragment extends IBaseTitleBarFragment {

    TextView tvOK;

    EditText etName;
    EditText etNum;
    @Override
    public void initTitleBarView() {
        getTitleBar().setTitleText("实名认证");
        etName =  findViewByID(R.id.et_name);
        etNum =  findViewByID(R.id.et_num);
        tvOK =findViewByID(R.id.btn_ok);
        ITextStyle.setTextStyle((TextView)findViewByID(R.id.tv_info),ITextStyle.createColorText("* ").setColor(-2274742),
                ITextStyle.createDefaultText(String.format("%s承诺不会泄露任何用户个人信息",AppDeviceInfo.appName)));

        // The watcher is attached only in the unverified branch, so in the verified branch the
        // button stays disabled with its "已认证" label.
        if(CertificationSave.getInstance().isTrueName()){
            tvOK.setEnabled(false);
            tvOK.setText("已认证");
            etName.setEnabled(false);
            etNum.setEnabled(false);
            getCetificationInfo();
        } else {
            showWindowSoftKeyboard();
            etName.addTextChangedListener(watcher);
            etNum.addTextChangedListener(watcher);
        }

    }

    /**
     * Posts 20090 with no parameters and reads the "truename" and "idcard" keys from the JSON in
     * entity.data. The loading dialog is hidden on both the success and the error path.
     */
    private void getCetificationInfo(){
        showDialogForLoading();
        NetRequest.post("20090", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                JSONObject object= JSON.parseObject(entity.data);
                etName.setText(object.getString("truename"));
                etNum.setText(object.getString("idcard"));
                hideDialogForLoading();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
            }
        });
    }

    // 15 位或 18 位身份证号，末位可为字母
    private boolean checkIDCorrcet(String ID){
        // matches() must cover the whole string. For example, 17 digits followed by "X" (18
        // characters) matches the second group, while 16 digits match neither group. The caller
        // trims the input, so surrounding spaces do not cause a failure.
        Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher matcher=pattern.matcher(ID);
        if (matcher.matches()){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_ok){
            tvOK.setEnabled(false);
            // The trimmed number is validated before any request is built. An invalid number only
            // shows a toast.
            final String strNum=etNum.getText().toString().trim();
            if(!checkIDCorrcet(strNum)){
                ToastUtils.makeTextAndShow("请输入正确的身份证信息" );
                return;
            }
            // The keyboard is hidden before the loading dialog appears.
            Tools.hideSoftKeyboard(mContext);
            HashMap<String,String> map=new HashMap<>();
            map.put("truename",etName.getText().toString().trim());
            // The submit request sends the number under "cardid", while the read-back in
            // getCetificationInfo reads it from "idcard".
            map.put("cardid",strNum);
            showDialogForLoading();
            NetRequest.post("20087", map, NetParams.create().setiMessage(IMessage.noMessage), new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    // Saving the uid locally before showing the dialog means
                    // CertificationSave.isTrueName returns true for this user from then on.
                    CertificationSave.getInstance().save();
                    hideDialogForLoading();
                    // Shows the server's msg text. Its single button finishes the host activity,
                    // and the dialog is marked not cancelable, so that button is the way out.
                    SimpleDialog.create(mContext).setTvContent(entity.msg)
                            .setSingleButton("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick(){
                        @Override
                        public void onSingleClick(SimpleDialog dialog) {
                            mContext.finish();
                        }
                    }).setCancelable(false);
                }
                @Override
                public void onError(NetEntity entity) throws Exception {
                    hideDialogForLoading();
                    // On failure the server's msg is shown in a non-cancelable dialog whose button
                    // has no click handler, so the form stays open.
                    SimpleDialog.create(mContext).setTvContent(entity.msg)
                            .setSingleButton("返回").setCancelable(false);
                }
            });
        }
    }
    /**
     * Runs on every edit of either field and rechecks both trimmed lengths. For example, name "ab"
     * (2) and a 15-character number give 2>1 and 15>14, so the button is enabled. A 14-character
     * number keeps it disabled.
     */
    private TextWatcherImpl watcher=new TextWatcherImpl(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final int namelength=etName.getText().toString().trim().length();
            final int numlength=etNum.getText().toString().trim().length();
            tvOK.setEnabled( namelength>1&&numlength>14);
        }
    };
    /**
     * Only btn_ok is registered, so onClick sees no other ids.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.btn_ok};
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_certification;
    }
}
