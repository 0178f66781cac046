/*
 * Publishes viewpoints on an e-sports match and checks the 10007 request that each path sends.
 * notStartedMatch stubs a match with status 1. sendScreen walks from the detail's 观点 tab through
 * the result picker to the send screen, with the home win picked. The tests then vary the lock
 * config (20099); the expert test instead starts from GVPSendPreFragment with its own price list
 * (71018).
 */
package com.ixvevel.qqsd.game;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.bball.MatchTesting;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPSendPreFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Publish a viewpoint on an e-sports match from its 观点 tab: pick a result, write, publish (normal or locked/paid). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameViewpointSendTest extends MatchTesting {

    static void notStartedMatch() {
        GameDetailTest.detail(3, 1);
        // 71014 is the match as the send flow sees it; it is requested with fid when the 观点 tab
        // opens.
        api("71014", "{\"fixtureid\":\"3001\",\"gameid\":3,\"gname\":\"LPL\",\"lname\":\"常规赛\",\"hname\":\"EDG\",\"aname\":\"RNG\","
                + "\"vsdate\":\"2026-12-13 18:00:00\",\"sfodds\":{\"win\":\"1.55\",\"lost\":\"2.35\"}}");
        api("40042", "[]");
    }

    /** From the detail's 观点 tab to the send screen with 主胜 picked. */
    static Activity sendScreen() {
        Activity detail = order("scoregamedetail://3001");
        waitForText(detail, "观点");
        click(detail, "观点");
        waitUntil("send button", () -> byId(detail, "btn_send") != null);
        assertEquals("3001", request("71014").param("fid"));
        clickId(detail, "btn_send");
        Activity pre = next(detail);
        waitForText(pre, "EDG");
        clickId(pre, "rbLeft");
        // Home odds of 1.55 give 预期盈利率 155%, and the send screen's title becomes the pick, EDG
        // @1.55.
        waitForText(pre, "预期盈利率 155%");
        clickId(pre, "btnNext");
        Activity send = next(pre);
        waitForText(send, "EDG @1.55");
        return send;
    }

    @Test
    public void publishNormalViewpoint() {
        loginAs("10001");
        notStartedMatch();
        // An empty lock config leaves the lock off.
        api("20099", "[]");
        api("10007", "{\"code\":1,\"msg\":\"发布成功\"}");
        Activity send = sendScreen();
        // publishing waits for the lock config (20099)
        waitUntil("lock config", () -> byId(send, "cb_view_point_switch").isEnabled());
        ((EditText) byId(send, "editText_content")).setText("EDG下路更强");

        clickId(send, "tvRight");
        StubServer.Request sent = request("10007");
        // A normal viewpoint is sent with threadtype 5, price 0 and iszq 3. fstr begins with the
        // fixture id and ends with the picked odds: 3001,1,0,3,1.55.
        assertEquals("5", sent.param("threadtype"));
        assertEquals("EDG下路更强", sent.param("thought"));
        assertEquals("EDG @1.55", sent.param("title"));
        assertEquals("3001,1,0,3,1.55", sent.param("fstr"));
        assertEquals("3", sent.param("iszq"));
        assertEquals("0", sent.param("price"));
        waitUntil("published", () -> "发布成功".equals(latestToast()));
        // A successful publish toasts the server's msg and finishes the screen.
        assertTrue(send.isFinishing());
    }

    @Test
    public void publishLockedViewpointWithItsPrice() {
        loginAs("10001");
        notStartedMatch();
        // A price of type 2 switches the lock on by itself, with that price.
        api("20099", "[{\"priceid\":\"7\",\"money\":\"18\",\"type\":2}]");
        // a paid viewpoint needs the real-name check; the user here is verified
        api("20088", "\"1\"");
        api("10007", "{\"code\":1,\"msg\":\"发布成功\"}");
        Activity send = sendScreen();
        waitUntil("lock on", () -> ((CheckBox) byId(send, "cb_view_point_switch")).isChecked());
        // an 18-yuan plan must refund when it loses
        clickId(send, "cb_nozhongbackmoney");
        assertEquals("18元方案必选不中退款", latestToast());
        ((EditText) byId(send, "editText_content")).setText("EDG稳了");

        clickId(send, "tvRight");
        StubServer.Request sent = request("10007");
        // A locked viewpoint is sent with threadtype 6 and the price and priceid from the 20099
        // entry.
        assertEquals("6", sent.param("threadtype"));
        assertEquals("18", sent.param("price"));
        assertEquals("7", sent.param("priceid"));
        assertEquals("1", sent.param("isrefund"));
    }

    @Test
    public void lockWithoutPermissionIsRefusedAndStartedMatchCannotTakeViewpoints() {
        loginAs("10001");
        notStartedMatch();
        api("20099", "[]");
        Activity send = sendScreen();
        CheckBox lock = (CheckBox) byId(send, "cb_view_point_switch");
        waitUntil("lock config", lock::isEnabled);
        // With no price in the lock config, turning the lock on is refused with a toast and the
        // box stays unchecked.
        lock.performClick();
        assertEquals("您暂无加锁权限", latestToast());
        assertFalse(lock.isChecked());

        // The same match, now in play with status 2: send is refused with a toast and no screen
        // starts.
        GameDetailTest.detail(3, 2);
        Activity started = order("scoregamedetail://3001");
        waitForText(started, "观点");
        click(started, "观点");
        waitUntil("send button", () -> byId(started, "btn_send") != null);
        clickId(started, "btn_send");
        assertEquals("本场比赛暂不支持发布观点", latestToast());
        assertNull(started(started));
    }

    /** An expert circle's pick: after the result, choose a price (a type 1 price offers 不中退款), write, 发布. */
    @Test
    public void expertRecommendationTakesAPriceAndPublishes() {
        loginAs("10001");
        // Two prices: 8 of type 1 with id 3, and 18 of type 0 with id 4.
        api("71018", "[{\"id\":\"3\",\"money\":\"8\",\"type\":1},{\"id\":\"4\",\"money\":\"18\",\"type\":0}]");
        api("10007", "{\"code\":1,\"msg\":\"发布成功\"}");
        GVPointRListItem match = JSON.parseObject("{\"fixtureid\":\"3001\",\"gameid\":3,\"gname\":\"LPL\",\"lname\":\"常规赛\",\"hname\":\"EDG\",\"aname\":\"RNG\","
                + "\"vsdate\":\"2026-12-13 18:00:00\",\"sfodds\":{\"win\":\"1.55\",\"lost\":\"2.35\"}}", GVPointRListItem.class);
        // Opened directly with the match and two more arguments; the last one arrives as groupid
        // 12 in the request below.
        Activity pre = open(GVPSendPreFragment.class, match, false, "12");
        waitForText(pre, "EDG");
        clickId(pre, "rbLeft");
        clickId(pre, "btnNext");
        Activity send = next(pre);
        waitForText(send, "18");
        // The screen first shows the 18 price without the refund box; picking the type 1 price of
        // 8 adds the box.
        assertNull(byId(send, "cb_nozhongbackmoney"));
        click(send, "8");
        assertNotNull(byId(send, "cb_nozhongbackmoney"));
        ((EditText) byId(send, "editText_title")).setText("EDG稳了");
        ((EditText) byId(send, "editText_content")).setText("EDG下路更强，近五场对RNG四胜，版本更适合他们的打法，中野联动也更积极，这场看好EDG拿下比赛，值得一搏。");

        click(send, "发布");
        StubServer.Request sent = request("10007");
        // The expert pick is sent with threadtype 4, groupid 12, price 8 with id 3, and isrefund 0
        // because the box was left unticked.
        assertEquals("4", sent.param("threadtype"));
        assertEquals("12", sent.param("groupid"));
        assertEquals("8", sent.param("price"));
        assertEquals("3", sent.param("priceid"));
        assertEquals("0", sent.param("isrefund"));
    }
}
