package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.alverification.ALVerificationDialog;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** User-centre tests: the app from its launcher, views by text, dialogs, the captcha page, screens opened for a result. */
abstract class UserTesting extends AppTesting {

    @Before
    public void resetSmsClock() {
        // the app keeps its 60 s SMS cooldown in a memory singleton, which outlives one test
        AppSaveData.getAppConst().smsTime = 0;
        AppSaveData.resetUserInfoItem();
    }

    /** Waits until a screen of the app (not the system's permission screen) was started. */
    static void waitForScreen() {
        waitUntil("a screen", () -> {
            skipPermissionScreens();
            return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    private static void skipPermissionScreens() {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent i = app.peekNextStartedActivity();
        while (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            app.getNextStartedActivity();
            i = app.peekNextStartedActivity();
        }
    }

    /** Starts the app as Android does (launcher, start screen), answers the permission explainer, returns the main screen. */
    static Activity startApp() {
        Activity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        Activity start = next(splash);
        waitUntil("main screen", () -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        Activity main = next(start);
        Dialog permission = dialog("需要获取以下权限");
        click(permission, "下一步");
        return main;
    }

    /** Logs the user in and opens the 我的 tab; returns the main screen once the tab shows the nickname. */
    static Activity mineTab(String uid) {
        loginAs(uid);
        Activity main = startApp();
        click(main, "我的");
        String nick = server.user(uid).getString("username");
        waitUntil("mine tab", () -> texts(mine(main)).contains(nick));
        return main;
    }

    static View mine(Activity main) {
        return fragment(main, com.ixvevel.qqsd.usercenter.UserMainFragmnet.class).getView();
    }

    /** From the 我的 tab, the settings icon (top right): the settings screen. */
    static Activity settings(Activity main) {
        mine(main).findViewById(R.id.tvRight).performClick();
        return next(main);
    }

    /** Adds a user to the backend's users.json (the backend reads it again). */
    static void addUser(String json) {
        com.alibaba.fastjson.JSONObject users = com.alibaba.fastjson.JSON.parseObject(read("users.json"),
                com.alibaba.fastjson.parser.Feature.OrderedField);
        users.getJSONArray("users").add(com.alibaba.fastjson.JSON.parseObject(json));
        write("users.json", users.toJSONString());
    }

    static String read(String relativePath) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(dataDir, relativePath).toPath()),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The H5 page (title, URL) a started WebViewFragment screen is to show. */
    static String webPage(Intent intent) {
        com.ixvevel.qqsd.main.mywebview.WebViewManager.ParamsBuilder p =
                (com.ixvevel.qqsd.main.mywebview.WebViewManager.ParamsBuilder) intent.getSerializableExtra("id1");
        return p.title + " " + p.absoluteUrl;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** AppTesting.next, past the system's permission screen (the main screen asks for permissions). */
    protected static Activity next(Activity from) {
        idle();
        skipPermissionScreens();
        return AppTesting.next(from);
    }

    /** Waits for the showing dialog that shows the text (the latest such). */
    static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("dialog " + text, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether a showing dialog shows the text. */
    static boolean isShowing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the backend answered an SMS-code request for the mobile in this test; returns the code it issued. */
    static String issuedCode(String mobile) {
        waitUntil("SMS code for " + mobile, () -> server.requests("soccer/sendmsg").stream()
                .anyMatch(r -> mobile.equals(r.param("mobile")) && r.code != 0));
        return server.smsCode(mobile);
    }

    static void click(Dialog d, String text) {
        click(d.getWindow().getDecorView(), text);
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the view that shows the text (or has that id name), or the nearest parent that takes clicks. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view " + text + " in\n" + texts(root));
        }
        while (!v.performClick() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                // a list row: the list reports the item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = (View) v.getParent();
        }
        idle();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v.getId() > 0 && v.getId() != View.NO_ID) {
            try {
                if (text.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    return v;
                }
            } catch (RuntimeException ignored) {
                // ids set by code (list positions) have no name
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Types into the edit field with the id, as a keyboard would (the field's watchers run). */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.requestFocus();
        et.setText(text);
        idle();
    }

    /** The captcha page answers (code "100" passes) as its H5 page does, through the app's JS bridge. */
    static void captchaAnswers(String code) {
        ALVerificationDialog captcha = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ALVerificationDialog && d.isShowing()) {
                captcha = (ALVerificationDialog) d;
            }
        }
        if (captcha == null) {
            throw new AssertionError("no captcha dialog");
        }
        WebView web = captcha.findViewById(R.id.webView);
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("qqsdAndroid");
        try {
            Method cmd = bridge.getClass().getMethod("cmd", String.class, String.class);
            cmd.setAccessible(true);
            cmd.invoke(bridge, "alverification", "{\"code\":\"" + code + "\"}");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** Closes the captcha dialog with its close icon, before the page answered. */
    static void captchaClose() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ALVerificationDialog && d.isShowing()) {
                d.findViewById(R.id.ivclose).performClick();
            }
        }
        idle();
    }

    /** The URL the captcha dialog's page was loaded from. */
    static String captchaUrl() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ALVerificationDialog) {
                return Shadows.shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl();
            }
        }
        throw new AssertionError("no captcha dialog");
    }

    /** The fragment class a started container activity is to show. */
    static String fragmentOf(Intent intent) {
        return intent.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS);
    }

    /** The fragment of the class shown in the container activity. */
    static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError("no fragment " + c.getSimpleName());
    }

    /** Hands the result the activity finished with to the one that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = Shadows.shadowOf(to).getNextStartedActivityForResult();
            if (started == null) {
                throw new AssertionError("not started for a result from " + to);
            }
        } while (!started.intent.filterEquals(from.getIntent())
                || !java.util.Objects.equals(fragmentOf(started.intent), fragmentOf(from.getIntent())));
        // by the recorded request code: the screens share one container activity, so their intents look alike
        Shadows.shadowOf(to).callOnActivityResult(started.requestCode,
                Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
        idle();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock forward (delayed posts, countdowns). */
    static void later(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
