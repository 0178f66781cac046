package com.ixvevel.qqsd.live;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.ByeTesting;
import com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2;
import com.ixvevel.qqsd.bye.live.user.LiveUserFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.lib.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live's cover: buying a ticket (payments answer unpaid) and entering the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveCoverTest extends ByeTesting {

    /**
     * isbuy 1 marks the ticket as held, and livestatus is passed through as given; the tests use
     * 0, 1 and 2. price 5 and priceid 31 are what the ticket purchase sends and shows.
     */
    static String cover(int isbuy, int status) {
        return "{\"id\":\"88\",\"priceid\":\"31\",\"pricedesc\":\"Live入场\",\"price\":\"5\",\"title\":\"周末英超前瞻\",\"summary\":\"聊聊英超\","
                + "\"livestatus\":" + status + ",\"showtime\":\"01-01 20:00\",\"showentime\":\"\",\"buynum\":\"12\",\"userid\":\"10002\","
                + "\"nickname\":\"老张看球\",\"headimg\":\"\",\"tip\":\"文明发言\",\"isbuy\":" + isbuy + ",\"joinusers\":[{\"userid\":\"10003\",\"username\":\"阿杰\"}]}";
    }

    private Activity openCover(String json) {
        api("60500", json);
        // The voice switch answers 1, and the first test waits for that value to be saved under
        // v2.
        api("center/switchvoice", "\"1\"");
        Activity a = go("live://88");
        waitForText(a, "聊聊英超");
        return a;
    }

    @Test
    public void aBuyerEntersTheRoom() {
        loginAs("10001");
        api("60501", "{\"livestatus\":1}");
        // Both permissions are granted, so entering goes straight to the room rather than to the
        // microphone dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity cover = openCover(cover(1, 0));
        String shown = texts(cover);
        assertTrue(shown.contains("主持人: 老张看球"));
        assertTrue(shown.contains("文明发言"));
        assertTrue(shown.contains("进入Live"));
        // Waits until the stored v2 value equals the switchvoice answer, 1.
        waitUntil("voice setting", () -> "1".equals(SpUtils.getString("v2", "v2", "0")));

        cover.findViewById(R.id.ll_enter).performClick();
        // Entering first asks 60501 for the live's state. Its livestatus 1, not the cover's 0, is
        // what the room receives as status.
        assertEquals("88", request("60501").param("id"));
        // The room is started only after the 60501 answer arrives, so the test polls for it.
        waitUntil("room", () -> shadowOf(cover).peekNextStartedActivity() != null);
        Intent room = shadowOf(cover).getNextStartedActivity();
        assertEquals(LiveStreamingActivity2.class.getName(), room.getComponent().getClassName());
        assertEquals("88", room.getStringExtra("liveid"));
        assertEquals("10002", room.getStringExtra("zhuchiid"));
        assertEquals("1", room.getStringExtra("status"));
        // The cover finishes itself once the room is started.
        assertTrue(cover.isFinishing());
    }

    @Test
    public void aTicketIsBoughtBeforeEnteringAndAnUnpaidPaymentSaysSo() {
        loginAs("10001");
        // A zero balance with no coupons for the pay screen.
        api("20044", "{\"money\":\"0\",\"ticketng\":\"0\",\"coupon\":[],\"moneydesc\":[]}");
        Activity cover = openCover(cover(0, 1));
        // With isbuy 0 the button joins the price, 5, with 球票入场.
        assertTrue(texts(cover).contains("5球票入场"));
        cover.findViewById(R.id.ll_enter).performClick();
        Activity pay = next(cover);
        assertTrue(pay instanceof PaySelectActivity);
        // The pay request carries the purchase in its attach JSON: type 8, the priceid 31 as pid,
        // and the live id 88.
        JSONObject attach = JSON.parseObject(request("20044").param("attach"));
        assertEquals("8", attach.getString("type"));
        assertEquals("31", attach.getString("pid"));
        assertEquals("88", attach.getString("liveid"));

        // the payment is not made: the pay screen closes and tells the cover
        pay.onBackPressed();
        // Robolectric does not deliver results by itself, so the pay screen's result code and
        // intent are handed back to the cover as the answer to the request it started.
        shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivityForResult().intent,
                shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitUntil("toast", () -> "支付失败".equals(latestToast()));
        assertTrue(texts(cover).contains("5球票入场"));
    }

    @Test
    public void enteringNeedsLoginAndAnEndedLiveAsksFirst() {
        Activity cover = openCover(cover(0, 2));
        cover.findViewById(R.id.ll_enter).performClick();
        // With nobody logged in, the button opens login before any other check.
        assertEquals(LoginFragment.class.getName(), nextScreen(cover));

        loginAs("10001");
        cover.findViewById(R.id.ll_enter).performClick();
        // Status 2 makes the cover ask before entering an ended live.
        assertTrue(dialogTexts().contains("本场Live已结束，是否继续参加？"));
    }

    @Test
    public void aBuyerWithoutTheMicrophoneIsToldWhyFirst() {
        loginAs("10001");
        api("60501", "{\"livestatus\":1}");
        Activity cover = openCover(cover(1, 1));
        cover.findViewById(R.id.ll_enter).performClick();
        // The state request still goes out before the microphone check.
        request("60501");
        // Without RECORD_AUDIO granted, a dialog with a 下一步 button explains the need.
        waitUntil("permission dialog", () -> dialogTexts().contains("下一步"));
    }

    @Test
    public void theParticipantsOpenFromTheCover() {
        api("60502", "[{\"id\":\"5\",\"userid\":\"10003\",\"username\":\"阿杰\",\"headimg\":\"\",\"isfollow\":1}]");
        Activity cover = openCover(cover(0, 1));
        long now = SystemClock.uptimeMillis();
        // One ACTION_UP at (5, 5) on the joinusers grid is enough to open the participant list.
        cover.findViewById(R.id.gridView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity users = next(cover);
        assertEquals(LiveUserFragment.class.getName(), users.getIntent().getStringExtra("fragment_class"));
        waitForText(users, "阿杰");
        assertEquals("88", request("60502").param("lid"));
        // The 60502 answer has no count, so 12人已参与 comes from the cover's buynum of 12.
        assertTrue(texts(users).contains("12人已参与"));
    }

    @Test
    public void theTitleBarSharesTheLive() {
        Activity cover = openCover(cover(0, 1));
        click(cover, "分享");
        // The share board is a PopupWindow, taken as the latest popup recorded by the application
        // shadow.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        click(board.getContentView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) cover.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link is built from the live id, 88.
        assertTrue(link, link.contains("/index.php?c=home&a=live&id=88.html"));
    }
}
