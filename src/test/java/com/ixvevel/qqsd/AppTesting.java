package com.ixvevel.qqsd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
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
        AppSaveData.getAppConst().setRev(false);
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

    @After
    public void drainMainLooper() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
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
