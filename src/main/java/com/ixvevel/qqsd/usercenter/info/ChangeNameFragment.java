/*
 * Lets the user change their nickname. On setup it requests the current profile with code "20000".
 * It fills the box with the returned name and enables editing. Typed text is filtered and saving
 * is allowed only for a non-empty name that differs from the current one. Saving posts "20026". On
 * success it returns the new name to the calling screen. Error codes lead to a message dialog, a
 * paid rename-card purchase, or a name-taken dialog. Activity results are passed on to the
 * PayHelper of the purchase flow.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用户名字界面。
 */

@NameAnno(name = "个人→修改名字")
public class ChangeNameFragment extends IBaseTitleBarFragment{
    EditText editText;
    TextView tvRight;
    /**
     * The nickname loaded from the server. It stays null until the profile request succeeds.
     */
    String mStrNick;
    /**
     * Set only when the purchase flow starts. It is kept so that onGetActivityResult can pass it
     * the payment results.
     */
    PayHelper payHelper;
    @Override
    public void onClick(View v) {
        Tools.hideSoftKeyboard(mContext);
        // The watcher has already filtered this text, so here it is only trimmed before it is
        // sent.
        final String strTemp = editText.getText().toString().trim();
        setName(strTemp);
    }

    @Override
    public void initTitleBarView() {
        showWindowSoftKeyboard();
        getTitleBar().setTitleText("更改昵称").setRightText("保存",this);
        tvRight = getTitleBar().getTvRight();
        tvRight.setTextColor(getResources().getColorStateList(R.color.send_textcolor));
        // Stays disabled until the watcher sees a valid name that differs from the current one.
        tvRight.setEnabled(false);
        editText = (EditText) findViewByID(R.id.et_name);
        // Enabled only in the profile success callback below.
        editText.setEnabled(false);
        editText.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strTemp = editText.getText().toString().trim();
                String filterStr = stringFilter(strTemp);
                // Calls setText only when filtering changed something. setText fires this watcher
                // again, and on that pass the text is unchanged, so the loop stops. For example
                // "ab!c" becomes "abc" with the cursor at 3.
                if (!strTemp.equals(filterStr)) {
                    editText.setText(filterStr);
                    editText.setSelection(filterStr.length());
                }
                // Before the profile loads mStrNick is null, so any non-empty text enables saving.
                if (filterStr.length() == 0 || filterStr.equals(mStrNick)) {
                    tvRight.setEnabled(false);
                    return;
                }
                tvRight.setEnabled(true);
            }
        });

        HashMap<String, String> mps = new HashMap<>();
        mps.put("uids", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20000", mps, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                UserInfoItem userInfoItem = JSON.parseObject(netEntity.data, UserInfoItem.class);
                mStrNick=userInfoItem.nickname;
                editText.setText(mStrNick);
                // Selecting all of the old name lets the first keystroke replace it.
                editText.selectAll();
                editText.setEnabled(true);
            }
        });
    }

    /**
     * 过滤输入文字的正则
     * @param str 输入的文字
     * @return 过滤后的文字
     */
    private String stringFilter(String str) {
        // Keeps ASCII letters, digits, CJK characters from U+4E00 to U+9FA5, underscore, dot and
        // hyphen, and removes everything else, including inner spaces. For example "小 明!" becomes
        // "小明".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5_.-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 向服务器发起修改名字请求
     * @param strTemp 用户输入的名字
     */
    private void setName(final String strTemp) {
        HashMap<String,String> params=new HashMap<>();
        params.put("nickname",strTemp);
        NetRequest.post("20026", params, NetParams.create().setiMessage(IMessage.noMessage), new NetCallbackImpl(){
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                super.onSuccess(netEntity);
                succ(strTemp);
            }
            @Override
            public void onError(NetEntity netEntity) throws Exception {
                String errMsg = netEntity.getMsg();
                try {
                    // Removes everything up to the first "]", so "[x]taken" becomes "taken". With
                    // no "]" the index is -1, substring(0) keeps the whole message, and a null
                    // message stays null because the exception is caught.
                    errMsg=errMsg.substring(errMsg.indexOf("]")+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int code=netEntity.getCode();
                switch (code){
                    case -2220:tiemeout(errMsg);break;
                    case -2230:buy(errMsg,netEntity.data);break;
                    // The nickname is taken, so the name the user submitted is shown in the
                    // dialog.
                    case -2240:change(strTemp);break;
                    default:ToastUtils.makeTextAndShow(errMsg);break;
                }
            }
        });

    }

    /**
     * 修改名字成功
     * @param strTemp 显示的名字
     */
    private void succ(final String strTemp) {
        CharSequence charSequence = ITextStyle.getTexts(
                ITextStyle.createDefaultText("您的新昵名称为 "),
                ITextStyle.create(strTemp).setColor(0xffdd4a4a)
        );
        SimpleDialog.create(mContext).setTvTitle("修改成功").setTvContent(charSequence).setSingleButton("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
            @Override
            public void onSingleClick(SimpleDialog dialog) {
                // After confirmation the new name goes back to the caller in the result intent and
                // the host activity closes.
                Intent intent=   AppLauncherUtils.getIntentOfParams(strTemp);
                mContext.setResult(Activity.RESULT_OK,intent);
                mContext.finish();
            }
        });
    }

    /**
     * 昵称被占用了
     * @param strTemp 被占用的昵称
     */
    private void change(String strTemp) {

        CharSequence charSequence = ITextStyle.getTexts(
                ITextStyle.createDefaultText("昵称 "),
                ITextStyle.create(strTemp).setColor(0xffdd4a4a),
                ITextStyle.createDefaultText(" 已被占用，请重新修改")
        );
        // Only informs the user, who stays on this screen to edit the name again.
        SimpleDialog.create(mContext).setTvContent(charSequence).setSingleButton("返回");
    }

    private void tiemeout(String errMsg) {
        SimpleDialog.create(mContext).setTvContent(errMsg).setSingleButton("确定");
    }

    /**
     * The money argument is the data of the error response. It becomes the price of the rename
     * card bought through PayHelper.
     */
    private void buy(String errMsg,final String money) {
        SimpleDialog.create(mContext).setTvContent(errMsg).setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
            @Override
            public void onRightClick(SimpleDialog dialog) {
                payHelper=PayHelper.create().setPriceId("29").setDescription("改名卡").setMoney(money).setGoodType(20).startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem payResultItem) {
                        // A successful payment marks the result OK and opens the coupon screen
                        // with request code 1000. The nickname is not sent again here.
                        if (payResultItem.isPaySuccess()){
                            mContext.setResult(Activity.RESULT_OK);
                            AppLauncherUtils.startFragment(mContext, MyCouponFragment.class,1000);
                        }
                    }
                });
            }
        });
    }


    @Override
    protected int setBodyID() {
        return R.layout.fragment_user_edit_name;
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        super.onGetActivityResult(isSuccess, requestCode, data);
        // PayHelper needs the activity results that the payment screens return in order to finish
        // its flow.
        if (payHelper!=null)
            payHelper.onGetActivityResult(requestCode,data);
    }
}
