/*
 * Inflates layouts with or without a parent, sets a dialog window's width from AppDeviceInfo, and
 * reads trimmed EditText text.
 */
package com.ixvevel.qqsd.lib.utils;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

/**
 * View 工具
 */
public class ViewUtils {

    public static View getInflateView(Context context, @LayoutRes int layoutId) {
        // Inflated without a parent, so the layout_* attributes on the layout's root element are
        // not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 按 parent 的布局参数加载，不加入 parent
     */
    public static View getInflateView(ViewGroup parent, @LayoutRes int layoutId) {
        return getInflateView(parent, layoutId, false);
    }

    /**
     * @param attachToRoot true 时直接加入 parent，返回 parent
     */
    public static View getInflateView(ViewGroup parent, @LayoutRes int layoutId, boolean attachToRoot) {
        // With attachToRoot false, parent only supplies LayoutParams and the inflated root is
        // returned. With true, the result is parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    /**
     * 对话框窗口宽度设为屏幕宽度的 90%（AppDeviceInfo.mDialogWidth）
     */
    public static void setWindowDialogWidth(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width changes; height and every other window attribute are written back as
        // read.
        params.width = AppDeviceInfo.mDialogWidth;
        window.setAttributes(params);
    }

    /**
     * 输入框去掉首尾空白后的文字
     */
    public static String getEditTextTrimText(EditText editText) {
        // Returns "" when the field holds only whitespace.
        return editText.getText().toString().trim();
    }
}
