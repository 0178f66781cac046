/*
 * Makes a dialog sit at the bottom of the screen at full width. It closes on an outside tap and
 * slides in and out through its window animation style.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixvevel.qqsd.R;

/**
 * 从屏幕底部弹出、与屏幕同宽的对话框
 */
public abstract class IBaseBottomDialog extends IBaseDialog {

    public IBaseBottomDialog(Context context) {
        // Always uses the base dialog theme, so this class offers no way to choose another theme.
        super(context, R.style.dialogThemeBase);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // MATCH_PARENT is needed here, because the window otherwise sizes to the content.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int setWindowAnimation() {
        // Read by the IBaseDialog constructor and applied to the window.
        return R.style.dialogAnimBottominBottomout;
    }
}
