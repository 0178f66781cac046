/*
 * Drives a live room as the host account, HOST, through each host action and checks what the app
 * emits on the live socket or asks of the api. Each test logs in, enters a live id of its own with
 * status "1" through LiveTesting.enter and taps a control of the room. It then reads the latest
 * matching event with lastSent, which keeps only events from that test's socket room, so events
 * left by other tests' rooms never match.
 */
package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.redpacket.SendRedFragment;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stubserver.StubSockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host of a live room: voice broadcast, muting, the black list, red packets, pictures, ending the live. */
@RunWith(RobolectricTestRunner.class)
public class LiveHostTest extends LiveTesting {

    @Test
    public void broadcastsVoiceAndMutesEveryone() {
        loginAs(HOST);
        // Status "1" is the livestatus the 60501 stub answers with; enter returns only after the
        // room shows "1人已参加" and the liveStatus answer has come in, so the taps below act on a
        // joined room.
        Activity room = enter("891", "1");
        room.findViewById(R.id.im_inputbroadcast).performClick();
        assertTrue(dialogTexts().contains("开启实时广播？"));
        click(dialog(), "确定");
        // the voice room (TRTC) is entered, then the room is told the voice is on
        StubSockets.Event voice = lastSent("setupVoice");
        // opt "1" turns the voice on; liveid and roomnum both carry the bare live id 891, not the
        // socket room id "live_891".
        assertEquals("1", voice.get("opt"));
        assertEquals("891", voice.get("liveid"));
        assertEquals("891", voice.get("roomnum"));

        room.findViewById(R.id.im_inputredstop).performClick();
        StubSockets.Event mute = lastSent("forbid");
        // forbidUserid "0" with opt "1" mutes the whole room; the black list test below unmutes
        // the single viewer 10003 with opt "0".
        assertEquals("0", mute.get("forbidUserid"));
        assertEquals("1", mute.get("opt"));
    }

    @Test
    public void unmutesAViewerFromTheBlackList() {
        loginAs(HOST);
        // The 60514 answer is the black list behind the menu's "黑名单" entry: one muted viewer, 阿杰
        // with userid 10003, so the row is found by name and the unmute event is checked by id.
        api("60514", "[{\"userid\":\"10003\",\"username\":\"阿杰\",\"headimg\":\"\"}]");
        Activity room = enter("892", "1");
        room.findViewById(R.id.iv_right).performClick();
        click(dialog(), "黑名单");
        // The black list is asked for with the socket room id, "live_892", not the bare live id.
        assertEquals(roomId("892"), request("60514").param("id"));
        waitForText(room, "阿杰");
        click(row(room, "阿杰"), "解除禁言");
        StubSockets.Event unmute = lastSent("forbid");
        assertEquals("10003", unmute.get("forbidUserid"));
        assertEquals("0", unmute.get("opt"));
        // Leaving the black list through iv_blacback must show rel_show again.
        room.findViewById(R.id.iv_blacback).performClick();
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.rel_show).getVisibility());
    }

    @Test
    public void endsTheLiveOnce() {
        loginAs(HOST);
        Activity room = enter("893", "1");
        room.findViewById(R.id.iv_right).performClick();
        click(dialog(), "结束Live");
        assertTrue(dialogTexts().contains("结束本次live？"));
        click(dialog(), "结束");
        // The end sends endLive with the bare live id before any answer from the server.
        assertEquals("893", lastSent("endLive").get("liveid"));

        JSONObject ended = new JSONObject();
        ended.put("liveid", "893");
        // Only after the server's own endLive reaches the room does it show "已结束"; a second end is
        // then refused with a toast.
        server.sockets().pushToRoom("live", roomId("893"), "endLive", ended);
        waitForText(room, "已结束");
        room.findViewById(R.id.iv_right).performClick();
        click(dialog(), "结束Live");
        assertEquals("本次Live已结束！", latestToast());
    }

    @Test
    public void sendsARedPacketThroughThePayScreen() {
        loginAs(HOST);
        // 20044 is stubbed with a zero balance and no coupons so the pay screen can open; its
        // request's attach param carries the order.
        api("20044", "{\"money\":\"0\",\"ticketng\":\"0\",\"coupon\":[],\"moneydesc\":[]}");
        Activity room = enter("894", "1");
        room.findViewById(R.id.im_inputredpacket).performClick();
        Activity red = next(room);
        assertEquals(SendRedFragment.class.getName(), red.getIntent().getStringExtra("fragment_class"));
        red.findViewById(R.id.tv_send).performClick();
        // An empty form is refused with this toast before any pay screen.
        assertEquals("请填写球票总数和红包个数", latestToast());

        ((EditText) red.findViewById(R.id.et_money)).setText("100");
        ((EditText) red.findViewById(R.id.et_num)).setText("10");
        red.findViewById(R.id.tv_send).performClick();
        Activity pay = next(red);
        assertTrue(pay instanceof PaySelectActivity);
        // attach is a JSON string: type "10" for this red packet (the gift in LiveRoomTest uses
        // "9"), fee 100 and redpacketNum 10 as typed, and the default wish because none was typed.
        JSONObject attach = JSON.parseObject(request("20044").param("attach"));
        assertEquals("10", attach.getString("type"));
        assertEquals("100", attach.getString("fee"));
        assertEquals("894", attach.getString("liveid"));
        assertEquals("10", attach.getString("redpacketNum"));
        assertEquals("恭喜发财，大吉大利", attach.getString("wish"));
    }

    @Test
    public void sendsAPicture() throws IOException {
        loginAs(HOST);
        api("30010", "\"/upload/live/1.jpg\"");
        File picture = File.createTempFile("live", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 JPEG is written so the chosen path is an existing image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Activity room = enter("895", "1");
        room.findViewById(R.id.img_input_btphoto).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(ImageChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.sourcePath = picture.getPath();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(item);
        // The chooser's result is handed back by hand: RESULT_OK with an image_list of one
        // ImageItem whose sourcePath is the temp file.
        shadowOf(room).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("image_list", chosen));
        assertEquals("1", request("30010").param("filetype"));
        StubSockets.Event message = lastSent("message");
        // The upload is sent with filetype "1", then a chat message of type "2" whose content is
        // the path that 30010 returned; text chats use type "1".
        assertEquals("2", message.get("type"));
        assertEquals("/upload/live/1.jpg", message.get("content"));
    }
}
