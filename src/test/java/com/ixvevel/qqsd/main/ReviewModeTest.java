/*
 * Robolectric tests for the isrev state set by the 30005 answer: startApp then lands on a fragment
 * container holding HomeNewFragment rather than the main shell, and isSenceChecking is true. The
 * home screen shows its tab labels and loads its feeds from 70000 (first page) and 10042 (per tab
 * group). The second test opens DRFragment_c directly and checks that its web page keeps the title
 * bar hidden.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.mainjob.shcheat.find.HomeNewFragment;
import com.ixvevel.qqsd.mainjob.shcheat.find.c.DRFragment_c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M7: review mode — the start screen opens the review home (HomeNewFragment) when 30005 says isrev=1. */
@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest extends MainTesting {

    @Test
    public void reviewModeStartOpensTheReviewHomeWithItsFeeds() {
        api("30005", "{\"isrev\":1}");
        api("70000", "[{\"threadid\":\"61\",\"userid\":\"10002\",\"username\":\"老张看球\",\"title\":\"解读本周五大联赛焦点战\",\"viewcount\":12}]");
        api("10042", "[{\"threadid\":\"62\",\"userid\":\"10001\",\"username\":\"球迷小明\",\"title\":\"曼城今晚能否取胜\","
                + "\"partcontent\":\"\",\"imglist\":\"\",\"createtime\":\"2026-12-13 18:00:00\",\"lastreplytime\":\"2026-12-13 18:30:00\"}]");
        Activity home = startApp();
        assertTrue(home instanceof FragmentContainerActivity);
        assertTrue(((FragmentContainerActivity) home).getFragment() instanceof HomeNewFragment);
        assertTrue(AppSaveData.getAppConst().isSenceChecking());
        // Each label is looked up in the whole window, and the label is the assert message if it
        // is missing.
        for (String tab : new String[]{"头条", "英超", "国际足球", "NBA"}) {
            assertTrue(tab, find(home.getWindow().getDecorView(), tab) != null);
        }
        waitForText(home, "解读本周五大联赛焦点战");
        // The first feed is asked for with page=1.
        assertEquals("1", request("70000").param("page"));

        click(home, "英超");
        waitForText(home, "曼城今晚能否取胜");
        // The 英超 tab asks 10042 for groupid 24.
        request("10042", "groupid", "24");
    }

    @Test
    public void pointsPageOfTheReviewScreensHidesItsTitleBar() {
        // nothing in the app opens DRFragment_c: it is opened as its sibling screens are
        Activity page = open(DRFragment_c.class);
        MyWebView web = page.findViewById(R.id.webView);
        // The page loads the pointindex address on the test server with a query string attached.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "/acommon/pointindex/?"));
        assertEquals(View.GONE, page.findViewById(R.id.titleBar).getVisibility());
        // the page cannot bring the title bar back
        WebPageTest.pageSends(web, "titlebar", "{\"isshow\":1,\"title\":\"积分\"}");
        assertEquals(View.GONE, page.findViewById(R.id.titleBar).getVisibility());
    }
}
