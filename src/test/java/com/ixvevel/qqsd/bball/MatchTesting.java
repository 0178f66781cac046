package com.ixvevel.qqsd.bball;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** Tests of the basketball, e-sports and league screens: open by an AppGoManager order, find and click views. */
public abstract class MatchTesting extends AppTesting {

    /** The basketball list keeps its filter and change flags in memory singletons, which outlive one test. */
    @Before
    public void resetBasketballSettings() throws Exception {
        Field instance = UserMatchSettingItem_basket.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BasketballFragment.isChangeData = false;
        BasketballFragment.isChangeSreenData = false;
    }

    /** Runs an AppGoManager order from a screen (as a menu, an ad or a link in a post does) and builds the screen it starts. */
    protected static Activity order(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppGoManager.create(host).setActionAsApp(url).startAction();
        return next(host);
    }

    /** The simple name of the screen (fragment, else activity) that was started last from the activity or the app, left in place. */
    protected static String started(Activity from) {
        Intent i = Shadows.shadowOf(from).peekNextStartedActivity();
        if (i == null) {
            i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        if (i == null) {
            return null;
        }
        String name = i.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS);
        name = name != null ? name : i.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Hands the result the finished screen set back to the screen that started it for a result (onActivityResult). */
    protected static void deliverResult(Activity from, Activity finished) {
        ShadowActivity done = Shadows.shadowOf(finished);
        Shadows.shadowOf(from).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w == null || !w.isShowing()) {
            throw new AssertionError("no popup window showing");
        }
        return w.getContentView();
    }

    /** Taps the row of the first list under the root (for lists that are not laid out, as in a popup window). */
    protected static void clickRow(View root, int position) {
        AdapterView<?> list = (AdapterView<?>) find(root, v -> v instanceof AdapterView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Clicks the visible view that shows the text, or the nearest parent that takes clicks. */
    protected static void click(Activity a, String text) {
        click(a, find(a, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())), text);
    }

    /** Clicks the visible view under the root that shows the text, or the nearest parent that takes clicks. */
    protected static void click(View root, String text) {
        click(null, find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())), text);
    }

    /** Clicks the first visible view with the id name. */
    protected static void clickId(Activity a, String idName) {
        click(a, byId(a, idName), idName);
    }

    /** Clicks the first visible view with the id name under the view. */
    protected static void clickId(View root, String idName) {
        click(null, byId(root, idName), idName);
    }

    protected static View byId(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return find(root, v -> v.getId() == id);
    }

    /** The view of the (possibly nested) fragment of the class in the activity. */
    protected static View fragmentView(Activity a, Class<? extends Fragment> c) {
        Fragment f = fragment(((FragmentActivity) a).getSupportFragmentManager(), c);
        if (f == null) {
            throw new AssertionError("no fragment " + c.getSimpleName());
        }
        return f.getView();
    }

    private static Fragment fragment(FragmentManager fm, Class<? extends Fragment> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
            Fragment child = fragment(f.getChildFragmentManager(), c);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected static View byId(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return find(a, v -> v.getId() == id);
    }

    /** Clicks the view, else its nearest parent that takes clicks; a row of a list is clicked as the list's item. */
    private static void click(Activity a, View v, String what) {
        if (v == null) {
            throw new AssertionError("no view " + what + (a == null ? "" : " in\n" + texts(a)));
        }
        while (true) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners() || v instanceof CompoundButton || !(parent instanceof View)) {
                v.performClick();
                return;
            }
            v = (View) parent;
        }
    }

    protected static View find(Activity a, Predicate<View> p) {
        return find(a.getWindow().getDecorView(), p);
    }

    protected static View find(View v, Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
