/*
 * An expert account posts paid match recommendations. In the first test, the expert profile is
 * logged in and the circle is made paid. The first tap on the post button shows the circle rules.
 * The second tap opens the post-type menu, then come the match list (20069), the option picker and
 * the send screen, and the post is published through 10007. Before publishing, content that is too
 * short is rejected without any request. The second test opens the match list directly and checks
 * that a parlay stops at eight matches.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An expert publishes a paid match recommendation from a paid circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExpertRecommendTest extends CommunityTesting {

    /**
     * The profile stored by loginWith. Its level, ispay and isforce values are what the test
     * relies on to get the post-type menu in a paid circle.
     */
    static final String EXPERT = "{\"userid\":\"10002\",\"level\":\"LV12\",\"ispay\":\"1\",\"isforce\":1}";
    /**
     * A match template. Every "#" is replaced with the match number, so match 1 has fid "9001",
     * teams 主队1 and 客队1, and ordernum 周六001. Its spf odds start with 1.85.
     */
    static final String MATCH = "{\"fid\":\"900#\",\"hname\":\"主队#\",\"aname\":\"客队#\",\"lid\":\"1\",\"lname\":\"英超\",\"matchtime\":\"20:00\","
            + "\"vsdate\":\"2026-12-14 20:00\",\"ordernum\":\"周六00#\",\"spf\":[\"1.85\",\"3.40\",\"4.20\"],\"rqspf\":[],\"asian\":[],\"bigsmall\":[]}";

    /**
     * Builds one dated block holding n matches and a single price option (id 31, money 18). For
     * example, matches(2) produces fids 9001 and 9002, separated by one comma. matches(9) gives
     * the fid 9009.
     */
    static String matches(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            sb.append(i > 1 ? "," : "").append(MATCH.replace("#", "" + i));
        }
        return "{\"match\":[{\"date\":\"2026-12-14\",\"arr\":[" + sb + "]}],"
                + "\"vlist\":[{\"id\":\"31\",\"describe\":\"\",\"money\":\"18\",\"type\":1}]}";
    }

    @Test
    public void expertPublishesASingleMatchRecommendation() {
        loginWith("10002", EXPERT);
        // Only ispay changes, so the circle looks the same but counts as paid.
        api("10026", CircleTest.CIRCLE.replace("\"ispay\":\"0\"", "\"ispay\":\"1\""));
        api("10042", CircleTest.THREADS);
        api("10044", "{\"title\":\"圈子规则\",\"content\":\"文明发言\"}");
        api("20069", matches(1));
        api("10007", "{\"code\":1,\"msg\":\"发布成功\"}");
        Activity circle = CircleTest.openCircle("12");
        waitForText(circle, "英超圈");
        // The first tap only brings up the rules notice from 10044. CommunityTesting resets that
        // notice singleton before each test, so the notice always appears here and the button has
        // to be tapped a second time.
        PostThreadTest.postButton(circle).performClick();
        waitUntil("rules", () -> dialogTexts().contains("文明发言"));
        click(dialog(), "我知道了");
        PostThreadTest.postButton(circle).performClick();
        // paid circle + expert: the post-type menu
        click(dialog(), "足球推荐");
        Activity list = next(circle);
        assertEquals("1", request("20069").param("t"));
        waitForText(list, "主队1 - 客队1");
        // The list must show the matches and not a leftover loading placeholder.
        assertFalse(texts(list), texts(list).contains("加载中"));
        clickRow(list.getWindow().getDecorView(), "主队1 - 客队1");
        waitForText(list, "单关");
        // With one match selected the list offers "单关". rl_001 moves on to the option picker.
        click(list.getWindow().getDecorView(), R.id.rl_001);

        Activity pick = next(list);
        click(pick.getWindow().getDecorView(), R.id.rb_001);
        click(pick.getWindow().getDecorView(), R.id.rl_001);

        Activity send = next(pick);
        // After rb_001 is picked, the summary line joins the home team and the first spf odds,
        // "主队1 @1.85". This value is also sent as the post title.
        assertTrue(texts(send).contains("主队1 @1.85"));
        ((EditText) send.findViewById(R.id.editText_title)).setText("主队状态正佳");
        ((EditText) send.findViewById(R.id.editText_content)).setText("太短");
        ((RadioGroup) send.findViewById(R.id.rg_pricemenu)).check(0);
        click(send.getWindow().getDecorView(), R.id.tvRight);
        assertEquals("核心内容不得少于50字", latestToast());
        // The 50-character minimum is checked on the device, so no publish request may have been
        // made.
        assertNull(server.lastRequest("10007"));

        ((EditText) send.findViewById(R.id.editText_content)).setText(
                "主队近五场四胜一平，主场进攻端效率联赛第一，客队连续客场作战体能下滑，中场核心停赛，两队交锋主队占优，本场看好主队拿下比赛。");
        later(1000);
        click(send.getWindow().getDecorView(), R.id.tvRight);
        StubServer.Request sent = request("10007");
        assertEquals("12", sent.param("groupid"));
        assertEquals("4", sent.param("threadtype"));
        // price 18 and priceid 31 come from the only vlist entry in matches().
        assertEquals("18", sent.param("price"));
        assertEquals("31", sent.param("priceid"));
        assertEquals("主队1 @1.85", sent.param("title"));
        // fstr begins with the match fid 9001 and ends with the chosen odds 1.85.
        assertEquals("9001,1,0,3,1.85", sent.param("fstr"));
        assertEquals("0", sent.param("isbunch"));
        // When publishing succeeds, the send screen closes and shows the server's msg as a toast.
        waitUntil("published", send::isFinishing);
        assertEquals("发布成功", latestToast());
    }

    @Test
    public void parlayTakesAtMostEightMatches() {
        loginWith("10002", EXPERT);
        api("20069", matches(9));
        // The list is opened directly for circle 12, with nine matches available, skipping the
        // circle and its menu.
        Activity list = open(RecdListFragment.class, "12", false, false);
        waitForText(list, "主队1 - 客队1");
        for (int i = 1; i <= 8; i++) {
            clickRow(list.getWindow().getDecorView(), "主队" + i + " - 客队" + i);
        }
        waitForText(list, "8串1");
        clickRow(list.getWindow().getDecorView(), "主队9 - 客队9");
        // The ninth selection is refused with a toast, and the label stays "8串1", so the selection
        // did not grow.
        assertEquals("串关推荐最多选择8场比赛", latestToast());
        assertTrue(texts(list).contains("8串1"));
    }
}
