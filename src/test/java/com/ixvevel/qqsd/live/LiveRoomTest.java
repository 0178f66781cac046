/*
 * Drives a live room as the viewer 10001, each test on its own live id, and checks what the room
 * shows and what it emits on the live socket. Others' messages reach the room through
 * LiveTesting.says, which pushes adduser and then posts the message. roomInfo rewrites the
 * enterRoom answer before entering, so a mute or the voice state is in place when the room is
 * joined. Paid actions end on PaySelectActivity with the order in the 20044 attach, and the voice
 * state is read from the MyILiveInfo singleton.
 */
package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubSockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a live room: chatting, gifts, red packets, the voice (TRTC stand-in) and its setting, mutes. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends LiveTesting {
    @Test
    public void chatsWithTheHostAndTheOthers() {
        loginAs("10001");
        // A message posted before entering is in the room's history, so it must show once the room
        // is joined.
        JSONObject earlier = new JSONObject();
        earlier.put("userId", HOST);
        earlier.put("type", "1");
        earlier.put("content", "大家好，今晚聊英超");
        server.sockets().postMessage("live", roomId("881"), earlier);
        Activity room = enter("881", "1");
        waitForText(room, "大家好，今晚聊英超");
        // The host's name is shown for the earlier message's userId, HOST, although that message
        // carries no nickname.
        assertTrue(texts(room).contains("老张看球"));
        assertTrue(texts(room).contains("1人已参加 正在进行"));

        send(room, "主队能赢吗");
        StubSockets.Event message = lastSent("message");
        assertEquals("1", message.get("type"));
        assertEquals("主队能赢吗", message.get("content"));
        // Chats are type "1" and carry the socket room id, "live_881", not the bare live id.
        assertEquals(roomId("881"), message.get("roomId"));
        says("881", "10003", "阿杰", "1", "必胜");
        waitForText(room, "必胜");
        String shown = texts(room);
        assertTrue(shown.contains("阿杰"));
        // the room's echo of one's own message is not shown twice
        assertEquals(shown.indexOf("主队能赢吗"), shown.lastIndexOf("主队能赢吗"));
    }

    /** A chat text with an ASCII comma is sent whole, not cut at the comma. */
    @Test
    public void aChatWithACommaIsSentWhole() {
        loginAs("10001");
        Activity room = enter("888", "1");
        send(room, "主队,能赢吗");
        assertEquals("主队,能赢吗", lastSent("message").get("content"));
    }

    @Test
    public void aMutedViewerCannotSpeak() {
        loginAs("10001");
        // forbidStatus "1" in the enterRoom reply marks this viewer as muted before joining, so a
        // send only shows a toast.
        roomInfo("{\"forbidStatus\":\"1\"}");
        Activity room = enter("882", "1");
        send(room, "我要说话");
        assertEquals("您已被主持人禁言", latestToast());
        // sent() covers every room, so the check keeps only events from live_882: none was a
        // message from this room.
        assertTrue(sent("message").stream().noneMatch(e -> roomId("882").equals(e.get("roomId"))));

        // the host mutes everyone
        says("882", HOST, "老张看球", "41", "{\"userId\":\"0\",\"opt\":\"1\",\"msg\":\"主持人开启了全体禁言\"}");
        // Type "41" carries JSON content; userId "0" with opt "1" mutes the whole room, its msg
        // shows in the chat, and the input is disabled with the hint "全体禁言中".
        waitForText(room, "主持人开启了全体禁言");
        EditText input = room.findViewById(R.id.edt_input_edit);
        assertFalse(input.isEnabled());
        assertEquals("全体禁言中", input.getHint().toString());
    }

    @Test
    public void aGiftIsPaidFor() {
        loginAs("10001");
        // 60505 answers one prop, priceid 41 at price 2, which the list shows as "¥ 2"; 20044 is
        // stubbed so the pay screen can open.
        api("60505", "{\"rewards\":[],\"props\":[{\"priceid\":\"41\",\"price\":\"2\",\"describe\":\"鲜花\",\"img\":\"\"}]}");
        api("20044", "{\"money\":\"0\",\"ticketng\":\"0\",\"coupon\":[],\"moneydesc\":[]}");
        Activity room = enter("883", "1");
        room.findViewById(R.id.im_inputgift).performClick();
        assertEquals("883", request("60505").param("id"));
        // The gift list is a PopupWindow, outside the activity's views, so it is taken as the
        // application's latest popup.
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitUntil("gifts", () -> texts(gifts.getContentView()).contains("鲜花"));
        assertTrue(texts(gifts.getContentView()).contains("¥ 2"));
        GridView grid = gifts.getContentView().findViewById(R.id.gv_giftlist);
        // Tapping the only cell opens payment; the attach has type "9", pid 41 from the tapped
        // prop, and the bare live id.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity pay = next(room);
        assertTrue(pay instanceof PaySelectActivity);
        JSONObject attach = JSON.parseObject(request("20044").param("attach"));
        assertEquals("9", attach.getString("type"));
        assertEquals("41", attach.getString("pid"));
        assertEquals("883", attach.getString("liveid"));
    }

    @Test
    public void grabsTheHostsRedPacket() {
        loginAs("10001");
        // The socket answers for the red packet: isOver "0" and robId "0" before the grab, then
        // robId "1" with 10 tickets after it.
        write("socket/live/getRedpacket.json", "{\"data\":{\"id\":\"${id}\",\"isOver\":\"0\",\"robId\":\"0\",\"redpacketMoney\":\"\"}}");
        write("socket/live/robRedpacket.json", "{\"data\":{\"id\":\"${id}\",\"robId\":\"1\",\"redpacketMoney\":\"10\"}}");
        Activity room = enter("884", "1");
        // A type "10" message from the host is a red packet; its wish and its 100-ticket total
        // show in the chat.
        says("884", HOST, "老张看球", "10", "{\"id\":\"rp1\",\"redpacketMoney\":\"100\",\"redpacketNum\":\"10\",\"wish\":\"新年快乐\"}");
        waitForText(room, "新年快乐");
        assertTrue(texts(room).contains("100 张球票"));

        click(room, "新年快乐");
        StubSockets.Event get = lastSent("getRedpacket");
        assertEquals("rp1", get.get("id"));
        assertEquals("884", get.get("liveid"));
        waitUntil("red packet", () -> dialogTexts().contains("给你发了一个红包"));
        assertTrue(dialogTexts().contains("老张看球的红包"));
        // tv_open sends robRedpacket for rp1, and the 10 tickets from the answer show in the
        // dialog.
        dialog().findViewById(R.id.tv_open).performClick();
        assertEquals("rp1", lastSent("robRedpacket").get("id"));
        waitUntil("grabbed", () -> dialogTexts().contains("恭喜您抢到"));
        assertTrue(dialogTexts().contains("10 张球票"));
    }

    @Test
    public void joinsTheHostsVoiceAndCanTurnItOff() {
        loginAs("10001");
        // The singleton is reset to 0 so the wait below sees it become 2 on joining; voiceStatus
        // "1" in the enterRoom reply is what makes the room join the voice.
        MyILiveInfo.getInstance().setIsopenlive(0);
        roomInfo("{\"voiceStatus\":\"1\",\"roomnum\":\"885\"}");
        Activity room = enter("885", "1");
        // the voice room (TRTC) is joined as a listener
        waitUntil("voice", () -> MyILiveInfo.getInstance().getIsopenlive() == 2);

        room.findViewById(R.id.iv_right).performClick();
        assertTrue(dialogTexts().contains("只看主持人"));
        // Turning the audio off sets MyILiveInfo's mute flag, and the menu item becomes "开启音频".
        click(dialog(), "关闭音频");
        assertTrue(MyILiveInfo.getInstance().isIsmute());
        assertTrue(dialogTexts().contains("开启音频"));
        click(dialog(), "开启音频");
        assertFalse(MyILiveInfo.getInstance().isIsmute());
    }

    @Test
    public void inHostOnlyViewASentMessageIsConfirmed() {
        loginAs("10001");
        Activity room = enter("887", "1");
        room.findViewById(R.id.iv_right).performClick();
        click(dialog(), "只看主持人");
        // the room's messages again, the host's only
        assertEquals(HOST, lastSent("pullhistory").get("onlyUserid"));
        send(room, "请问首发");
        // The send is acknowledged by the "发送成功" toast, which waitUntil polls for.
        waitUntil("confirmed", () -> "发送成功".equals(latestToast()));
        // in this view one's own message is not shown
        assertFalse(texts(room).contains("请问首发"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.rel_show).getVisibility());
    }
}
