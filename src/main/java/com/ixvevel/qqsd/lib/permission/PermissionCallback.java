/*
 * Base callback for permission requests; subclasses supply onPermissionGranted. By default, both
 * denial hooks show a non-cancelable dialog that lists the missing permissions as readable labels.
 * Its right button opens the app's details settings page. setContext must run before a denial
 * hook, because the dialogs and the settings jump use that context. The required-permission
 * variant's left button finishes the activity, so the context must then be an IBaseActivity.
 */
package com.ixvevel.qqsd.lib.permission;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;

import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionCallback {

    /**
     * PermissionHelper sets this to the requesting activity before any hook fires.
     */
    Context mContext;

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 权限均同意时回调
     */
    public abstract void onPermissionGranted();

    /**
     * Hook for optional permissions: the left button 取消 gets no handler here, so the user stays on
     * the current screen.
     */
    public void onPermissionDenied(List<String> permissions) {
        SimpleDialog.create(mContext)
                .setTvTitle("缺少必要权限")
                .setTvContentGravity(Gravity.LEFT)
                .setTvContent(String.format("请点击\"设置\"-\"权限\"-打开以下权限:\n%s", listPermissions2String(permissions)))
                .setBtnLeft("取消")
                .setBtnRight("设置")
                .setCancelableDialog(false)
                .setBtnRightTextColor(0xffdd4a4a)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        GoUtils.goAppDetailsSetting(PermissionCallback.this.mContext);
                    }
                });
    }

    /**
     * Hook for required permissions: the left button 退出应用 finishes the current activity instead of
     * leaving the user on it.
     */
    public void onRequisitePermissionDenied(List<String> permissions) {
        SimpleDialog.create(mContext)
                .setTvTitle("缺少必要权限")
                .setTvContentGravity(Gravity.LEFT)
                .setTvContent(String.format("请点击\"设置\"-\"权限\"-打开以下权限:\n%s", listPermissions2String(permissions)))
                .setBtnLeft("退出应用")
                .setBtnRight("继续设置")
                .setCancelableDialog(false)
                .setBtnRightTextColor(0xffdd4a4a)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        GoUtils.goAppDetailsSetting(PermissionCallback.this.mContext);
                    }

                    @Override
                    public void onLeftClick(SimpleDialog dialog) {
                            ((IBaseActivity)PermissionCallback.this.mContext).finish();
                    }
                });
    }


    /**
     * Maps each name to its label and drops repeats, then joins the labels with newlines. For
     * example, denying both fine and coarse location yields a single 定位 line.
     */
    private static String listPermissions2String(List<String> permissions) {
        List<String> temp = new ArrayList<>(permissions.size());
        for (String s : permissions) {
            String s2 = permission2String(s);
            if (!temp.contains(s2)) {
                temp.add(s2);
            }
        }
        return Tools.listString2String(temp, "\n");
    }

    private static String permission2String(String permission) {
        String msg;
        // Permissions from the same group share one label. Unlisted permissions map to an empty
        // string, and several of them collapse into one such entry.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                msg = "定位";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                msg = "读写手机存储";
                break;
            case Manifest.permission.CAMERA:
                msg = "相机";
                break;
            case Manifest.permission.RECORD_AUDIO:
                msg = "录音";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                msg = "获取手机信息(或电话)";
                break;
            case Manifest.permission.INTERNET:
                msg = "请求网络权限";
                break;
            default:
                msg = "";
                break;
        }

        return msg;
    }

}
