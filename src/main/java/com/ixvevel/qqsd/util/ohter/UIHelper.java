/*
 * Wraps a non-cancelable loading dialog bound to an Activity. It sets the dialog's message text
 * and shows or dismisses it only while the Activity is not finishing.
 */
package com.ixvevel.qqsd.util.ohter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class UIHelper {
    private static final String defaultString = "请稍后...";
    Dialog dialog;
    Activity activity;
    TextView textView;

    public UIHelper(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException.
        activity = (Activity) context;
        this.dialog =new IBaseDialog(context,R.style.LucencyDialog) {
            @Override
            public int setLayoutID() {
                return R.layout.view_loading_dialog;
            }

            @Override
            protected int setWindowAnimation() {
                return R.style.dialogAnimFadeinFadeout;
            }

        };
        // Touching outside the dialog does not dismiss it.
        this.dialog.setCanceledOnTouchOutside(false);
        textView = (TextView) this.dialog.findViewById(R.id.textView);
    }


    public void showDialogForLoading(String message) {
        // The text is updated even when the dialog is not shown, so a later show uses the latest
        // message.
        textView.setText(message);
        if (isValidContext()){
            this.dialog.show();
        }
    }

    public void showDialogForLoading() {
        showDialogForLoading(defaultString);
    }


    /**
     * 关闭加载 dialog
     */
    public void dismiss() {
        if (isValidContext())
            this.dialog.dismiss();
    }

    private boolean isValidContext() {
        return !activity.isFinishing();
    }
}
