package com.ixvevel.qqsd.usercenter.login;

import android.content.Context;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 登录检查：未登录时按需打开登录页(LoginFragment)或提示
 */
public class LoginManager {
    /** 不需要返回结果 */
    private static final int NO_REQUEST = -1;

    public static boolean isLogin(Context context) {
        return AppSaveData.getUserVInfo().isOnLine();
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false
     */
    public static boolean isLoginAndRedict(Context context) {
        return isLoginAndRedict(context, NO_REQUEST);
    }

    /**
     * 同上；登录页关闭后以 requestCode 回到 onActivityResult(登录成功为 RESULT_OK)
     */
    public static boolean isLoginAndRedict(Context context, int requestCode) {
        if (isLogin(context)) {
            return true;
        }
        // Only opens the login page. A caller that gets false must stop its own action.
        LoginFragment.launchForRestult(context, requestCode);
        return false;
    }

    public static boolean isLoginAndRedictWithCode(Context context, int requestCode) {
        return isLoginAndRedict(context, requestCode);
    }

    /**
     * 已登录返回 true；未登录时只提示，返回 false
     */
    public static boolean isLoginAndRemind(Context context) {
        if (isLogin(context)) {
            return true;
        }
        // Shows a toast only and opens no page.
        ToastUtils.makeTextAndShow("请先登录");
        return false;
    }
}
