/*
 * Tests the chat tab of a match detail. With a login and the user's info loaded, the chat fragment
 * shows earlier messages and joins the fixture room over the help socket. It then shows a message
 * posted into the room by another user and relays the user's typed text. Without a login the tab
 * leads to the login screen; a user at LV3 and not VIP sees the open-VIP bar, which leads to the
 * membership screen. openChat waits for the loaded header, taps the third bottom tab and returns
 * the chat fragment's view, and userInfo waits for the stored user.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The match chat room of a football detail (chat socket; the VIP / level gate). */
@RunWith(RobolectricTestRunner.class)
public class MatchChatTest extends FootballTesting {

    /**
     * Waiting for the away team's name makes sure the detail has loaded before its chat tab,
     * rb_bottom_003, is tapped.
     */
    private static View openChat(Activity detail) {
        waitForText(detail, "切尔西");
        detail.findViewById(R.id.rb_bottom_003).performClick();
        return waitForFragment(detail, MatchingChatingFragment.class).getView();
    }

    /** Waits until the app holds the user's info (VIP, level), which the chat's gate reads. */
    private static void userInfo(String uid) {
        // Polls until the stored user info belongs to this uid, so the chat is not opened while an
        // earlier user's info is still held.
        waitUntil("user info", () -> uid.equals(AppSaveData.getUserInfoItem().userid));
    }

    @Test
    public void chatRoomShowsItsMessagesAndRelaysWhatTheUserSends() {
        loginAs("10002");
        matchInfo();
        api("20089", "{\"num\":1}");
        Activity detail = detail("1001");
        // Loaded before the chat opens, since the VIP and level gate reads it when the chat is
        // shown.
        userInfo("10002");
        View chat = openChat(detail);
        // This message is in none of the replies stubbed here, so it can only come from the room
        // the chat joins.
        waitForText(chat, "阿森纳这球进得漂亮！");
        // The room is joined with the detail's fid as fixtureid.
        assertEquals("1001", server.sockets().received("help", "fixtureRoom").get(0).get("fixtureid"));
        assertEquals(View.GONE, chat.findViewById(R.id.rel_unvip).getVisibility());

        JSONObject other = new JSONObject();
        other.put("userId", "10001");
        other.put("type", 1);
        other.put("content", "切尔西要反击了");
        // Another user's message goes to room fixture_1001, the fid prefixed with fixture_, which
        // is the room the chat joined.
        server.sockets().postMessage("help", "fixture_1001", other);
        waitForText(chat, "切尔西要反击了");

        chat.findViewById(R.id.llv_replys).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        Button send = input.findViewById(R.id.bt_input_send);
        // With the input still empty, send stays disabled; text enables it.
        assertFalse(send.isEnabled());
        ((EditText) input.findViewById(R.id.edt_input_edit)).setText("主队加油");
        assertTrue(send.isEnabled());
        send.performClick();
        waitUntil("sent", () -> !server.sockets().received("help", "message").isEmpty());
        assertEquals("主队加油", server.sockets().received("help", "message").get(0).get("content"));
        // The room log holds one entry beyond the two added here, the posted message and the one
        // just sent, so 3 - 1 = 2.
        assertEquals(2, server.sockets().roomLog("help", "fixture_1001").size() - 1);
        waitForText(chat, "主队加油");
    }

    @Test
    public void chatNeedsALoginAndTalkingNeedsVipOrLevelSix() {
        // No loginAs here, so tapping the chat tab must open the login screen.
        matchInfo();
        Activity detail = detail("1001");
        waitForText(detail, "切尔西");
        detail.findViewById(R.id.rb_bottom_003).performClick();
        // The login fragment is in a new activity, not in the detail.
        waitForFragment(next(detail), LoginFragment.class);

        // User info at LV3 and not VIP, below the level six or VIP the test name requires for
        // talking.
        api("20085", "{\"userid\":\"10001\",\"nickname\":\"球迷小明\",\"level\":\"LV3\",\"isvip\":0,\"isadm\":\"0\",\"vipinfo\":{},\"ad\":[],\"tab\":[]}");
        loginAs("10001");
        // A fresh detail is opened after logging in, because the first one was left for the login
        // screen.
        detail = detail("1001");
        userInfo("10001");
        View chat = openChat(detail);
        waitForText(chat, "阿森纳这球进得漂亮！");
        View openVip = chat.findViewById(R.id.rel_unvip);
        // The open-VIP bar shows when the gate is not passed, and tapping it must open the
        // membership screen.
        assertEquals(View.VISIBLE, openVip.getVisibility());
        openVip.performClick();
        waitForText(next(detail), "社区会员");
    }
}
