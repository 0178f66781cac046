package com.ixvevel.qqsd.community;

import android.app.Activity;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A circle opened by its link, with its header and thread list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CircleTest extends CommunityTesting {

    /**
     * The header answer has empty recoms, renqirank and thread lists. The popularity test fills
     * renqirank, and ExpertRecommendTest turns it into a paid circle by swapping its ispay value.
     */
    static final String CIRCLE = "{\"groupinfo\":{\"groupid\":\"12\",\"groupname\":\"英超圈\",\"threadcount\":\"128\",\"usercount\":\"3021\","
            + "\"summary\":\"聊英超的地方\",\"img\":\"\",\"ispay\":\"0\",\"isfollow\":\"0\",\"plug\":0,\"canpost\":\"1\"},"
            + "\"recoms\":[],\"renqirank\":[],\"thread\":[]}";
    /**
     * A single thread whose title the tests wait for. It shows that the list has loaded, and it is
     * the row clicked to open the detail screen.
     */
    static final String THREADS = "[{\"threadid\":\"60001\",\"userid\":\"10002\",\"username\":\"老张看球\",\"type\":0,"
            + "\"title\":\"曼城客场能赢吗\",\"partcontent\":\"哈兰德状态回来了\",\"imglist\":\"\",\"createtime\":\"2026-12-13 18:20:00\","
            + "\"lastreplytime\":\"2026-12-13 19:00:00\",\"viewcount\":\"100\",\"commentcount\":\"3\",\"supportcount\":\"2\",\"level\":\"LV12\"}]";

    /**
     * Starts the link the same way the app follows its own links, so the circle screen is built as
     * it would be in use. LearningHallTest reuses this with id 6.
     */
    static Activity openCircle(String id) {
        AppGoManager.create(App.getContext()).setActionAsApp("chathome://" + id).startAction();
        return next(null);
    }

    @Test
    public void circleLinkShowsItsInfoAndThreads() {
        api("10026", CIRCLE);
        api("10042", THREADS);
        Activity circle = openCircle("12");
        waitForText(circle, "曼城客场能赢吗");
        // threadcount "128" from CIRCLE is shown with a prefix as "帖子 128". Waiting for it as well
        // as the thread title makes sure both requests have been answered.
        waitForText(circle, "帖子 128");
        String shown = texts(circle);
        assertTrue(shown, shown.contains("英超圈"));
        assertTrue(shown, shown.contains("帖子 128"));
        assertTrue(shown, shown.contains("发帖"));
        assertEquals("12", server.lastRequest("10026").param("groupid"));
        assertEquals("12", server.lastRequest("10042").param("groupid"));
        // The default tab asks for threadtype 1. The essence tab below asks for 3 from the same
        // endpoint.
        assertEquals("1", server.lastRequest("10042").param("threadtype"));

        // a thread opens its detail screen
        clickRow(circle.getWindow().getDecorView(), "曼城客场能赢吗");
        // Only the fragment class name carried by the started intent is checked. The detail screen
        // itself is never built.
        assertEquals("com.ixvevel.qqsd.chat.detail.PostDetailFragment", startedFragment(circle));
    }

    @Test
    public void essenceTabAndCircleIntroduction() {
        api("10026", CIRCLE);
        api("10042", THREADS);
        api("10025", "{\"groupid\":\"12\",\"groupname\":\"英超圈\",\"summary\":\"聊英超的地方\",\"threadcount\":\"128\","
                + "\"usercount\":\"3021\",\"details\":\"英超球迷的大本营\",\"rule\":\"禁止人身攻击\",\"img\":\"\"}");
        Activity circle = openCircle("12");
        waitForText(circle, "曼城客场能赢吗");
        click(circle.getWindow().getDecorView(), "精华");
        // The essence tab reloads the same list endpoint with threadtype 3 instead of 1.
        request("10042", "threadtype", "3");

        // rl_top, the header area, opens the introduction screen, which is filled from the 10025
        // answer's details and rule fields.
        click(circle.getWindow().getDecorView(), R.id.rl_top);
        Activity intro = next(circle);
        waitForText(intro, "禁止人身攻击");
        // usercount "3021" is shown as "成员 3021".
        assertTrue(texts(intro).contains("成员 3021"));
        assertEquals("12", server.lastRequest("10025").param("groupid"));
    }

    @Test
    public void popularityRankingFromTheCircleHeader() {
        // Two users are put into renqirank. The header joins their names with "、", so the text
        // waited for is "老张看球、路人甲".
        api("10026", CIRCLE.replace("\"renqirank\":[]", "\"renqirank\":[{\"userid\":\"10002\",\"username\":\"老张看球\",\"headimg\":\"\"},"
                + "{\"userid\":\"10003\",\"username\":\"路人甲\",\"headimg\":\"\"}]"));
        api("10042", THREADS);
        api("10033", "[{\"userid\":\"10002\",\"username\":\"老张看球\",\"headimg\":\"\",\"renqi\":\"99\",\"showdes\":\"本周发帖12\",\"isfllowed\":\"0\"}]");
        Activity circle = openCircle("12");
        waitForText(circle, "老张看球、路人甲");
        click(circle.getWindow().getDecorView(), R.id.llv_popframe);
        Activity ranking = next(circle);
        // renqi "99" is shown as "人气指数 99", and showdes is shown as it is.
        waitForText(ranking, "人气指数 99");
        assertTrue(texts(ranking).contains("本周发帖12"));
        assertEquals("12", server.lastRequest("10033").param("groupid"));
    }
}
