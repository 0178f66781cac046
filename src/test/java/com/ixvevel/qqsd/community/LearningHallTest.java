/*
 * Circle 6 opens as the learning hall rather than as an ordinary circle. The hall gets its tags
 * from 10037 and its articles from 10036. Contributing loads my posts (10038), offers a tag
 * dialog, asks for confirmation and submits to 10039. The second test covers specials: a list
 * (10040), a special's articles (10041), and its header (10046), which is only requested when a
 * link carries nothing but the id.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The learning hall (circle 6): articles by tag, then contributing one of my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LearningHallTest extends CommunityTesting {

    /**
     * "全部" (id 0) is the first tag and is the one the list starts on. The tag dialog leaves it
     * out, so "看盘技巧" with id 3 is the only one that can be chosen.
     */
    static final String TAGS = "{\"tags\":[{\"id\":\"0\",\"name\":\"全部\"},{\"id\":\"3\",\"name\":\"看盘技巧\"}],\"ad\":[]}";
    /**
     * Also used as the article list of a special. The counts it gives, 300, 5 and 9, produce the
     * stats line checked below.
     */
    static final String ARTICLES = "[{\"threadid\":\"50010\",\"id\":\"50010\",\"userid\":\"10002\",\"username\":\"老张看球\",\"title\":\"如何看懂亚盘水位\","
            + "\"partcontent\":\"水位变化背后的逻辑\",\"imglist\":\"\",\"level\":\"LV12\",\"viewcount\":300,\"commentcount\":5,\"supportcount\":9}]";

    @Test
    public void hallListsArticlesAndTakesAContribution() {
        api("10037", TAGS);
        api("10036", ARTICLES);
        // My two posts. The one with an empty status can be picked. The one with status "1" is
        // shown as "旧文章 (已通过)".
        api("10038", "[{\"threadid\":\"50020\",\"title\":\"我的看球心得\",\"createtime\":\"1797160000\",\"status\":\"\"},"
                + "{\"threadid\":\"50021\",\"title\":\"旧文章\",\"createtime\":\"1797150000\",\"status\":\"1\"}]");
        api("10039", "\"\"");
        Activity hall = CircleTest.openCircle("6");
        waitForText(hall, "如何看懂亚盘水位");
        waitForText(hall, "看盘技巧");
        String shown = texts(hall);
        assertTrue(shown, shown.contains("看盘技巧"));
        // The stats line joins views, comments and likes with " · ". Here commentcount is 5, so
        // the comment part appears.
        assertTrue(shown, shown.contains("300阅读  ·  5评论  ·  9赞"));
        StubServer.Request list = server.lastRequest("10036");
        // The first list request uses the "全部" tag id 0 and t=1.
        assertEquals("0", list.param("tagid"));
        assertEquals("1", list.param("t"));

        // contributing needs a login
        click(hall.getWindow().getDecorView(), R.id.tv_handin);
        assertEquals("com.ixvevel.qqsd.usercenter.login.LoginFragment", startedFragment(hall));
        loginAs("10001");
        click(hall.getWindow().getDecorView(), R.id.tv_handin);
        Activity contribute = next(hall);
        waitForText(contribute, "我的看球心得");
        assertTrue(texts(contribute).contains("旧文章 (已通过)"));
        // The confirm button stays disabled until one of my posts has been picked.
        assertFalse(contribute.findViewById(R.id.btn_ok).isEnabled());
        clickRow(contribute.getWindow().getDecorView(), "我的看球心得");
        assertTrue(contribute.findViewById(R.id.btn_ok).isEnabled());
        click(contribute.getWindow().getDecorView(), R.id.btn_ok);
        // the "all" tag is not offered
        assertFalse(dialogTexts().contains("全部"));
        click(dialog(), "看盘技巧");
        assertTrue(dialogTexts().contains("是否确定投稿?"));
        click(dialog(), "确定");
        StubServer.Request sent = request("10039");
        // The submission sends the picked post's threadid, 50020, together with the chosen tag id,
        // 3.
        assertEquals("50020", sent.param("id"));
        assertEquals("3", sent.param("tagid"));
        waitUntil("done", () -> dialogTexts().contains("投稿成功！"));
    }

    @Test
    public void specialsListAndASpecialOpenedByItsLink() {
        api("10040", "[{\"id\":\"21\",\"title\":\"亚盘入门专题\",\"num\":\"6\",\"summary\":\"从零学亚盘\",\"imglist\":\"\",\"addtime\":\"\"}]");
        api("10041", ARTICLES);
        api("10046", "{\"id\":\"21\",\"title\":\"亚盘入门专题\",\"num\":\"6\",\"summary\":\"从零学亚盘\",\"imglist\":\"\"}");
        AppGoManager.create(App.getContext()).setActionAsApp("chatspecial://").startAction();
        Activity specials = next(null);
        // num "6" from 10040 is shown as "共6篇文章".
        waitForText(specials, "共6篇文章");
        assertEquals("", server.lastRequest("10040").param("id"));
        clickRow(specials.getWindow().getDecorView(), "亚盘入门专题");
        Activity special = next(specials);
        waitForText(special, "如何看懂亚盘水位");
        assertTrue(texts(special).contains("从零学亚盘"));
        assertEquals("21", server.lastRequest("10041").param("id"));
        // Opened from the list, the special already has its header, so 10046 is never requested.
        assertNull(server.lastRequest("10046"));

        // a link with only the id asks for the special's header too
        AppGoManager.create(App.getContext()).setActionAsApp("chatspecial://21").startAction();
        Activity linked = next(null);
        waitForText(linked, "从零学亚盘");
        // A link with only the id has no header, so it has to ask 10046 for it.
        assertEquals("21", request("10046").param("id"));
    }
}
