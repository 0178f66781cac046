package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.alverification.ALVerificationDialog;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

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
        // Permission screens are dropped on every poll, so the wait ends only on a screen of the
        // app.
        waitUntil("a screen", () -> {
            skipPermissionScreens();
            return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    private static void skipPermissionScreens() {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent i = app.peekNextStartedActivity();
        // Permission requests are implicit intents (no component) with this action. The loop stops
        // at the first other intent or when none is left.
        while (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            app.getNextStartedActivity();
            i = app.peekNextStartedActivity();
        }
    }

    /** Starts the app (startApp) and answers the permission explainer; returns the main screen. */
    static Activity startAppAndAllow() {
        Activity main = startApp();
        // The permission explainer is answered first; no other dialog comes before it.
        click(waitForDialog("需要获取以下权限"), "下一步");
        return main;
    }

    /** Logs the user in and opens the 我的 tab; returns the main screen once the tab shows the nickname. */
    static Activity mineTab(String uid) {
        loginAs(uid);
        Activity main = startAppAndAllow();
        click(main, "我的");
        // The nickname comes from the backend user's "username" field.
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

    /** The H5 page (title, URL) a started WebViewFragment screen is to show. */
    static String webPage(Intent intent) {
        com.ixvevel.qqsd.main.mywebview.WebViewManager.ParamsBuilder p =
                (com.ixvevel.qqsd.main.mywebview.WebViewManager.ParamsBuilder) intent.getSerializableExtra("id1");
        // Title and URL are joined by one space; callers match with startsWith.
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

    /** Waits until the backend answered an SMS-code request for the mobile in this test; returns the code it issued. */
    static String issuedCode(String mobile) {
        waitUntil("SMS code for " + mobile, () -> server.requests("soccer/sendmsg").stream()
                .anyMatch(r -> mobile.equals(r.param("mobile")) && r.code != 0));
        return server.smsCode(mobile);
    }

    /** As AppTesting.click (the view showing the text, else the one with that id name), then runs what the click posted. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        // Ids go by name (e.g. "tv_buycoin"), used when no view shows the text.
        clickView(root, v != null ? v : byId(root, text), text);
        idle();
    }

    protected static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    protected static void click(Dialog d, String text) {
        click(d.getWindow().getDecorView(), text);
    }

    /** Types into the edit field with the id, as a keyboard would (the field's watchers run). */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        // Focus is taken first, as a keyboard would.
        et.requestFocus();
        et.setText(text);
        idle();
    }

    /** The captcha page answers (code "100" passes) as its H5 page does, through the app's JS bridge. */
    static void captchaAnswers(String code) {
        ALVerificationDialog captcha = null;
        // If several captcha dialogs are showing, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ALVerificationDialog && d.isShowing()) {
                captcha = (ALVerificationDialog) d;
            }
        }
        if (captcha == null) {
            throw new AssertionError("no captcha dialog");
        }
        WebView web = captcha.findViewById(R.id.webView);
        // The bridge is reached by its JS name, and cmd is called by reflection on its runtime
        // class.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("qqsdAndroid");
        try {
            Method cmd = bridge.getClass().getMethod("cmd", String.class, String.class);
            cmd.setAccessible(true);
            // Payload as the page sends it, e.g. {"code":"100"}.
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
            // Unlike the other captcha helpers, this one takes the first captcha dialog even if it
            // is no longer showing.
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

    /** Hands the result the activity finished with to the one that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            // Other starts are skipped until one matches; if none is left, the test fails.
            // filterEquals ignores extras, so the fragment class is compared separately.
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
        // Runs everything posted to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
