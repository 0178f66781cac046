/*
 * Wraps an ALVerificationDialog for a phone number and a type, and turns the dialog's isSuccess
 * value at dismissal into listener callbacks. Callers chain create, add and show. add must come
 * first, because show builds the dialog from phone and type, and the dismiss handler calls the
 * listener without a null check. Each dismissal ends by calling onDestroy on the dialog.
 */
package com.ixvevel.qqsd.usercenter.jiyan;

import android.content.Context;
import android.content.DialogInterface;

import com.ixvevel.qqsd.common.alverification.ALVerificationDialog;
import com.ixvevel.qqsd.util.log.LogUitls;

public class Al_manmachine {

    private static String TAG = "al_manmachine";

    ALVerificationDialog alVerificationDialog;
    Context mContext;
    public String phone;
    private int type = 1;
    public static final int TYPE_DENGLU = 2;
    CallbackListener mCallbackListener;
    boolean isneedGt = true;

    public interface CallbackListener {
        void onManMachineFail(String errorMsg);

        void onFinalResult(boolean onOkorFail, String phone, String errorMsg);
    }

    public Al_manmachine(Context pContext) {
        mContext = pContext;
    }

    public static Al_manmachine create(Context pContext) {
        return new Al_manmachine(pContext);
    }

    /**
     * Stores the phone, type and listener for the next show, and returns this so the call can be
     * chained after create.
     */
    public Al_manmachine add(String pPhone, int pType, CallbackListener pListener) {
        phone = pPhone;
        type = pType;
        mCallbackListener = pListener;
        return this;
    }

    public void show() {
        init();
    }

    private void init() {

        {
            // Each show builds a new dialog, replacing the one held in the field.
            alVerificationDialog = new ALVerificationDialog(mContext);
            alVerificationDialog.setMyWebViewdata(type + "", phone);
            alVerificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 0: not verified, 1: success, 2: failure
                    int isSuccess = alVerificationDialog.isSuccess;
                    // A value of 1 or 2 reports onFinalResult with true or false and an empty
                    // message. A value of 0 reports onManMachineFail instead, and any other value
                    // calls no listener.
                    if (isSuccess == 1) {
                        setgopOnResultData(true, "");
                    } else if (isSuccess == 2) {
                        LogUitls.print("invoke_alVerificationDialog", "ALVerificationDialog.typ_Fail");
                        setgopOnResultData(false, "");
                    } else if (isSuccess == 0) {
                        mCallbackListener.onManMachineFail("");
                    }
                    colseGeetest();
                }
            });
            alVerificationDialog.show();
        }
    }


    /**
     * Passes the stored phone along with the outcome.
     */
    private void setgopOnResultData(boolean isSuccess, String errorMsg) {
        mCallbackListener.onFinalResult(isSuccess, phone, errorMsg);
    }

    private void colseGeetest() {
        if (null != alVerificationDialog) {
            alVerificationDialog.onDestroy();
        }
    }

}
