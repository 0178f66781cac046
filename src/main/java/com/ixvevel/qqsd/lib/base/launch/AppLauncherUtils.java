/*
 * Gives static shortcuts over AppLauncher and packs page parameters into an intent. The same
 * packing builds a result intent for a page to return.
 */
package com.ixvevel.qqsd.lib.base.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 打开页面的快捷方法。参数依次放进 intent 的 "id1"、"id2"…，
 * 页面里用 mContext.getIntent().getXxxExtra("id1") 读；页面结果用 getIntentOfParams 组装。
 */
public class AppLauncherUtils {

    /**
     * 把参数依次放进 "id1"、"id2"…
     */
    static void putParams(Intent intent, Object... args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            // Keys start at 1, so arguments (a, b) go in as "id1" and "id2".
            String key = "id" + (i + 1);
            Object arg = args[i];
            // Null goes in as a null Serializable. A value that is both Serializable and
            // Parcelable is stored as Serializable, because that check comes first.
            if (arg == null || arg instanceof Serializable) {
                intent.putExtra(key, (Serializable) arg);
            } else if (arg instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) arg);
            } else {
                // Any other type stops the launch with an exception instead of dropping the value.
                throw new RuntimeException("传递数据类型不对，必需是序列化数据");
            }
        }
    }

    /**
     * 页面结果：参数依次放进 "id1"、"id2"…
     */
    public static Intent getIntentOfParams(Object... args) {
        Intent intent = new Intent();
        putParams(intent, args);
        return intent;
    }

    public static void startFragment(Context context, Class<? extends Fragment> clazz, Object... args) {
        AppLauncher.withFragment(context, clazz).setObjs(args).launch();
    }

    /**
     * 结果回到 context（必须是 Activity）的 onActivityResult
     */
    public static void startFragmentForRestult(Context context, Class<? extends Fragment> clazz, int requestCode, Object... args) {
        // The result reaches onActivityResult only if the context is an Activity, because launch
        // ignores the request code otherwise.
        AppLauncher.withFragment(context, clazz).setObjs(args).launch(requestCode);
    }

    /**
     * 打开 ViewPager 页面并显示第 pagerIndex 页
     */
    public static void startFragmentWithPager(Context context, Class<? extends Fragment> clazz, int pagerIndex, Object... args) {
        AppLauncher.withFragment(context, clazz).setPagerIndex(pagerIndex).setObjs(args).launch();
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz, Object... args) {
        AppLauncher.withActivity(context, clazz).setObjs(args).launch();
    }
}
