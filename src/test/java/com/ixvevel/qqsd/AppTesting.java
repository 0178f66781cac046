package com.ixvevel.qqsd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.start.LogoSplashActivity;
import com.ixvevel.qqsd.usercenter.UserInfoItem;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: one stand-in backend (stubs/server) for the whole run, its
 * data folder reset to the sample data before each test, and the app pointed at it through the
 * appconfig setting.
 */
public abstract class AppTesting {
    /**
     * Resolved against the working directory of the test run.
     */
    private static final File SAMPLE = new File("stubs/server/data");
    /**
     * Static, so one server serves every test in the JVM. It is started by the first test and kept
     * running.
     */
    protected static StubServer server;
    protected static File dataDir;

    @Before
    public void startBackend() throws IOException {
        // Only the first test starts the server. Later ones reset its data in place, so the base
        // URL stays the same.
        if (server == null) {
            dataDir = Files.createTempDirectory("qqsd-data").toFile();
            copyDir(SAMPLE.toPath(), dataDir.toPath());
            server = new StubServer(dataDir).start();
        } else {
            // deleteDir keeps the folder itself, so the server's data folder stays valid. Files
            // written by the last test are gone before the sample is copied back.
            deleteDir(dataDir.toPath());
            copyDir(SAMPLE.toPath(), dataDir.toPath());
            // The request log is cleared so request() and lastRequest see only this test's
            // requests.
            server.clearRequests();
        }
        System.setProperty(BaseAppConfig.SERVER_SETTING, server.getBaseUrl());
        // the app keeps its user and mode in memory singletons, which outlive one test
        AppSaveData.getUserVInfo().setOffLine();
        AppSaveData.getInstance().setUserInfoItem(new UserInfoItem());
        AppSaveData.getAppConst().setRev(false);
        AppSaveData.getAppConst().setMainActivityRunning(false);
        // No app config built by an earlier test carries over.
        AppConfigFactory.setAppConfig(null);
    }

    /** Logs in a user of the data folder's users.json, as the login screens leave the app. */
    protected static void loginAs(String uid) {
        // The user entry must have username, token and headimg.
        JSONObject user = server.user(uid);
        AppSaveData.getUserVInfo().setDatas(uid, user.getString("username"), user.getString("token"), user.getString("headimg"));
    }

    /** Opens a fragment screen as the app does (AppLauncherUtils) and returns its container activity. */
    protected static Activity open(Class<? extends Fragment> fragment, Object... args) {
        AppLauncherUtils.startFragment(RuntimeEnvironment.getApplication(), fragment, args);
        // With a null from, only the app's started activities are looked at.
        return next(null);
    }

    /** Builds (create, start, resume, visible) the activity that was last started from the activity or the app. */
    protected static Activity next(Activity from) {
        // Idling first lets starts posted to the main looper happen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity takes the intent off its list. The from activity's starts
        // are tried before the app's.
        Intent intent = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the activity visible.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts under the view that show on screen, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Layout happens first so that isOnScreen sees current sizes.
        layOut(v);
        collect(v, sb);
        return sb.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && isOnScreen(v)) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Lays out what changed in the view's window, as the next frame does before the user sees it. */
    private static void layOut(View v) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        // This runs only when a layout is pending and the window has a size. A root with width 0
        // was never laid out and is left alone.
        if (root.isLayoutRequested() && root.getWidth() > 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
    }

