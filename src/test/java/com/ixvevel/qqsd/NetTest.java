/*
 * Drives the app's request builder against the local test backend and checks both sides of each
 * exchange: what the backend recorded (query, form fields, the c_key digest) and what reached the
 * callback. Each test starts a request, then polls until the shared callback has filled success or
 * error, so the assertions run only after the asynchronous answer. JUnit makes a fresh instance
 * for each test, so both fields start null every time.
 */
package com.ixvevel.qqsd;

import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's net layer (NetBuilder → NetImpl over Volley) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NetTest extends AppTesting {
    /**
     * Written only by the callback below; the tests read them after waitUntil sees either one set.
     */
    private NetEntity success, error;

    private final NetCallback callback = new NetCallback() {
        @Override
        public void onSuccess(NetEntity entity) {
            success = entity;
        }

        @Override
        public void onError(NetEntity entity) {
            error = entity;
        }
    };

    @Test
    public void signedRequestReachesBackendAndParsedAnswerComesBack() throws Exception {
        api("40006", "{\"$by\":\"fid\",\"$entries\":{\"1001\":{\"hteam\":\"红队\"}}}");
        NetBuilder.create().add("fid", "1001").start("40006", callback);
        waitUntil("answer", () -> success != null || error != null);

        StubServer.Request sent = server.lastRequest("40006");
        assertEquals("40006", sent.query.get("c_id"));
        // The expected key is the MD5 hex of the code 40006, two "2" values and the key text,
        // joined with no separators and computed the same way as md5 below.
        assertEquals(md5("40006" + "2" + "2" + "YOUR_C_KEY"), sent.form.get("c_key"));
        assertEquals("1001", sent.form.get("fid"));
        assertNull(error);
        assertEquals("红队", success.getJSONObject().getString("hteam"));
    }

    @Test
    public void errorEnvelopeReachesOnError() {
        api("40006", "{\"$envelope\":{\"code\":-3,\"msg\":\"比赛不存在\",\"data\":\"\"}}");
        NetBuilder.create().add("fid", "9").start("40006", callback);
        waitUntil("answer", () -> success != null || error != null);
        assertNull(success);
        assertEquals(-3, error.code);
        assertEquals("比赛不存在", error.msg);
    }

    @Test
    public void appconfigSettingChoosesWhereRequestsGo() throws Exception {
        StubServer other = new StubServer(Files.createTempDirectory("other").toFile()).start();
        try {
            System.setProperty(BaseAppConfig.SERVER_SETTING, other.getBaseUrl());
            NetBuilder.create().start("30007", callback);
            waitUntil("request at the other backend", () -> other.lastRequest("30007") != null);
            // The first server's log must hold no 30007 request, so the setting sent the request
            // to the other backend alone.
            assertNull(server.lastRequest("30007"));
        } finally {
            other.stop();
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // The sign argument 1 makes BigInteger read the digest as positive, and %032x pads with
        // leading zeros: a digest whose first byte is 0x0f would otherwise print as only 31 hex
        // digits.
        return String.format("%032x", new BigInteger(1, d));
    }
}
