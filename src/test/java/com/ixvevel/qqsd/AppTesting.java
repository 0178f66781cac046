package com.ixvevel.qqsd;

import android.os.Looper;

import com.ixvevel.qqsd.appconfig.BaseAppConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;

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
