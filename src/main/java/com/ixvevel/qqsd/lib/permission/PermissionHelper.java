/*
 * Builder-style wrapper that requests an activity's permissions through RxPermissions and routes
 * the outcome to a PermissionCallback. create takes the context and setPermissions stores the
 * names. request or requisiterequest then stores the callback, gives it the activity and
 * subscribes; below Android 6.0 they report success at once. The emitted list of Permission
 * results is reduced to the denied names. An empty list calls onPermissionGranted; otherwise the
 * optional or the required denial hook runs. hasPermissions is a separate static check against the
 * application context.
 */
package com.ixvevel.qqsd.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public Activity activity;
    public String[] permissions;
    public PermissionCallback permissionCallback;//权限结果回调

    /**
     * @param context 发起申请的activity
     */
    public static PermissionHelper create(Context context) {
        return new PermissionHelper(context);
    }

    private PermissionHelper(Context context) {
        // The cast expects an Activity, and any other Context throws ClassCastException. A null
        // context leaves activity null, so later requests are ignored.
        activity = (Activity)context;
    }

    /**
     * 传入要申请的权限
     */
    public PermissionHelper setPermissions(String... permissions) {
        // Call this before request, because the stored array is what gets passed to
        // requestListPermissons.
        this.permissions = permissions;
        return this;
    }

    /**
     * 如果你不需要任何回调，就直接调用此方法即可
     */
    public void request() {
        // With a null callback the request still goes out, but handCallback returns at once when
        // the result arrives.
        request(null);
    }

    /**
     * 发起请求权限
     */
    public void request(PermissionCallback permissionCallback) {
        // activity对象为空，直接无视请求
        if (activity == null) return;
        // The callback is kept on the helper so handCallback can reach it when the result arrives
        // later; another request on the same helper replaces it.
        this.permissionCallback = permissionCallback;
        if (permissionCallback != null) {
            permissionCallback.setContext(activity);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//在Android系统版本在6.0以下，权限默认都是同意的!
            if (permissionCallback != null)
                permissionCallback.onPermissionGranted();
            return;
        }
        new RxPermissions(activity)

                .requestListPermissons(permissions)

                .subscribe(this::handCallback);
    }

    private void handCallback(List<Permission> permissions) {
        if (permissionCallback == null) return;
        List<String> requestPermissions = new ArrayList<>(permissions.size());

        for (Permission permission : permissions) {//在permissions队列中，用户拒绝了部分权限
            if (!permission.granted) {//false表示拒绝
                /*
                拒绝
                    shouldShowRequestPermissionRationale=true(可再次申请)
                拒绝并勾选不再提醒
                    shouldShowRequestPermissionRationale=false
                */
                requestPermissions.add(permission.name);
            }
        }
        if (requestPermissions.isEmpty()) {//在permissions队列中，权限还是全部同意了！
            try {
                // An exception thrown by the granted hook is caught and reported with the
                // tips_fail_intent toast instead of propagating.
                permissionCallback.onPermissionGranted();
            } catch (Exception e) {
                ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
            }
        } else {
            // Denied names keep the order of the result list; for example, requesting CAMERA and
            // RECORD_AUDIO with only audio refused passes [RECORD_AUDIO].
            permissionCallback.onPermissionDenied(requestPermissions);
        }
    }

    /**
     * Same flow as request, for permissions the screen needs: a refusal goes to
     * onRequisitePermissionDenied, whose default dialog can close the activity.
     */
    public void requisiterequest(PermissionCallback permissionCallback) {
        // activity对象为空，直接无视请求
        if (activity == null) return;
        this.permissionCallback = permissionCallback;
        if (permissionCallback != null) {
            permissionCallback.setContext(activity);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionCallback != null)
                permissionCallback.onPermissionGranted();
            return;
        }
        new RxPermissions(activity).requestListPermissons(permissions)
                .subscribe(permissions -> {
                    // Reads the field rather than the parameter, so the callback held on the
                    // helper when the result arrives is the one used.
                    if (this.permissionCallback == null) return;
                    List<String> requestPermissions = new ArrayList<>(permissions.size());
                    for (Permission permission : permissions) {
                        if (!permission.granted) {//false表示拒绝
                            requestPermissions.add(permission.name);
                        }
                    }
                    if (requestPermissions.isEmpty()) {
                        try {
                            this.permissionCallback.onPermissionGranted();
                        } catch (Exception e) {
                            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                        }
                    } else {
                        this.permissionCallback.onRequisitePermissionDenied(requestPermissions);
                    }
                });
    }

    // 判断是否有全部权限
    public static boolean hasPermissions(String... permissions) {
        // Before Android 6.0 permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result = true;
        if (App.getContext() == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Apps targeting 6.0 or later use runtime permissions, so each name is checked and the
        // first missing one returns false; an empty list returns true.
        if (App.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // In targetSdk 23, use SDK and PackageManager.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(App.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            // For older targets only the first name is checked, through PermissionChecker, which
            // also considers app-op state; an empty list returns true.
            String permission = permissions.length > 0 ? permissions[0] : null;
            if (permission != null && PermissionChecker.checkSelfPermission(App.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }

}
