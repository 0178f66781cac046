/*
 * Adds keyboard handling to the base dialog. The window resizes for the soft keyboard. show()
 * focuses the chosen EditText and asks for the keyboard on a later UI pass, and dismiss() hides
 * the keyboard before the window goes away.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvevel.qqsd.R;

/**
 * 带输入框的对话框：显示时输入框获得焦点并弹出软键盘，关闭时收起软键盘。
 */
public abstract class IBaseEditDialog extends IBaseDialog {

    private EditText focusEditText;

    public IBaseEditDialog(Context context) {
        this(context, R.style.dialogThemeBase);
    }

    public IBaseEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            // The window shrinks above the soft keyboard, so the input and buttons stay visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 显示对话框时获得焦点的输入框
     */
    public void setFocusEditText(EditText editText) {
        this.focusEditText = editText;
    }

    @Override
    public void show() {
        // The dialog must be showing before focus is requested, or the EditText has no window to
        // focus in.
        super.show();
        if (focusEditText != null) {
            focusEditText.requestFocus();
            final EditText editText = focusEditText;
            // Posting defers the keyboard request until after show() returns, when the view is
            // attached to the shown window.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    /**
     * 收起软键盘
     */
    public void hideSoftKeyboard() {
        // Falls back to whatever view has focus when no EditText was set. With neither, it does
        // nothing.
        View view = focusEditText != null ? focusEditText : getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard first, while the view still has a valid window token.
        hideSoftKeyboard();
        super.dismiss();
    }
}
