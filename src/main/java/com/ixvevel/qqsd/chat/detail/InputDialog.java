/*
 * Dialog with a title and one text field, sized to the app's shared dialog width. The caller sets
 * the title and a callback. OK trims the text, closes the dialog, then passes the text to the
 * callback, even when the text is empty. Cancel only closes the dialog.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

/**
 * 输入一段文字的对话框：标题 + 输入框 + 取消/确定，确定时关闭并把输入的文字交给回调。
 */
public class InputDialog extends IBaseEditDialog {

    private TextView tvTitle;
    private EditText etInput;
    private IComCallBacks<String> comCallBacks;

    public InputDialog(Context context) {
        super(context);
        tvTitle = findViewByID(R.id.tv_input_title);
        etInput = findViewByID(R.id.et_input);
        setFocusEditText(etInput);
        Window window = getWindow();
        // getWindow may return null, and then the layout's default width is kept.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppDeviceInfo.mDialogWidth;
            window.setAttributes(params);
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_input;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_input_cancel, R.id.tv_input_ok};
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setComCallBacks(IComCallBacks<String> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_input_cancel) {
            dismiss();
        } else if (id == R.id.tv_input_ok) {
            // The text is read before dismiss, and the callback runs only after the dialog is
            // closed.
            String text = etInput.getText().toString().trim();
            dismiss();
            // Without a callback, OK just closes the dialog and the text is discarded.
            if (comCallBacks != null) {
                comCallBacks.call(text);
            }
        }
    }
}
