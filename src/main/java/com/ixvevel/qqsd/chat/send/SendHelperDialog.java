/*
 * Shows a full-screen dialog built from dialog_send_helper with cancelling turned off; it is
 * closed through the tv_send_helper_ok view, which setClickIDs wires to onClick.
 */
package com.ixvevel.qqsd.chat.send;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

/**
 * 第一次进入发帖页时显示的操作说明，铺满屏幕，点“我知道了”关闭。
 */
public class SendHelperDialog extends IBaseDialog {

    public SendHelperDialog(Context context) {
        super(context);
        setFullScreen();
        setCancelable(false);
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_send_helper;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_send_helper_ok};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_helper_ok) {
            dismiss();
        }
    }
}
