/*
 * Drives the goal red packet of a match detail from start to finish. Replies are stubbed for the
 * match, the support state and the support and follow calls; then a user logs in and the detail
 * for match 1001 opens. The test taps the packet button, checks the support dialog and swaps the
 * 40045 reply before confirming, then checks the support, follow and enterRoom requests. A shake
 * before any goal must show the no-packet dialog. After a scripted vie answer and an enterGoal
 * push, a second shake must grab the packet, and opening it must show the money. The shake helper
 * feeds two accelerometer readings through the shadow sensor manager.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.score.goalinredpacket.GoalinRedpacket;
import com.ixvevel.qqsd.match.score.info.redpacket.SupportTeamDialog;
import com.ixvevel.qqsd.match.score.info.redpacket.ToastRPDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goal red packet of a football detail (support a team, then shake after a goal). */
@RunWith(RobolectricTestRunner.class)
public class GoalRedpacketTest extends FootballTesting {

    @Test
    public void supportingATeamJoinsTheRoomAndAShakeAfterAGoalGrabsThePacket() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager only hands out sensors added to it, so without this the
        // getDefaultSensor call in shake has no accelerometer to build events for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The same match as matchInfo() but with isgoals set to 1 and only the 基本面 subtag; the
        // wait for the red packet button below runs against this reply.
        api("40006", "{\"matchid\":\"36\",\"lname\":\"英超\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"hteamname\":\"阿森纳\","
                + "\"ateamname\":\"切尔西\",\"hid\":\"19\",\"aid\":\"18\",\"status\":1,\"hscore\":1,\"ascore\":0,"
                + "\"halfstarttime\":\"2026-12-13 20:00:00\",\"vsdate\":\"2026-12-13 20:00:00\",\"isfollow\":0,\"isgoals\":1,"
                + "\"tags\":[{\"title\":\"分析\",\"url\":\"analyse\",\"subtags\":[{\"title\":\"基本面\",\"url\":\"fundamentals\"}]}]}");
        // Team fields shared by both 40045 replies, so the dialog shows the home side's 120
        // supporters whichever reply is current.
        String teams = "\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"hid\":\"19\",\"aid\":\"18\",\"hsupport\":\"120\",\"asupport\":\"80\"";
        // The first 40045 reply has type 0 and no chosen team; it is replaced before the confirm
        // tap.
        api("40045", "{\"type\":\"0\"," + teams + "}");
        // 40044 and 40002 both answer 1; their requests are checked later as the support call (id
        // 19) and the follow call (dealtype 1).
        api("40044", "1");
        api("40002", "1");
        // The login must come before the detail opens; the vie emit's ck is later compared with
        // this user's token.
        loginAs("10001");
        Activity detail = detail("1001");
        // isShown needs the view and every parent visible, so this waits until the screen has laid
        // out the button.
        waitUntil("red packet button", () -> detail.findViewById(R.id.iv_shake_redpacket).isShown());

        detail.findViewById(R.id.iv_shake_redpacket).performClick();
        waitUntil("team dialog", () -> ShadowDialog.getLatestDialog() instanceof SupportTeamDialog);
        Dialog support = ShadowDialog.getLatestDialog();
        assertTrue(texts(support.getWindow().getDecorView()).contains("120人支持"));
        // Swapped before confirming, so anything asked for after the confirm gets type 1 with team
        // 阿森纳 and the 100 元 packet.
        api("40045", "{\"type\":\"1\",\"team\":\"阿森纳\",\"goalredpacket\":\"100\",\"unit\":\"元\"," + teams + "}");
        // rel_hframe is the home side, which is why the support request's id must be 19, the hid
        // of 阿森纳.
        support.findViewById(R.id.rel_hframe).performClick();
        support.findViewById(R.id.tv_confirm).performClick();
        assertEquals("19", request("40044").param("id"));
        waitUntil("followed", () -> server.lastRequest("40002") != null);
        assertEquals("1", server.lastRequest("40002").param("dealtype"));
        // The room is joined over the redpacket socket with the detail's fid 1001, not with the
        // reply's matchid 36.
        waitUntil("room", () -> !server.sockets().received("redpacket", "enterRoom").isEmpty());
        assertEquals("1001", server.sockets().received("redpacket", "enterRoom").get(0).get("fid"));

        // A shake before any goal has been pushed must only bring up ToastRPDialog2, which is
        // dismissed before the goal arrives.
        shake(sensors);
        waitUntil("no packet yet", () -> ShadowDialog.getLatestDialog() instanceof ToastRPDialog2);
        ShadowDialog.getLatestDialog().dismiss();

        // Scripts the answer to the vie emit: code 1 for the same goalid 7 as the push below, and
        // the money 8.8 that the opened packet must show.
        write("socket/redpacket/vie.json", "{\"emit\":\"vie\",\"data\":{\"code\":1,\"message\":\"\","
                + "\"data\":{\"goalid\":7,\"money\":\"8.8\",\"unit\":\"元\",\"goods\":\"进球红包\"}}}");
        // Expiry ten minutes (600000 ms) after the app's own server time, in the same yyyy-MM-dd
        // HH:mm:ss form as the replies, so the goal window is still open.
        String expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(AppSaveData.getAppConst().getServerTimeMillis() + 600000));
        push("redpacket", "enterGoal", "{\"code\":1,\"message\":\"\",\"data\":{\"goalid\":7,\"expiretime\":\"" + expire + "\"}}");
        // A disabled button marks the shake state the goal push starts.
        waitUntil("shake state", () -> !detail.findViewById(R.id.iv_shake_redpacket).isEnabled());
        // Runs two seconds of main-looper tasks before shaking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shake(sensors);
        waitUntil("grab", () -> ShadowDialog.getLatestDialog() instanceof GoalinRedpacket);
        // The vie emit carries the logged-in user's token as ck.
        assertEquals(AppSaveData.getUserVInfo().getToken(), server.sockets().received("redpacket", "vie").get(0).get("ck"));
        Dialog packet = ShadowDialog.getLatestDialog();
        packet.findViewById(R.id.imageView).performClick();
        TextView money = packet.findViewById(R.id.tv_money);
        // Each poll advances the main looper by 500 ms so delayed updates to the money text can
        // run; startsWith allows text after the amount.
        waitUntil("opened", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return money.getText().toString().startsWith("8.8");
        });
    }

    /** Two accelerometer readings 60 ms apart, far enough apart to count as a shake. */
    private static void shake(SensorManager sensors) {
        // Readings of 0 then 40 on all three axes, with 60 ms of real time slept between them.
        for (float v : new float[]{0f, 40f}) {
            Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{v, v, v}).build());
            try {
                Thread.sleep(60);
            } catch (InterruptedException ex) {
                // Rethrown unchecked so an interrupted sleep fails the test instead of being
                // swallowed.
                throw new RuntimeException(ex);
            }
        }
        // Runs what the sensor listener posted to the main thread before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
