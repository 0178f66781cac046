package com.ixvevel.qqsd.bball;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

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

/** Tests of the basketball, e-sports and league screens: open by an AppGoManager order, popups and results. */
public abstract class MatchTesting extends AppTesting {

    /** The basketball list keeps its filter and change flags in memory singletons, which outlive one test. */
    @Before
    public void resetBasketballSettings() throws Exception {
        // The field is private and static, so reflection clears it; the next use builds it again
        // from what was saved (see theLeagueFilterOutlivesARestart).
        Field instance = UserMatchSettingItem_basket.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The flags are static too; every test starts with both false.
        BasketballFragment.isChangeData = false;
        BasketballFragment.isChangeSreenData = false;
    }

    /** Runs an AppGoManager order from a screen (as a menu, an ad or a link in a post does) and builds the screen it starts. */
    protected static Activity order(String url) {
        // The order runs from a built activity, so the screen it starts is queued on that
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppGoManager.create(host).setActionAsApp(url).startAction();
        return next(host);
    }

    /** The simple name of the screen (fragment, else activity) that was started last from the activity or the app, left in place. */
    protected static String started(Activity from) {
        // The activity's own queue first, then the app's, where starts made with the application
        // context land.
        Intent i = Shadows.shadowOf(from).peekNextStartedActivity();
        if (i == null) {
            i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        if (i == null) {
            return null;
        }
        String name = i.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS);
        name = name != null ? name : i.getComponent().getClassName();
        // Keeps the simple name: "a.b.LoginFragment" gives "LoginFragment"; a name without a dot
        // is kept whole, as lastIndexOf gives -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Hands the result the finished screen set back to the screen that started it for a result (onActivityResult). */
    protected static void deliverResult(Activity from, Activity finished) {
        ShadowActivity done = Shadows.shadowOf(finished);
        // The finished screen's own intent stands for the request that started it.
        Shadows.shadowOf(from).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup already dismissed counts as none.
        if (w == null || !w.isShowing()) {
            throw new AssertionError("no popup window showing");
        }
        return w.getContentView();
    }

    /** Taps the row of the first list under the root (for lists that are not laid out, as in a popup window). */
    protected static void clickRow(View root, int position) {
        AdapterView<?> list = (AdapterView<?>) find(root, v -> v instanceof AdapterView);
        // The list is not laid out, so the row view is built from the adapter before the click;
        // only the first AdapterView found is used.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }
}
