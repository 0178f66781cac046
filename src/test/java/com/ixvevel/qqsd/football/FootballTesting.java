package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.match.score.ScoreSocket;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Football tests: the main screen as the start leaves it, fragments and views found by class or text. */
@Config(qualifiers = "w360dp-h1400dp")
abstract class FootballTesting extends AppTesting {

    private final List<Activity> created = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new ActivityCreatedTracker(created);

    /**
     * The app's score socket is one connection for the whole process: screens of earlier tests
     * would otherwise keep getting its pushes.
     */
    @Before
    public void trackScreensAndReleaseScoreSocket() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        ScoreSocket.getInstance().removeAllListener();
        ScoreSocket.getInstance().stopSocket();
    }

    /** Closes the test's screens as Android would, so their sockets (chat, red packet) close too. */
    @After
    public void destroyScreens() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        for (int i = created.size() - 1; i >= 0; i--) {
            Activity a = created.get(i);
            if (!a.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        ScoreSocket.getInstance().removeAllListener();
        ScoreSocket.getInstance().stopSocket();
    }

    private static final class ActivityCreatedTracker implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> created;

        ActivityCreatedTracker(List<Activity> created) {
            this.created = created;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Opens the main screen as the start does and taps its 赛事 tab (page 足球 first). */
    static Activity scoreTab() {
        MainEntryManager.launch(RuntimeEnvironment.getApplication(), new MainInfoItem());
        Activity main = next(null);
        click(main, "赛事");
        return main;
    }

    /** Opens a match's detail as the app's links do (ScoreDeatilActivity.launch from a screen). */
    static Activity detail(String fid) {
        MainEntryManager.launch(RuntimeEnvironment.getApplication(), new MainInfoItem());
        Activity main = next(null);
        ScoreDeatilActivity.launch(main, fid);
        return next(main);
    }

    /** Waits for the first fragment of the class, at any depth, with its view. */
    static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        waitUntil("fragment " + c.getSimpleName(), () -> find(fm, c) != null && find(fm, c).getView() != null);
        return find(fm, c);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), c);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks the view that shows the text, or the nearest parent that takes clicks, or the list item it is in. */
    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view " + text + " in\n" + texts(root));
        }
        while (!v.performClick() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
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

    /** The texts of the list row that shows the text, or "" when no row shows it. */
    static String row(ListView list, String text) {
        View row = rowView(list, text);
        return row == null ? "" : texts(row);
    }

    /** The list row that shows the text, or null. */
    static View rowView(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the view shows the text. */
    static void waitForText(View v, String text) {
        waitUntil("text " + text, () -> texts(v).contains(text));
    }

    /** 40006 for match 1001 (阿森纳 v 切尔西, first half, 1-0) with the analysis and viewpoint tabs. */
    static void matchInfo() {
        api("40006", "{\"matchid\":\"36\",\"lname\":\"英超\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\","
                + "\"hteamname\":\"阿森纳\",\"ateamname\":\"切尔西\",\"hid\":\"19\",\"aid\":\"18\",\"status\":1,"
                + "\"hscore\":1,\"ascore\":0,\"halfstarttime\":\"2026-12-13 20:00:00\",\"vsdate\":\"2026-12-13 20:00:00\","
                + "\"isfollow\":0,\"seasonyear\":\"2026\",\"matchround\":\"16\",\"sid\":\"100\",\"isgoals\":0,"
                + "\"tags\":[{\"title\":\"分析\",\"url\":\"analyse\",\"subtags\":[{\"title\":\"基本面\",\"url\":\"fundamentals\"},"
                + "{\"title\":\"阵容\",\"url\":\"lineup\"},{\"title\":\"技术面\",\"url\":\"skill\"}]},"
                + "{\"title\":\"观点\",\"url\":\"viewpoint\",\"subtags\":[{\"title\":\"解读\",\"url\":\"normal\"},"
                + "{\"title\":\"球友\",\"url\":\"expert\"}]}]}");
    }

    /** Pushes a socket event with a JSON payload to the app's clients of the socket. */
    static void push(String socket, String event, String json) {
        server.pushEvent(socket, event, JSON.parse(json));
    }
}
