package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Main-shell tests: the app from its launcher, dialogs and view lookups by text. */
abstract class MainTesting extends AppTesting {

    /** The app keeps "main screen running" and its config in memory singletons, which outlive one test. */
    @Before
    public void freshAppState() {
        AppSaveData.getAppConst().setMainActivityRunning(false);
        AppConfigFactory.setAppConfig(null);
    }

    /** Starts the app as Android does (launcher, start screen) and returns the screen the start opens. */
    static Activity startApp() {
        Activity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        Activity start = next(splash);
        waitUntil("start screen leaves", () -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        return next(start);
    }

    /** The showing dialog (the latest one) that shows the text. */
    static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && texts(d).contains(text)) {
                return d;
            }
        }
        throw new AssertionError("no dialog showing " + text);
    }

    /** Whether a toast with the text was shown (other screens' toasts may come later). */
    static boolean toastShown(String text) {
        return ShadowToast.showedToast(text);
    }

    static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /** Clicks the view that shows the text, or the nearest parent that takes clicks. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view " + text + " in\n" + texts(root));
        }
        while (!v.performClick() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no row " + text + " in\n" + texts(a));
        }
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(Dialog d, String text) {
        click(d.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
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
}