    /**
     * Whether the user sees part of the view, at once or by scrolling: laid out with a size and not
     * clipped away by a parent (a page of a pager beside the shown one, a view pushed out of its row);
     * a parent that scrolls brings any part of its content into its view.
     */
    private static boolean isOnScreen(View v) {
        // The view's rectangle is moved into each parent's coordinates in turn and clipped at each
        // step.
        float left = 0, top = 0, right = v.getWidth(), bottom = v.getHeight();
        // The climb stops when the rectangle is empty or the parent is not a View.
        for (View c = v; right > left && bottom > top && c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            // a pager shows the page of its current item (its scroll to that page runs as frames are drawn)
            int scrollX = p.getScrollX();
            // Decor children of a pager, such as tab strips, are treated like ordinary children.
            if (p instanceof ViewPager && !((ViewPager.LayoutParams) c.getLayoutParams()).isDecor) {
                if (pagePosition(c) != ((ViewPager) p).getCurrentItem()) {
                    return false;
                }
                // The page is measured as if the pager had already scrolled to it.
                scrollX = c.getLeft();
            }
            // Each step adds the child's position and translation and subtracts the parent's
            // scroll.
            float dx = c.getLeft() + c.getTranslationX() - scrollX, dy = c.getTop() + c.getTranslationY() - p.getScrollY();
            left += dx;
            right += dx;
            top += dy;
            bottom += dy;
            // In a horizontal scroll view the rectangle keeps its width but moves to the left
            // edge. For example, 500..700 in a 400-wide view becomes 0..200.
            if (p instanceof HorizontalScrollView) {
                right = Math.min(right - left, p.getWidth());
                left = 0;
            } else {
                left = Math.max(left, 0);
                right = Math.min(right, p.getWidth());
            }
            // Any parent that can scroll vertically treats the rectangle the same way. A parent
            // that cannot scroll clips it.
            if (p.canScrollVertically(1) || p.canScrollVertically(-1)) {
                bottom = Math.min(bottom - top, p.getHeight());
                top = 0;
            } else {
                top = Math.max(top, 0);
                bottom = Math.min(bottom, p.getHeight());
            }
        }
        return right > left && bottom > top;
    }

    /** The adapter position of a pager's page (kept in its layout params). */
    private static int pagePosition(View page) {
        try {
            // Reads ViewPager.LayoutParams' private position field. A rename in the support
            // library makes this throw.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(page.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /** Waits until the view shows the text. */
    protected static void waitForText(View v, String text) {
        waitUntil("text " + text, () -> texts(v).contains(text));
    }

    protected static void waitForText(Activity a, String text) {
        waitForText(a.getWindow().getDecorView(), text);
    }

    /** The first text view on screen under the view (itself included) that shows exactly the text, or null. */
    protected static TextView find(View v, String text) {
        // contentEquals compares the characters, so spanned texts match too.
        return (TextView) find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }

    /** The first view on screen under the view (itself included) that passes the test, or null. */
    protected static View find(View v, Predicate<View> p) {
        layOut(v);
        return search(v, p);
    }

    private static View search(View v, Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A matching view that is off screen is not returned, but its children are still searched.
        if (p.test(v) && isOnScreen(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = search(((ViewGroup) v).getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first visible view with the id name under the view, or null. */
    protected static View byId(View root, String idName) {
        // getIdentifier returns 0 when the app's package has no id of that name.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : find(root, v -> v.getId() == id);
    }

    protected static View byId(Activity a, String idName) {
        return byId(a.getWindow().getDecorView(), idName);
    }

    /** Clicks the visible view under the root that shows the text (as clickView does). */
    protected static void click(View root, String text) {
        clickView(root, find(root, text), text);
    }

    protected static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    protected static void click(Dialog d, String text) {
        click(d.getWindow().getDecorView(), text);
    }

    /** Clicks the first visible view with the id name under the root (as clickView does). */
    protected static void clickId(View root, String idName) {
        clickView(root, byId(root, idName), idName);
    }

    protected static void clickId(Activity a, String idName) {
        clickId(a.getWindow().getDecorView(), idName);
    }

    /** Clicks the view, else its nearest parent that takes clicks, else the list item it is in (a check box takes its own click). */
    protected static void clickView(View root, View v, String what) {
        if (v == null) {
            throw new AssertionError("no view " + what + " in\n" + texts(root));
        }
        // A check box toggles in performClick even without a listener and returns false, so the
        // climb stops there rather than also clicking a parent.
        while (!v.performClick() && !(v instanceof CompoundButton) && v.getParent() instanceof View) {
            // The climb has reached a list row, so the row gets the list's item click instead.
            if (v.getParent() instanceof AdapterView) {
                itemClick(v);
                return;
            }
            v = (View) v.getParent();
        }
    }

    /** The list row (the adapter's view) under the root that shows the text. */
    protected static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no row " + text + " in\n" + texts(root));
        }
        // The text must be inside an AdapterView. The climb ends at the list's direct child.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row (or grid cell) under the root that shows the text, as a finger does: the list's item click. */
    protected static void clickRow(View root, String text) {
        itemClick(row(root, text));
    }

    protected static void clickRow(Activity a, String text) {
        clickRow(a.getWindow().getDecorView(), text);
    }

    /** The item click of the list the row is in. */
    protected static void itemClick(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position counts header views, as a real tap's does.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The first added fragment of the class, searched through child fragment managers (fails when none is there). */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        T f = fragment(((FragmentActivity) a).getSupportFragmentManager(), c);
        if (f == null) {
            throw new AssertionError("no fragment " + c.getSimpleName());
        }
        return f;
    }

    /** Waits for the first fragment of the class, at any depth, with its view. */
    protected static <T extends Fragment> T waitForFragment(Activity a, Class<T> c) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        // The view is required too, so callers can look into it.
        waitUntil("fragment " + c.getSimpleName(), () -> fragment(fm, c) != null && fragment(fm, c).getView() != null);
        return fragment(fm, c);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
            // Only added fragments are searched into. The search is depth first, so a child is
            // found before later siblings.
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), c) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The dialog shown last (fails when none shows). */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, and that fails too.
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        return d;
    }

    /** The texts of the dialog shown last, or "" when none shows. */
    protected static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d);
    }

