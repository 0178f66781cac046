package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** Community tests: the app from its launcher, and finding its fragments. */
abstract class CommunityTesting extends AppTesting {

    /** Starts the app as Android does (launcher, start screen) and returns the main screen. */
    static Activity startApp() {
        Activity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        Activity start = next(splash);
        return nextWhenStarted(start);
    }

    /** Like startApp, but keeps the main screen's controller (to pause it as leaving the app does). */
    static org.robolectric.android.controller.ActivityController<? extends Activity> startAppController() {
        Activity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        Activity start = next(splash);
        waitUntil("main screen", () -> org.robolectric.Shadows.shadowOf(start).peekNextStartedActivity() != null);
        android.content.Intent main = org.robolectric.Shadows.shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(com.ixvevel.qqsd.main.MainNewActivity.class, main).setup();
    }

    /** The first added fragment of the class, searched through child fragment managers. */
    static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        T f = find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), c);
        if (f == null) {
            throw new AssertionError("no fragment " + c.getSimpleName());
        }
        return f;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> c) {
        for (Fragment f : fragments) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
            if (f.isAdded()) {
                T t = find(f.getChildFragmentManager().getFragments(), c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @org.junit.Before
    public void resetCommunityState() throws Exception {
        // the circle-rules notice is a process singleton that outlives one test
        java.lang.reflect.Field f = com.ixvevel.qqsd.chat.ChatNoticeUtil.class.getDeclaredField("util");
        f.setAccessible(true);
        f.set(null, null);
        // so is the post draft
        java.lang.reflect.Field draft = com.ixvevel.qqsd.chat.send.PostData.class.getDeclaredField("sInstance");
        draft.setAccessible(true);
        draft.set(null, null);
        com.ixvevel.qqsd.lib.user.AppSaveData.getInstance().setUserInfoItem(new com.ixvevel.qqsd.usercenter.UserInfoItem());
        // the app-wide time of the last reply (one reply per 5 s) lives in memory too
        com.ixvevel.qqsd.lib.user.AppSaveData.getAppConst().sendReply = 0;
    }

    /** Logs in a user of users.json and keeps the profile the login screens keep (level, vip...). */
    static void loginWith(String uid, String profileJson) {
        loginAs(uid);
        com.ixvevel.qqsd.lib.user.AppSaveData.getInstance().setUserInfoItem(
                com.alibaba.fastjson.JSON.parseObject(profileJson, com.ixvevel.qqsd.usercenter.UserInfoItem.class));
    }

    /** The root view of the dialog shown last (fails when none shows). */
    static View dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        return d.getWindow().getDecorView();
    }

    /** The texts of the dialog shown last, or "" when none shows. */
    static String dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Clicks the view showing the text in the dialog shown last. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text + " in\n" + texts(root));
        }
        while (!v.performClick() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
    }

    /** Taps the list row (or grid cell) showing the text, as a finger does: the list's item click. */
    static void clickRow(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text + " in\n" + texts(root));
        }
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** Long-presses the list row showing the text. */
    static void longPressRow(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text + " in\n" + texts(root));
        }
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A 1x1 GIF file, as a picked picture. */
    static java.io.File tinyGif(String prefix) throws java.io.IOException {
        java.io.File gif = java.io.File.createTempFile(prefix, ".gif");
        int[] bytes = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0x21, 0xF9, 4, 1, 0, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        java.nio.file.Files.write(gif.toPath(), b);
        return gif;
    }

    /** Runs the main looper's clock forward (delayed posts). */
    static void later(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Waits until the activity starts another one (after a network answer), then builds it. */
    static Activity nextWhenStarted(Activity from) {
        waitUntil("next screen", () -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The fragment screen the activity started last (without building it), or null. */
    static String startedFragment(Activity from) {
        android.content.Intent i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (i == null) {
            i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return i == null ? null : i.getStringExtra(com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity.KEY_FRAGMENT_CLASS);
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
    }
}
