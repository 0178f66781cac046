/*
 * Builds and fires the intent that opens a page. A Fragment page goes into
 * FragmentContainerActivity, with the class name, animation and optional pager index as extras. An
 * Activity page targets its class directly. Both put their parameters under the keys "id1", "id2"
 * and so on. Configure with the chained setters, then call launch.
 */
package com.ixvevel.qqsd.lib.base.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;

/**
 * 打开页面：
 * AppLauncher.withFragment(ctx, XFragment.class).setObjs(a, b).setAnimType(0).launch([requestCode])
 * AppLauncher.withActivity(ctx, XActivity.class).setObjs(a).launch([requestCode])
 * 参数依次放进 intent 的 "id1"、"id2"…；Fragment 由 FragmentContainerActivity 承载。
 */
public class AppLauncher {
    /**
     * 从底部滑入、滑出
     */
    public static final int ANIM_BOTTOM = 0;
    /**
     * 系统默认切换动画
     */
    public static final int ANIM_DEFAULT = -1;

    private final Context context;
    private final Class<?> clazz;
    private final boolean isFragment;
    private Object[] objs;
    /**
     * ANIM_DEFAULT (-1) leaves the system transition. Only ANIM_BOTTOM changes anything.
     */
    private int animType = ANIM_DEFAULT;
    /**
     * -1 means unset, and no pager extra is added.
     */
    private int pagerIndex = -1;

    private AppLauncher(Context context, Class<?> clazz, boolean isFragment) {
        this.context = context;
        this.clazz = clazz;
        this.isFragment = isFragment;
    }

    public static AppLauncher withFragment(Context context, Class<? extends Fragment> clazz) {
        return new AppLauncher(context, clazz, true);
    }

    public static AppLauncher withActivity(Context context, Class<? extends Activity> clazz) {
        return new AppLauncher(context, clazz, false);
    }

    /**
     * 页面参数，依次为 "id1"、"id2"…，必须是 Serializable 或 Parcelable
     */
    public AppLauncher setObjs(Object... objs) {
        this.objs = objs;
        return this;
    }

    /**
     * 切换动画：0 从底部滑入（关闭时滑出），默认为系统动画
     */
    public AppLauncher setAnimType(int animType) {
        this.animType = animType;
        return this;
    }

    /**
     * ViewPager 页面一开始显示第几页
     */
    public AppLauncher setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
        return this;
    }

    public Intent createIntent() {
        Intent intent;
        if (isFragment) {
            intent = new Intent(context, FragmentContainerActivity.class);
            // Passes the class name, not the class, so the container can build the Fragment by
            // reflection.
            intent.putExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS, clazz.getName());
            intent.putExtra(FragmentContainerActivity.KEY_ANIM_TYPE, animType);
            if (pagerIndex >= 0) {
                intent.putExtra(FragmentContainerActivity.KEY_PAGER_INDEX, pagerIndex);
            }
        } else {
            intent = new Intent(context, clazz);
        }
        // Fragment and Activity intents both get the "idN" parameters. For a Fragment they later
        // become its arguments.
        AppLauncherUtils.putParams(intent, objs);
        return intent;
    }

    public void launch() {
        launch(-1);
    }

    /**
     * @param requestCode 小于0时不要结果；context 不是 Activity 时也拿不到结果
     */
    public void launch(int requestCode) {
        Intent intent = createIntent();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            // Sets only the enter animation. The container plays the matching exit when it
            // finishes.
            if (animType == ANIM_BOTTOM) {
                activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        } else {
            // A context that is not an Activity needs a new task, and it gets neither a result nor
            // the bottom animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
