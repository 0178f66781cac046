package com.ixvevel.qqsd.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.ByeTesting;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubserver.StubSockets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the live room tests (the live socket of the stand-in). Each test uses a room of its
 * own, as the stand-in keeps its rooms' messages for the whole run.
 */
public abstract class LiveTesting extends ByeTesting {
    /**
     * The user id that roomInfo names as both masterid and adminuserid, so a test logged in under
     * any other id enters as someone other than the master.
     */
    static final String HOST = "10002";

    private ActivityController<LiveStreamingActivity2> room;
    private String liveId;
    /** The live socket's events as the app's screens get them (one dispatch on the main thread serves all listeners). */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    /**
     * Only the event names are kept, not their data. It is added in enter and removed in
     * leaveTheRoom, so one test's events never reach another test's list.
     */
    private final SocketMessageListener answerLog = new SocketMessageListener() {
        @Override
        public void onServerMessage(String message, String data) {
            answers.add(message);
        }
    };

    @After
    public void leaveTheRoom() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        // The socket is a singleton, so a listener left on it would keep collecting events for
        // every later test.
        LiveStreamingSocket.getInsatnce().removeOnGetSocketDataListener(answerLog);
        // the socket.io client's connections share one OkHttp client, which holds at most 5 per host:
        // the live socket is not left open for the tests that come after
        LiveStreamingSocket.getInsatnce().stopSocket();
    }

    /** The room, entered from its cover as a buyer, once the app has joined it on the live socket. */
    Activity enter(String liveId, String status) {
        this.liveId = liveId;
        LiveStreamingSocket.getInsatnce().addOnGetSocketDataListener(answerLog);
        // Puts the ${id} placeholder where the shared cover has the fixed "88", because each test
        // uses a live id of its own.
        api("60500", LiveCoverTest.cover(1, 1).replace("\"id\":\"88\"", "\"id\":\"${id}\""));
        // status goes in unquoted, so it must already be a JSON literal, e.g. "1".
        api("60501", "{\"livestatus\":" + status + "}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity cover = go("live://" + liveId);
        waitForText(cover, "进入Live");
        cover.findViewById(R.id.ll_enter).performClick();
        // Robolectric only records the started intent and does not launch it, so the room is built
        // by hand from that intent.
        waitUntil("room", () -> shadowOf(cover).peekNextStartedActivity() != null);
        Intent intent = shadowOf(cover).getNextStartedActivity();
        room = Robolectric.buildActivity(LiveStreamingActivity2.class, intent).setup();
        // joined: the room's info, size and status have come in (the size replaces the "--")
        waitUntil("room info", () -> texts(room.get()).contains("1人已参加"));
        // the live's status, asked for with the size, comes last
        waitUntil("room status", () -> answers.contains("liveStatus"));
        return room.get();
    }

    /**
     * e.g. "42" gives "live_42". The filter in fromThisRoom relies on the app sending this same
     * form.
     */
    static String roomId(String liveId) {
        return "live_" + liveId;
    }

    /** The roominfo the stand-in answers enterRoom with, with some fields changed. */
    static void roomInfo(String fields) {
        // Keys in fields replace these defaults, e.g. roomInfo("{\"allForbidStatus\":\"1\"}").
        // Each call rewrites enterRoom.json as a whole, so an earlier call's changes are lost.
        JSONObject info = JSON.parseObject("{\"id\":\"${roomId}\",\"name\":\"周末英超前瞻\",\"masterid\":\"" + HOST + "\",\"adminuserid\":\"" + HOST + "\","
                + "\"voiceStatus\":\"0\",\"forbidStatus\":\"0\",\"allForbidStatus\":\"0\",\"closePush\":\"0\",\"roomnum\":\"\",\"roommate\":[]}");
        info.putAll(JSON.parseObject(fields));
        JSONObject reply = new JSONObject();
        reply.put("emit", "roominfo");
        reply.put("data", info);
        write("socket/live/enterRoom.json", reply.toJSONString());
    }

    /** Someone else in the room: joins (adduser) and says something. */
    static void says(String liveId, String userId, String nickname, String type, String content) {
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        user.put("nickname", nickname);
        user.put("headimg", "");
        user.put("roomId", roomId(liveId));
        // The user joins before speaking, so the message comes from a member of the room.
        server.sockets().pushToRoom("live", roomId(liveId), "adduser", user);
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("nickname", nickname);
        m.put("type", type);
        m.put("content", content);
        server.sockets().postMessage("live", roomId(liveId), m);
    }

    /**
     * This covers every room of the whole run, in the order the events came in.
     */
    static List<StubSockets.Event> sent(String event) {
        return server.sockets().received("live", event);
    }

    /** The latest event the app sent from this test's room (a closed room's late events are left out). */
    StubSockets.Event lastSent(String event) {
        // Waits for at least one event, so the get below never sees an empty list.
        waitUntil("socket " + event, () -> fromThisRoom(event).size() > 0);
        List<StubSockets.Event> events = fromThisRoom(event);
        return events.get(events.size() - 1);
    }

    private List<StubSockets.Event> fromThisRoom(String event) {
        // Before enter, liveId is null and the room id is "live_null", which matches nothing, so
        // lastSent times out.
        return sent(event).stream().filter(e -> roomId(liveId).equals(e.roomId)).collect(Collectors.toList());
    }

    static void send(Activity room, String text) {
        ((EditText) room.findViewById(R.id.edt_input_edit)).setText(text);
        room.findViewById(R.id.bt_input_send).performClick();
    }

}