    /** The showing dialog (the latest such) that shows the text. */
    protected static Dialog dialog(String text) {
        Dialog d = showing(text);
        if (d == null) {
            throw new AssertionError("no dialog showing " + text);
        }
        return d;
    }

    /** Waits for the showing dialog that shows the text (the latest such). */
    protected static Dialog waitForDialog(String text) {
        waitUntil("dialog " + text, () -> showing(text) != null);
        return showing(text);
    }

    /** Whether a showing dialog shows the text. */
    protected static boolean isShowing(String text) {
        return showing(text) != null;
    }

    private static Dialog showing(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && texts(shown.get(i)).contains(text)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Starts the app as Android does (launcher, start screen) and returns the screen the start opens. */
    protected static Activity startApp() {
        // The start screen is built here. Its next screen is then awaited, since the start screen
        // opens it after a network answer.
        return nextWhenStarted(next(Robolectric.buildActivity(LogoSplashActivity.class).setup().get()));
    }

    /** Waits until the activity starts another one (after a network answer), then builds it. */
    protected static Activity nextWhenStarted(Activity from) {
        // peek leaves the intent in place for next() to take.
        waitUntil("next screen", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Runs the main looper's clock forward (delayed posts, countdowns). */
    protected static void later(long ms) {
        // This moves the looper's clock forward. idle() alone runs only what is due now.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Activities created during this test, in order. They are destroyed in reverse.
     */
    protected final List<Activity> created = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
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
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Socket.io's client shares one OkHttp client whose dispatcher allows 5 connections a host; the
     * app's socket singletons outlive a test, so a whole run needs more.
     */
    @Before
    public void trackScreens() {
        // Registered per test and unregistered in closeScreens.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(64);
        dispatcher.setMaxRequests(128);
        OkHttpClient client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
        io.socket.engineio.client.Socket.setDefaultOkHttpWebSocketFactory(client);
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(client);
    }

    /** Closes the test's screens as Android would, so their sockets and subscriptions end too. */
    @After
    public void closeScreens() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        // Newest first, as a back stack unwinds. Activities already destroyed are skipped.
        for (int i = created.size() - 1; i >= 0; i--) {
            if (!created.get(i).isDestroyed()) {
                try {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(created.get(i));
                } catch (RuntimeException e) {
                    // a screen that fails to close is not this test's subject
                }
            }
        }
        // Idling lets posts made in onDestroy run before the requests are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        endRequests();
    }

    /**
     * The app's request queues outlive a test: drops what is still queued and waits until the requests on
     * the wire are answered, so none reaches the backend (or a closed screen) during the next test.
     */
    private static void endRequests() {
        // The queues are waited on one after another, each with its own 10 s limit.
        for (Set<?> requests : requestsOfTheQueues()) {
            try {
                waitUntil("requests of the test to end", () -> {
                    // Volley changes this set while holding its lock, so it is read under the same
                    // lock.
                    synchronized (requests) {
                        return requests.isEmpty();
                    }
                });
            } catch (AssertionError e) {
                // The failure message lists the requests still under way.
                synchronized (requests) {
                    throw new AssertionError(e.getMessage() + ": " + requests, e);
                }
            }
        }
    }

    /**
     * A request that a thread of the last test queued after it ended is answered into the main looper,
     * which is emptied between tests: that answer never comes, so it is let go of here.
     */
    @Before
    public void forgetLateRequests() {
        for (Set<?> requests : requestsOfTheQueues()) {
            synchronized (requests) {
                // Their answers never come, so without this they would stay in the set and make
                // this test's endRequests time out.
                requests.clear();
            }
        }
    }

    /** Cancels what the app's request queues hold and returns the requests still under way in each. */
    private static List<Set<?>> requestsOfTheQueues() {
        List<Set<?>> out = new ArrayList<>();
        // The names of NetImpl's two static RequestQueue fields. Renaming either breaks every
        // test's setup and teardown.
        for (String name : new String[] {"newRequestQueue", "queueDataCounts"}) {
            try {
                Field f = NetImpl.class.getDeclaredField(name);
                f.setAccessible(true);
                RequestQueue queue = (RequestQueue) f.get(null);
                // Cancelled requests are not delivered. Those already running still leave
                // mCurrentRequests only when they finish.
                queue.cancelAll((RequestQueue.RequestFilter) r -> true);
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                out.add((Set<?>) current.get(queue));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return out;
    }

    /** Writes one API's answer (see stubs/server: the data, a $by selector or an $envelope). */
    protected static void api(String api, String json) {
        // Slashes become underscores, so "user/info" is written to api/user_info.json.
        write("api/" + api.replace('/', '_') + ".json", json);
    }

    protected static String read(String relativePath) {
        try {
            return new String(Files.readAllBytes(new File(dataDir, relativePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void write(String relativePath, String json) {
        try {
            Path p = new File(dataDir, relativePath).toPath();
            // Missing folders are created first.
            Files.createDirectories(p.getParent());
            Files.write(p, json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper (and waits for the network) until the condition holds, or fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Wall-clock time, not the looper's clock, because answers come from real network threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs what the network threads posted to the main looper.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The 20 ms pause lets the network threads make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the backend got a request for the API, and returns it. */
    protected static StubServer.Request request(String api) {
        // Any request since this test began counts, including one made before this call.
        waitUntil("request " + api, () -> server.lastRequest(api) != null);
        return server.lastRequest(api);
    }

    /** Waits until the backend got a request for the API whose parameter has the value, and returns the latest such. */
    protected static StubServer.Request request(String api, String param, String value) {
        waitUntil("request " + api + " with " + param + "=" + value, () -> lastRequest(api, param, value) != null);
        return lastRequest(api, param, value);
    }

    private static StubServer.Request lastRequest(String api, String param, String value) {
        List<StubServer.Request> list = server.requests(api);
        for (int i = list.size() - 1; i >= 0; i--) {
            // value.equals never matches a missing parameter.
            if (value.equals(list.get(i).param(param))) {
                return list.get(i);
            }
        }
        return null;
    }

    private static void copyDir(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes files before their folders. The folder itself is kept.
            s.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(dir)).forEach(p -> p.toFile().delete());
        }
    }
}
