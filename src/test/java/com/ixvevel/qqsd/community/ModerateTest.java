/*
 * Robolectric tests for a thread's "more" menu and for shielding a replier. The entries offered
 * and the requests sent depend on the logged-in profile: reader, author or admin (isadm=1), and
 * level. Each test opens thread 50001 through openAs, opens the menu with more, taps dialog
 * entries, and checks the stub server's recorded requests and the toasts or dialogs shown.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixvevel.qqsd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The thread's "more" menu (collect, report, delete, top, move) and shielding a replier. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ModerateTest extends CommunityTesting {

    /**
     * Logs in as user 10001 with the given profile JSON, stubs the thread (10056) and replies
     * (10058), and opens thread 50001. It waits for the like count so the menu works on a loaded
     * thread.
     */
    static Activity openAs(String profile, String thread) {
        loginWith("10001", profile);
        api("10056", thread);
        api("10058", ThreadReadTest.REPLIES);
        Activity detail = ThreadReadTest.openThread("50001");
        waitForText(detail, "58人喜欢");
        return detail;
    }

    static void more(Activity detail) {
        // The menu opens from the title bar's right button, tvRight.
        click(detail.getWindow().getDecorView(), R.id.tvRight);
    }

    @Test
    public void readerCollectsUncollectsAndReports() {
        Activity detail = openAs("{\"userid\":\"10001\",\"level\":\"LV6\"}", ThreadReadTest.THREAD);
        api("10014", "\"88\"");
        api("20020", "\"\"");
        api("10016", "\"\"");
        more(detail);
        String menu = dialogTexts();
        assertTrue(menu, menu.contains("举报"));
        // A plain reader, who is not the author (10002) and not an admin, sees report but no
        // delete, top or move.
        assertFalse(menu, menu.contains("删除") || menu.contains("置顶") || menu.contains("移动"));
        click(dialog(), "收藏");
        StubServer.Request collect = request("10014");
        // Collecting sends othertype 2 with the thread id. The id returned by 10014, 88 here, is
        // what uncollecting sends to 20020 below.
        assertEquals("2", collect.param("othertype"));
        assertEquals("50001", collect.param("threadid"));

        more(detail);
        // The menu reopens with the collect box checked, so tapping it again uncollects instead of
        // collecting twice.
        waitUntil("collected", () -> ((CheckBox) dialog().findViewById(R.id.tv_save)).isChecked());
        click(dialog(), "收藏");
        assertEquals("88", request("20020").param("id"));

        more(detail);
        click(dialog(), "举报");
        click(dialog(), "涉黄");
        StubServer.Request report = request("10016");
        // A preset reason sends reporttype 2 and no reason text.
        assertEquals("2", report.param("reporttype"));
        assertEquals("1", report.param("projecttype"));
        assertEquals("50001", report.param("projectid"));
        assertNull(report.param("reason"));

        // "其他" asks for the reason and sends it
        server.clearRequests();
        more(detail);
        click(dialog(), "举报");
        click(dialog(), "其他");
        ((EditText) dialog().findViewById(R.id.et_input)).setText("恶意刷屏");
        click(dialog().getWindow().getDecorView(), R.id.tv_input_ok);
        // "Other" switches to reporttype 0 and sends the typed text as the reason.
        assertEquals("0", request("10016").param("reporttype"));
        assertEquals("恶意刷屏", server.lastRequest("10016").param("reason"));
    }

    @Test
    public void authorDeletesOwnThread() {
        Activity detail = openAs("{\"userid\":\"10001\",\"level\":\"LV6\"}",
                ThreadReadTest.THREAD.replace("\"userid\":\"10002\"", "\"userid\":\"10001\""));
        api("10009", "\"\"");
        more(detail);
        // Authors are not offered report. Deleting sends 10009 and closes the detail screen.
        assertFalse(dialogTexts().contains("举报"));
        click(dialog(), "删除");
        assertEquals("50001", request("10009").param("threadid"));
        waitUntil("detail closes", detail::isFinishing);
    }

    @Test
    public void adminTopsAndMovesThread() {
        Activity detail = openAs("{\"userid\":\"10001\",\"level\":\"LV6\",\"isadm\":\"1\"}", ThreadReadTest.THREAD);
        api("10014", "\"\"");
        api("10047", "[{\"groupid\":\"9\",\"groupname\":\"专家圈\"},{\"groupid\":\"12\",\"groupname\":\"英超圈\"}]");
        more(detail);
        click(dialog(), "置顶");
        assertTrue(dialogTexts().contains("确定将该内容设置为【置顶】？"));
        click(dialog(), "确定");
        // Topping asks for confirmation first, then sends othertype 1.
        assertEquals("1", request("10014").param("othertype"));

        server.clearRequests();
        more(detail);
        click(dialog(), "移动");
        request("10047");
        // the thread's own circle (9) is not offered
        waitUntil("circles", () -> dialogTexts().contains("英超圈"));
        assertFalse(dialogTexts().contains("专家圈"));
        click(dialog(), "英超圈");
        click(dialog(), "确定");
        StubServer.Request move = request("10014");
        // Moving sends othertype 5 with the chosen circle's groupid, 12, after the circle list
        // 10047 is fetched.
        assertEquals("5", move.param("othertype"));
        assertEquals("12", move.param("groupid"));
    }

    /** A circle list that can't be had (10047) leaves no loading dialog over the thread. */
    @Test
    public void aFailedCircleListLeavesNoLoadingDialog() {
        Activity detail = openAs("{\"userid\":\"10001\",\"level\":\"LV6\",\"isadm\":\"1\"}", ThreadReadTest.THREAD);
        // An error envelope with code -1. Its msg must appear as a toast, and the "please wait"
        // dialog must be closed.
        api("10047", "{\"$envelope\":{\"code\":-1,\"msg\":\"圈子列表加载失败\",\"data\":\"\"}}");
        more(detail);
        click(dialog(), "移动");
        waitUntil("refused", () -> "圈子列表加载失败".equals(latestToast()));
        assertFalse(isShowing("请稍后..."));
    }

    @Test
    public void shieldingARepliersNeedsVipOrLevel15() {
        // The logged-in user owns the thread, which is where the shield option on a reply is
        // checked.
        String own = ThreadReadTest.THREAD.replace("\"userid\":\"10002\"", "\"userid\":\"10001\"");
        Activity detail = openAs("{\"userid\":\"10001\",\"level\":\"LV6\"}", own);
        waitForText(detail, "主队稳了");
        longPressRow(detail.getWindow().getDecorView(), "主队稳了");
        click(dialog(), "屏蔽(会员专享)");
        // At LV6 without membership the shield is refused with a tip, and no 20067 request is
        // sent.
        assertTrue(dialogTexts().contains("屏蔽仅限会员及LV15以上用户使用"));
        assertNull(server.lastRequest("20067"));

        detail.finish();
        api("20067", "\"\"");
        // LV15 passes the gate. Confirming sends the replier's uid 10003 with t=1.
        Activity again = openAs("{\"userid\":\"10001\",\"level\":\"LV15\"}", own);
        waitForText(again, "主队稳了");
        longPressRow(again.getWindow().getDecorView(), "主队稳了");
        click(dialog(), "屏蔽(会员专享)");
        click(dialog(), "确定");
        StubServer.Request shield = request("20067");
        assertEquals("10003", shield.param("uid"));
        assertEquals("1", shield.param("t"));
    }
}
