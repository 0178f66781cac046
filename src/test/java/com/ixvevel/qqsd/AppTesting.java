package com.ixvevel.qqsd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.UserInfoItem;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: one stand-in backend (stubs/server) for the whole run, its
 * data folder reset to the sample data before each test, and the app pointed at it through the
 * appconfig setting.
 */
public abstract class AppTesting {
    private static final File SAMPLE = new File("stubs/server/data");
    protected static StubServer server;
    protected static File dataDir;

    @Before
    public void startBackend() throws IOException {
        if (server == null) {
            dataDir = Files.createTempDirectory("qqsd-data").toFile();
            copyDir(SAMPLE.toPath(), dataDir.toPath());
            server = new StubServer(dataDir).start();
        } else {
            deleteDir(dataDir.toPath());
            copyDir(SAMPLE.toPath(), dataDir.toPath());
            server.clearRequests();
        }
        System.setProperty(BaseAppConfig.SERVER_SETTING, server.getBaseUrl());
        // the app keeps its user and mode in memory singletons, which outlive one test
        AppSaveData.getUserVInfo().setOffLine();
        AppSaveData.getInstance().setUserInfoItem(new UserInfoItem());
        AppSaveData.getAppConst().setRev(false);
        AppSaveData.getAppConst().setMainActivityRunning(false);
        AppConfigFactory.setAppConfig(null);
    }

    /** Logs in a user of the data folder's users.json, as the login screens leave the app. */
    protected static void loginAs(String uid) {
        JSONObject user = server.user(uid);
        AppSaveData.getUserVInfo().setDatas(uid, user.getString("username"), user.getString("token"), user.getString("headimg"));
    }

    /** Opens a fragment screen as the app does (AppLauncherUtils) and returns its container activity. */
    protected static Activity open(Class<? extends Fragment> fragment, Object... args) {
        AppLauncherUtils.startFragment(RuntimeEnvironment.getApplication(), fragment, args);
        return next(null);
    }

    /** Builds (create, start, resume, visible) the activity that was last started from the activity or the app. */
    protected static Activity next(Activity from) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent intent = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The visible texts under the view, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity a, String text) {
        waitUntil("text " + text, () -> texts(a).contains(text));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private final List<Activity> created = new ArrayList<>();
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
        for (int i = created.size() - 1; i >= 0; i--) {
            if (!created.get(i).isDestroyed()) {
                try {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(created.get(i));
                } catch (RuntimeException e) {
                    // a screen that fails to close is not this test's subject
                }
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        endRequests();
    }

    /**
     * The app's request queues outlive a test: drops what is still queued and waits until the requests on
     * the wire are answered, so none reaches the backend (or a closed screen) during the next test.
     */
    private static void endRequests() {
        for (Set<?> requests : requestsOfTheQueues()) {
            try {
                waitUntil("requests of the test to end", () -> {
                    synchronized (requests) {
                        return requests.isEmpty();
                    }
                });
            } catch (AssertionError e) {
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
                requests.clear();
            }
        }
    }

    /** Cancels what the app's request queues hold and returns the requests still under way in each. */
    private static List<Set<?>> requestsOfTheQueues() {
        List<Set<?>> out = new ArrayList<>();
        for (String name : new String[] {"newRequestQueue", "queueDataCounts"}) {
            try {
                Field f = NetImpl.class.getDeclaredField(name);
                f.setAccessible(true);
                RequestQueue queue = (RequestQueue) f.get(null);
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
        write("api/" + api.replace('/', '_') + ".json", json);
    }

    protected static void write(String relativePath, String json) {
        try {
            Path p = new File(dataDir, relativePath).toPath();
            Files.createDirectories(p.getParent());
            Files.write(p, json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper (and waits for the network) until the condition holds, or fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the backend got a request for the API, and returns it. */
    protected static StubServer.Request request(String api) {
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
            s.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(dir)).forEach(p -> p.toFile().delete());
        }
    }
}
