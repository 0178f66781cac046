/*
 * Hosts one Fragment as a full-screen page. getFragment restores the Fragment by tag after
 * recreation, or creates it by reflection from the intent's class name, and caches it. Back
 * presses, activity results, finish, status bar style and background are handed to the Fragment
 * when it implements the matching interface. The bottom exit animation plays when the launch asked
 * for it.
 */
package com.ixvevel.qqsd.lib.base.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.theme.ITheme;

/**
 * 把一个 Fragment 当整屏打开的容器（AppLauncher / AppLauncherUtils 打开）。
 * intent 里：KEY_FRAGMENT_CLASS 是 Fragment 的类名，"id1"、"id2"… 是页面参数（也作为 Fragment 的 arguments），
 * KEY_PAGER_INDEX 是 ViewPager 页面的初始页，KEY_ANIM_TYPE 是切换动画。
 * 返回键、页面结果、窗口背景和状态栏都交给 Fragment 决定。
 */
public class FragmentContainerActivity extends IBaseActivity {
    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    public static final String KEY_ANIM_TYPE = "anim_type";
    public static final String KEY_PAGER_INDEX = "pager_index";
    /**
     * The fixed tag lets the FragmentManager find the restored Fragment after recreation.
     */
    private static final String TAG_FRAGMENT = "container_fragment";

    private Fragment fragment;

    @Override
    public int setLayoutID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        Fragment f = getFragment();
        // Skips the add when the Fragment was restored already, so it is never added twice.
        if (!f.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, f, TAG_FRAGMENT)
                    .commit();
        }
    }

    /**
     * 承载的 Fragment；重建时用 FragmentManager 恢复的那个
     */
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }
        if (fragment == null) {
            String name = getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
            try {
                // Requires a public no-argument constructor. A missing or wrong class name fails
                // the page with the name in the message.
                fragment = (Fragment) Class.forName(name).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("无法创建页面 " + name, e);
            }
            Bundle extras = getIntent().getExtras();
            if (extras != null && fragment.getArguments() == null) {
                // Every extra is copied, including the container's own keys, and only when the
                // Fragment has no arguments yet.
                fragment.setArguments(new Bundle(extras));
            }
            int pagerIndex = getIntent().getIntExtra(KEY_PAGER_INDEX, -1);
            // Applied only to view-pager pages, and only when the launcher set an index of 0 or
            // more.
            if (pagerIndex >= 0 && fragment instanceof IBaseViewPagerFragment) {
                ((IBaseViewPagerFragment) fragment).setInitPagerIndex(pagerIndex);
            }
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        Fragment f = getFragment();
        // The Fragment can return true to consume the back press, which keeps the activity open.
        if (f instanceof IBaseFragment && ((IBaseFragment) f).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getFragment();
        if (f instanceof IBaseFragment) {
            ((IBaseFragment) f).onGetActivityResult(resultCode == RESULT_OK, requestCode, data);
        }
    }

    @Override
    public void finish() {
        // The isFinishing guard makes onFinish run only once, even if finish is called again.
        if (!isFinishing()) {
            Fragment f = getFragment();
            if (f instanceof IBaseFragment) {
                ((IBaseFragment) f).onFinish();
            }
        }
        super.finish();
        // Runs after super.finish, pairing with the slide-in the launcher set for ANIM_BOTTOM.
        if (getIntent().getIntExtra(KEY_ANIM_TYPE, AppLauncher.ANIM_DEFAULT) == AppLauncher.ANIM_BOTTOM) {
            overridePendingTransition(0, R.anim.slide_out_bottom);
        }
    }

    @Override
    public boolean isStatusBarColor() {
        Fragment f = getFragment();
        // A Fragment implementing ITheme decides. Otherwise the activity's default applies.
        return f instanceof ITheme ? ((ITheme) f).isStatusBarColor() : super.isStatusBarColor();
    }

    @Override
    public boolean isStatusBarLightStyle() {
        Fragment f = getFragment();
        return f instanceof ITheme ? ((ITheme) f).isStatusBarLightStyle() : super.isStatusBarLightStyle();
    }

    @Override
    public int setBackgroundColor() {
        Fragment f = getFragment();
        return f instanceof ITheme ? ((ITheme) f).setBackgroundColor() : super.setBackgroundColor();
    }
}
