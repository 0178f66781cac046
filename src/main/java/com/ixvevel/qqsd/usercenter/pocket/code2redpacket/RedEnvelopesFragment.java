/*
 * Screen for redeeming a typed code: the code is posted as request 20062, along with device
 * identifiers when phone-state permission is granted. The text watcher enables the submit button
 * only for input longer than PWD_LENTH, and it hides any earlier error as soon as the text
 * changes. On success the returned amount and type open RedEnvelopesMoneyDailog; on failure the
 * screen shows either an inline error or RedEnvelopesDailog. Every outcome clears the input, which
 * through the watcher also disables the button.
 */
package com.ixvevel.qqsd.usercenter.pocket.code2redpacket;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 兑换红包
 */
public class RedEnvelopesFragment extends IBaseTitleBarFragment {


    EditText editText;
    TextView tvError;
    TextView tvHandin;
    /**
     * The code must be strictly longer than this threshold, so it needs at least 11 characters.
     */
    final int PWD_LENTH=10;
    @Override
    public void initTitleBarView() {

        getTitleBar().setTitleText("奖励兑换").setRightText("兑换规则",this);
        tvError=(TextView)findViewByID(R.id.tv_error);
        tvError.setVisibility(View.INVISIBLE);
        tvHandin=(TextView)findViewByID(R.id.tv_handin);
        tvHandin.setOnClickListener(this);
        editText=(EditText)findViewByID(R.id.editText);
        // The keyboard is requested 500 ms later rather than at once, posted on the EditText.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftKeyboard(mContext,editText);
            }
        },500);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editText.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 10 characters gives 10 > 10, which is false, so the button stays
                // disabled; 11 characters enables it.
                tvHandin.setEnabled(editText.length()>PWD_LENTH);

                if(tvError.getVisibility()!=View.INVISIBLE){
                    tvError.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_code2redpacket;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvRight:
                WebViewManager.launch(mContext,"兑换规则","/acommon/helpexchange/");
                break;
            case R.id.tv_handin:
                Tools.hideSoftKeyboard(mContext);
                // Disabling the button here blocks a second submit while the request is in flight;
                // neither callback turns it back on, only new typing does.
                v.setEnabled(false);
                HashMap<String,String> hashMap= new HashMap<>();
                hashMap.put("verifycode", editText.getText().toString());
                try {
                    //获取手机数据信息
                    TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // Identifier fields are added only when READ_PHONE_STATE is granted; otherwise
                    // the request carries just verifycode.
                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        hashMap.put("deviceid", tm.getDeviceId());
                        hashMap.put("imei", tm.getSimSerialNumber());
                        hashMap.put("imsi", tm.getSubscriberId());
                    }
                }catch (Exception e){}
                NetRequest.post("20062",hashMap, NetParams.create().setiMessage(IMessage.noMessage), new NetCallback() {
                    @Override
                    public void onSuccess(final NetEntity entity) throws Exception {
                        // entity.data must be a JSON object with string fields num and type; a
                        // missing field throws out of onSuccess.
                        JSONObject jobect=new JSONObject(entity.data);
                        String money=jobect.getString("num");
                        String type=jobect.getString("type");
                        new RedEnvelopesMoneyDailog(mContext,money,type).show();
                        editText.setText(null);
                    }

                    @Override
                    public void onError(final NetEntity entity) throws Exception {

                        // Order matters: setText(null) fires the watcher, which hides tvError, so
                        // the error is made visible only after the text is cleared.
                        if(entity.code!=-4) {
                            editText.setText(null);
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(entity.msg);
                            tvHandin.setEnabled(false);
                        }else{
                            new RedEnvelopesDailog(mContext).show();
                            editText.setText(null);
                            tvHandin.setEnabled(false);
                        }


                    }
                });

                break;
        }
    }
}
