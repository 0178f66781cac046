package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Football news (独家|要闻|前瞻) and collecting an article from its page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ByeTesting {

    /**
     * Tabs 1 and 2 each hold one type-3 article; the article page builds its URL from type and
     * infoid.
     */
    private static final String NEWS = "{\"$by\":\"t\",\"$entries\":{"
            + "\"1\":[{\"infoid\":\"812\",\"type\":\"3\",\"title\":\"曼城客场取胜\",\"showdate\":\"2026-01-01\",\"isfollow\":\"0\"}],"
            + "\"2\":[{\"infoid\":\"813\",\"type\":\"3\",\"title\":\"周末英超前瞻\",\"showdate\":\"2026-01-02\",\"isfollow\":\"0\"}]}}";

    /**
     * Waiting for the exclusive thread first makes sure the pager is set up before it moves to
     * index 1, which asks 50014 with t 1.
     */
    private Activity openArticle() {
        api("10061", "[{\"threadid\":\"31\",\"title\":\"独家：主帅下课\",\"createtime\":\"1\",\"tag\":\"独家\"}]");
        api("50014", NEWS);
        Activity news = go("fballnews://");
        waitForText(news, "独家：主帅下课");
        ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForText(news, "曼城客场取胜");
        request("50014", "t", "1");
        clickRow(news, "曼城客场取胜");
        return next(news);
    }

    @Test
    public void readsTheNewsAndCollectsAnArticle() {
        loginAs("10001");
        api("50016", "1");
        Activity page = openArticle();
        WebView web = page.findViewById(R.id.webView);
        // The page loads the H5 base URL plus /news/<type>-<infoid>.html, here 3-812.
        assertEquals(AppConfigFactory.getConfig().getH5NormalUrl() + "/news/3-812.html", shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.tvRight).performClick();
        dialog().findViewById(R.id.tv_save).performClick();
        // Collecting sends 50016 with t 2 and the article's infoid, and answer 1 leads to the
        // success toast.
        assertEquals("2", request("50016").param("t"));
        assertEquals("812", server.lastRequest("50016").param("id"));
        waitUntil("toast", () -> "收藏成功".equals(latestToast()));
    }

    @Test
    public void collectingNeedsLoginAndAFailedAnswerSaysSo() {
        Activity page = openArticle();
        page.findViewById(R.id.tvRight).performClick();
        dialog().findViewById(R.id.tv_save).performClick();
        // logged out: the login screen opens and nothing is sent
        assertEquals(LoginFragment.class.getName(), nextScreen(page));
        assertEquals(null, server.lastRequest("50016"));

        loginAs("10001");
        // Answer 0 makes the collect fail, so after the login the same taps end in the failure
        // toast.
        api("50016", "0");
        page.findViewById(R.id.tvRight).performClick();
        dialog().findViewById(R.id.tv_save).performClick();
        request("50016");
        waitUntil("toast", () -> "操作失败".equals(latestToast()));
    }

    @Test
    public void thePreviewTabListsTheNewsUnderTheirDate() {
        // An empty exclusive list; the third tab asks 50014 with t 2 and shows each article's date
        // above its title.
        api("10061", "[]");
        api("50014", NEWS);
        Activity news = go("fballnews://");
        ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitForText(news, "周末英超前瞻");
        request("50014", "t", "2");
        assertTrue(texts(news).contains("2026-01-02\n周末英超前瞻"));
    }
}
