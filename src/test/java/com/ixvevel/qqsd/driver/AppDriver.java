package com.ixvevel.qqsd.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

/**
 * The start command: starts the stand-in backend with a data folder, starts the app in Robolectric
 * from its launcher activity as Android would, prints the screen it reaches and then reads commands
 * from standard input: show, click &lt;view id or text&gt;, type &lt;view id&gt; &lt;text&gt;,
 * page &lt;command&gt; &lt;json&gt; (what the showing H5 page sends the app), back, wait &lt;ms&gt;, quit. Run it as README says (not a test: surefire doesn't pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class AppDriver {
    private static String dataDir = "stubs/server/data";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args) {
        if (args.length > 0) {
            dataDir = args[0];
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(AppDriver.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(new File(dataDir)).start();
        System.setProperty(BaseAppConfig.SERVER_SETTING, server.getBaseUrl());
        try {
            stack.push(Robolectric.buildActivity(LogoSplashActivity.class).setup());
            settle(1500);
            for (int i = 0; i < 60 && top() instanceof com.ixvevel.qqsd.start.StartNewActivity; i++) {
                settle(250);
            }
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] cmd = line.trim().split("\\s+", 3);
                try {
                    switch (cmd[0]) {
                        case "quit":
                            return;
                        case "show":
                            break;
                        case "click":
                            click(line.trim().substring(5).trim());
                            break;
                        case "type":
                            ((EditText) find(cmd[1])).setText(cmd.length > 2 ? cmd[2] : "");
                            break;
                        case "page":
                            page(cmd[1], cmd.length > 2 ? cmd[2] : "{}");
                            break;
                        case "back":
                            top().onBackPressed();
                            break;
                        case "wait":
                            settle(Long.parseLong(cmd[1]));
                            break;
                        default:
                            System.out.println("? commands: show, click <id|text>, type <id> <text>, page <command> <json>, back, wait <ms>, quit");
                            continue;
                    }
                    settle(300);
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                show();
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper for a while, follows started activities and drops finished ones. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // lets time pass on the main looper too, so animations (pager scrolls) finish
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // nothing draws under Robolectric; a draw runs computeScroll, which moves pagers to their page
            View decor = top().getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            }
            Intent next = Shadows.shadowOf(top()).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.peek().pause().stop();
                try {
                    stack.push(Robolectric.buildActivity(c, next).setup());
                } catch (RuntimeException e) {
                    System.out.println("! " + c.getSimpleName() + " failed to start: " + e);
                    stack.peek().restart().resume();
                }
            }
            while (stack.size() > 1 && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String key) {
        View v = find(root(), key);
        if (v == null) {
            throw new IllegalArgumentException("no view " + key);
        }
        return v;
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that takes clicks; a list row gets its item click. */
    private void click(String key) {
        View v = find(key);
        while (!v.performClick() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
    }

    /** Robolectric runs no page scripts: this calls the app's JS bridge as the showing H5 page would. */
    private void page(String action, String json) throws Exception {
        android.webkit.WebView web = findWebView(root());
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("qqsdAndroid");
        java.lang.reflect.Method cmd = bridge.getClass().getMethod("cmd", String.class, String.class);
        cmd.setAccessible(true);
        cmd.invoke(bridge, action, json);
    }

    private android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView && v.isShown()) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        if (v == root()) {
            throw new IllegalArgumentException("no page is showing");
        }
        return null;
    }

    private void show() {
        Activity a = top();
        StringBuilder sb = new StringBuilder("== ").append(a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            fragments(((FragmentActivity) a).getSupportFragmentManager(), sb);
        }
        System.out.println(sb);
        print(root(), 0);
        System.out.flush();
    }

    /** The fragments the user sees: visible, and the current page where they sit in a pager. */
    private void fragments(android.support.v4.app.FragmentManager fm, StringBuilder sb) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint()) {
                sb.append(" / ").append(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager(), sb);
            }
        }
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || depth > 60) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            String id = idName(v);
            System.out.println("  " + (id == null ? "-" : id) + ": " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
