/*
 * Creates the live overlay once overlay permission is granted, and asks the user first when it is
 * not. The host screen calls onResumeCall on each resume: the static flag requests a fresh
 * attempt, and the instance flag makes the first resume after the settings screen try again, or
 * show a failure toast if permission is still missing.
 */
package com.ixvevel.qqsd.bye.live.floatview;

import android.content.Context;

import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.lib.utils.compat.SettingsCompat;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class FloatViewCheck {
    public static boolean isNeedReCreateFloatView = false;
    private Context mContext;
    private boolean isNeedCreadFloatViewAgan = false;


    public FloatViewCheck(Context context) {
        mContext = context;
    }

    public void onResumeCall() {
        if (isNeedReCreateFloatView) {
            // Each flag is cleared before acting so each request runs once.
            isNeedReCreateFloatView = false;
            checkPermissionAndCreateView();
        }
        if (isNeedCreadFloatViewAgan) {
            isNeedCreadFloatViewAgan = false;
            boolean canDrawOverlays = SettingsCompat.canDrawOverlays(mContext);
            if (!canDrawOverlays) {
                ToastUtils.makeTextAndShow("没有权限,创建Live悬浮窗失败！");
            } else {
                FloatViewManager.getInstence().createFloatView();
                FloatViewManager.getInstence().setIvHeadUrl(HostLiveInfo.getInstance().getZhuchiheadimg());
            }
        }
    }

    private void checkPermissionAndCreateView() {
        boolean canDrawOverlays = SettingsCompat.canDrawOverlays(mContext);
        if (!canDrawOverlays) {
            SimpleDialog.create(mContext)
                    .setTvContent("请在设置中打开“显示悬浮窗”权限，以启用Live悬浮窗形式")
                    .setBtnLeft("关闭").setBtnRight("去打开")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            SettingsCompat.manageDrawOverlays(mContext);
                            // Marked after opening settings so the return to this screen retries
                            // creation.
                            isNeedCreadFloatViewAgan = true;
                        }
                    });
        } else {
            FloatViewManager.getInstence().createFloatView();
            FloatViewManager.getInstence().setIvHeadUrl(HostLiveInfo.getInstance().getZhuchiheadimg());
        }
    }
}
