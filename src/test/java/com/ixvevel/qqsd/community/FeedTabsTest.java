/*
 * Covers the 精选 and 前瞻 tabs of the main screen. On 精选, the header (20102) is empty and the list
 * (10052) has one post, and a tapped post opens the detail by its threadid rather than its row id.
 * On 前瞻, nothing is requested until the tab is shown, and a tapped item opens as a news detail
 * that loads its thread through 10056.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.content.Intent;

import com.ixvevel.qqsd.bye.news.DujiaFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.mainjob.shcheat.find.c.HomeRFragment_c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 精选 and 前瞻 tabs of the 推荐 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeedTabsTest extends CommunityTesting {

    @Test
    public void selectedTabListsPostsAndOpensOne() {
        // An empty header, so the only rows shown are the list's posts.
        api("20102", "{\"topusers\":[],\"list\":[]}");
        api("10052", "[{\"id\":\"70001\",\"threadid\":\"50030\",\"userid\":\"10002\",\"username\":\"老张看球\",\"level\":\"LV12\","
                + "\"title\":\"精选：本周五大联赛前瞻\",\"partcontent\":\"五场焦点战逐一分析\",\"imglist\":\"\",\"viewcount\":88,\"commentcount\":0,\"supportcount\":2}]");
        Activity main = startApp();
        click(main.getWindow().getDecorView(), "精选");
        HomeRFragment_c selected = fragment(main, HomeRFragment_c.class);
        waitUntil("posts", () -> texts(selected.getView()).contains("精选：本周五大联赛前瞻"));
        // viewcount 88 and supportcount 2 produce "88阅读  ·  2赞". Because commentcount is 0, the
        // comment part is left out, unlike "5评论" in LearningHallTest.
        assertTrue(texts(selected.getView()).contains("88阅读  ·  2赞"));
        // The first page is requested with an empty id.
        assertEquals("", server.lastRequest("10052").param("id"));

        clickRow(selected.getView(), "精选：本周五大联赛前瞻");
        Intent detail = shadowOf(main).getNextStartedActivity();
        PostDetailManager.ParamsBuilder params = (PostDetailManager.ParamsBuilder) detail.getSerializableExtra("id1");
        // The row's id is 70001 but its threadid is 50030. The detail must be opened with 50030,
        // and not as coming from a list.
        assertEquals("50030", params.threadID);
        assertFalse(params.isFromList());
    }

    @Test
    public void previewTabLoadsWhenShownAndOpensAsNews() {
        api("10061", "[{\"threadid\":\"50040\",\"title\":\"独家：曼联冬窗引援名单曝光\",\"imglist\":\"\",\"createtime\":\"2026-12-13 18:20:00\",\"tag\":\"独家\"}]");
        api("10056", ThreadReadTest.THREAD.replace("50001", "50040"));
        api("10058", "[]");
        Activity main = startApp();
        // The preview tab does not load while it is hidden.
        assertEquals(null, server.lastRequest("10061"));
        click(main.getWindow().getDecorView(), "前瞻");
        DujiaFragment preview = fragment(main, DujiaFragment.class);
        waitUntil("news", () -> texts(preview.getView()).contains("独家：曼联冬窗引援名单曝光"));
        assertEquals("", server.lastRequest("10061").param("id"));

        clickRow(preview.getView(), "独家：曼联冬窗引援名单曝光");
        Activity detail = next(main);
        waitForText(detail, "球讯详情");
        // The news detail requests the thread with the id from the tapped row.
        assertEquals("50040", request("10056").param("threadid"));
    }
}
