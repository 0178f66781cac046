package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.robolectric.Robolectric;

/** Community tests: the app from its launcher, its singletons reset, users with a profile. */
abstract class CommunityTesting extends AppTesting {

    /** Like startApp, but keeps the main screen's controller (to pause it as leaving the app does). */
    static org.robolectric.android.controller.ActivityController<? extends Activity> startAppController() {
        // The splash screen starts the start screen, which in turn starts the main screen.
        Activity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        Activity start = next(splash);
        // The start screen queues the main intent later, so the test polls instead of reading it
        // at once.
        waitUntil("main screen", () -> org.robolectric.Shadows.shadowOf(start).peekNextStartedActivity() != null);
        android.content.Intent main = org.robolectric.Shadows.shadowOf(start).getNextStartedActivity();
        // The queued intent is reused so the main screen gets the extras the start screen set. The
        // controller is returned so a test can pause it.
        return Robolectric.buildActivity(com.ixvevel.qqsd.main.MainNewActivity.class, main).setup();
    }

    @org.junit.Before
    public void resetCommunityState() throws Exception {
        // the circle-rules notice is a process singleton that outlives one test
        java.lang.reflect.Field f = com.ixvevel.qqsd.chat.ChatNoticeUtil.class.getDeclaredField("util");
        // These are private statics. Setting them to null makes the next use build a fresh
        // instance.
        f.setAccessible(true);
        f.set(null, null);
        // so is the post draft
        java.lang.reflect.Field draft = com.ixvevel.qqsd.chat.send.PostData.class.getDeclaredField("sInstance");
        draft.setAccessible(true);
        draft.set(null, null);
        // the app-wide time of the last reply (one reply per 5 s) lives in memory too
        com.ixvevel.qqsd.lib.user.AppSaveData.getAppConst().sendReply = 0;
    }

    /** Logs in a user of users.json and keeps the profile the login screens keep (level, vip...). */
    static void loginWith(String uid, String profileJson) {
        loginAs(uid);
        // The profile JSON must map onto UserInfoItem fields; keys it does not know are not
        // checked.
        com.ixvevel.qqsd.lib.user.AppSaveData.getInstance().setUserInfoItem(
                com.alibaba.fastjson.JSON.parseObject(profileJson, com.ixvevel.qqsd.usercenter.UserInfoItem.class));
    }

    /** Long-presses the list row showing the text. */
    static void longPressRow(View root, String text) {
        View v = row(root, text);
        // The row's direct parent must be the list; otherwise the cast throws ClassCastException.
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        // Calls the listener directly and fails with a NullPointerException if the list has none.
        list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
    }

    /** A 1x1 GIF file, as a picked picture. */
    static java.io.File tinyGif(String prefix) throws java.io.IOException {
        java.io.File gif = java.io.File.createTempFile(prefix, ".gif");
        // Held as ints because values above 0x7F are not byte literals; each is narrowed to a byte
        // below.
        int[] bytes = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0x21, 0xF9, 4, 1, 0, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        java.nio.file.Files.write(gif.toPath(), b);
        return gif;
    }

    /** The fragment screen the activity started last (without building it), or null. */
    static String startedFragment(Activity from) {
        // The activity is tried first, then the application, which is where screens opened by app
        // links are started.
        android.content.Intent i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (i == null) {
            i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Null when nothing was started or the intent names no fragment.
        return i == null ? null : i.getStringExtra(com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity.KEY_FRAGMENT_CLASS);
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        // Fails with the id's resource name instead of a NullPointerException.
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
    }
}
