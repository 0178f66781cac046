package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.mywebview.CustomerServiceFragment;
import com.ixvevel.qqsd.usercenter.help.RetroactionActivity;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.StubSockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The customer-service chat (help socket) and the complaint rooms for staff. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends UserTesting {

    /** 客服帮助 → 球球客服: the bound phone is checked (20031), the help room opens its feedback room and sends a message. */
    @Test
    public void customerServiceChat() {
        loginAs("10001");
        Context app = RuntimeEnvironment.getApplication();
        AppGoManager.create(app).setActionAsApp("mycustomerservice://").startAction();
        Activity service = next(null);
        assertEquals(CustomerServiceFragment.class.getName(), fragmentOf(service.getIntent()));
        click(service, "球球客服");
        waitForScreen();
        Activity room = next(service);
        assertTrue(room instanceof HelpRoomActivity);
        assertEquals("ims", request("30008").param("t"));
        waitForText(room, "球球客服(在线)");
        // The joined room is identified by the feedback event carrying userId 10001, because the
        // socket side also holds events from other tests and users.
        assertTrue(server.sockets().received("help", "feedback").stream().anyMatch(e -> "10001".equals(e.get("userId"))));

        // A whitespace-only message is sent first. The later check that exactly one message
        // arrived proves that the blank one was never emitted, and idle lets that click's work
        // finish before the real text is typed.
        type(room, R.id.edt_input_edit, "   ");
        room.findViewById(R.id.bt_input_send).performClick();
        idle();
        type(room, R.id.edt_input_edit, "比分一直不刷新");
        room.findViewById(R.id.bt_input_send).performClick();
        // The send goes over the socket and arrives later, so the test waits for it and then reads
        // the list again to count and inspect it.
        waitUntil("message sent", () -> !mine(server.sockets().received("help", "message")).isEmpty());
        java.util.List<StubSockets.Event> sent = mine(server.sockets().received("help", "message"));
        assertEquals(1, sent.size());
        assertEquals("比分一直不刷新", sent.get(0).get("content"));
        waitUntil("shown", () -> texts(room).contains("比分一直不刷新"));
    }

    /** The messages sent to this test's feedback room (the socket side keeps other tests' events). */
    private static java.util.List<StubSockets.Event> mine(java.util.List<StubSockets.Event> events) {
        // An event is kept only if both its roomId is feedback_10001 and its time is at or after
        // testStart. An event in that room stamped one millisecond before markStart ran is
        // dropped.
        java.util.List<StubSockets.Event> out = new java.util.ArrayList<>();
        for (StubSockets.Event e : events) {
            if ("feedback_10001".equals(e.get("roomId")) && e.time >= testStart) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Static because mine is static. markStart resets it before each test, so it always holds the
     * current test's start time.
     */
    private static long testStart;

    @org.junit.Before
    public void markStart() {
        testStart = System.currentTimeMillis();
    }

    /** Without a bound phone the user is asked to bind one first (GetCodeActivity, type 3). */
    @Test
    public void customerServiceNeedsABoundPhone() {
        // The added user 10003 has no mobile field, which makes the phone check fail and brings up
        // the bind dialog instead of the room.
        addUser("{\"uid\":\"10003\",\"username\":\"微信球友\",\"headimg\":\"\",\"token\":\"tok10003\"}");
        loginAs("10003");
        AppGoManager.create(RuntimeEnvironment.getApplication()).setActionAsApp("mycustomerservice://").startAction();
        Activity service = next(null);
        click(service, "球球客服");
        click(waitForDialog("绑定手机号客服MM才可以为您提供帮助哦！"), "立即绑定");
        Activity bind = next(service);
        assertTrue(bind instanceof GetCodeActivity);
        // The default of 0 makes a missing extra fail the check, not pass by accident.
        assertEquals(3, bind.getIntent().getIntExtra("type", 0));
    }

    /** Staff (an official account's 球球客服) see the users' complaint rooms (30021) and mark one handled with a long press (30022). */
    @Test
    public void complaintRoomsForStaff() {
        // One unhandled complaint room (handled 0) with id 41. That id must come back as the id
        // parameter of 30022 when the room is marked.
        api("30021", "[{\"id\":\"41\",\"type\":\"1\",\"content\":\"充值未到账\",\"addtime\":\"2026-12-13 20:00:00\",\"roomid\":\"feedback_10002\","
                + "\"newmsgnum\":\"2\",\"handled\":\"0\",\"nickname\":\"老张看球\"}]");
        api("30022", "\"\"");
        // isofficial 1 makes this account staff, so 球球客服 leads to RetroactionActivity rather than
        // HelpRoomActivity.
        api("20085", "{\"userid\":\"10001\",\"nickname\":\"球迷小明\",\"isofficial\":1,\"mobile\":\"13800138000\",\"tab\":[]}");
        Activity main = mineTab("10001");
        AppGoManager.create(main).setActionAsApp("mycustomerservice://").startAction();
        Activity service = next(main);
        click(service, "球球客服");
        Activity rooms = next(service);
        assertTrue(rooms instanceof RetroactionActivity);
        waitForText(rooms, "充值未到账");
        assertTrue(texts(rooms).contains("反馈处理"));
        assertEquals("1", request("30021").param("t"));

        // Climbs from the text view to the row that is a direct child of the list, since
        // getPositionForView needs that child. The text must sit inside an AdapterView for the
        // climb to stop.
        View row = find(rooms.getWindow().getDecorView(), "充值未到账");
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's long-click listener directly instead of simulating a touch, passing the
        // position as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        click(waitForDialog("是否标为已处理?"), "确定");
        StubServer.Request r = request("30022");
        assertEquals("41", r.param("id"));
        assertEquals("1", r.param("t"));
    }
}
