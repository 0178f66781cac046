/*
 * Checks the launcher and its container, the title bar, the tips view with its retry, tabbed view
 * pagers and results passed back between screens, each through a real fragment and stubbed API
 * answers. open hosts a fragment in FragmentContainerActivity; screens started from it are built
 * by hand from the intent that Robolectric recorded. visibleTitleBars counts the title bars in the
 * visible tree, to check that paged fragments do not show bars of their own.
 */
package com.ixvevel.qqsd.framework;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.LearnIntroduceFragment;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.usercenter.info.SignEditFragment;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen framework: the launcher and its container, the title bar, the tips view, view pagers, page results. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFrameworkTest extends AppTesting {

    @Test
    public void launchedFragmentShowsInContainerWithItsArgumentsAndBackFinishes() {
        api("10025", "{\"details\":\"每周三开讲\",\"rule\":\"文明发言\"}");
        // as LearnMainFragment opens it: circle id, header image
        Activity a = open(LearnIntroduceFragment.class, "24", server.getBaseUrl() + "/head.png");

        // The container keeps the launched fragment, and its first argument reaches the 10025
        // request as groupid.
        assertTrue(((FragmentContainerActivity) a).getFragment() instanceof LearnIntroduceFragment);
        waitForText(a, "每周三开讲");
        assertEquals("24", request("10025").param("groupid"));
        assertTrue(texts(a).contains("球球讲堂\n"));
        // The send-post button appears once the introduction has loaded; after an error it stays
        // gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_sendpost).getVisibility());

        // The title bar's left button finishes the whole container activity.
        a.findViewById(R.id.tvLeft).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tipsViewShowsErrorAndRetryLoadsAgain() {
        api("10025", "{\"$envelope\":{\"code\":-1,\"msg\":\"服务器忙\",\"data\":\"\"}}");
        Activity a = open(LearnIntroduceFragment.class, "24", "");
        waitForText(a, "网络不给力，加载失败");
        assertEquals(View.GONE, a.findViewById(R.id.iv_sendpost).getVisibility());

        api("10025", "{\"details\":\"每周三开讲\",\"rule\":\"文明发言\"}");
        server.clearRequests();
        // Retry switches the tips view to loading and hides the error before the answer arrives,
        // then shows the content once 10025 succeeds.
        a.findViewById(R.id.empty_layout_error_button).performClick();
        assertTrue(texts(a).contains("加载中…"));
        assertFalse(texts(a).contains("网络不给力"));

        waitForText(a, "每周三开讲");
        assertEquals("24", request("10025").param("groupid"));
        assertFalse(texts(a).contains("加载中…"));
    }

    @Test
    public void viewPagerShowsATabPerPageAndPagesInsideHaveNoTitleBarOfTheirOwn() {
        loginAs("10001");
        api("20022", "[]");
        Activity a = open(UserPostFragment.class);
        // 发帖 and 跟帖 load at once, 投票 (lazy) when it is first shown
        waitUntil("pages loaded", () -> server.requests("20022").size() == 2);

        PagerSlidingTabStrip tabs = a.findViewById(R.id.pst_tabstrip);
        assertEquals("发帖", tabs.getTextViewOfIndex(0).getText().toString());
        assertEquals("投票", tabs.getTextViewOfIndex(2).getText().toString());
        // the holder's bar only: the pages' own bars (发帖 sets a title, 投票 hides its bar) stay hidden
        assertEquals(1, visibleTitleBars(a.getWindow().getDecorView()));
        assertTrue(texts(a).contains("我的帖子\n"));

        // Tapping tab 2 moves the pager there and shows the lazy page for the first time, which
        // makes the third 20022 request, with t=3.
        tabs.getTextViewOfIndex(2).performClick();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil("投票 loaded", () -> server.requests("20022").size() == 3);
        assertEquals("3", server.lastRequest("20022").param("t"));
    }

    @Test
    public void resultOfStartFragmentForResultReachesCallingFragment() {
        loginAs("10001");
        api("20000", "{\"nickname\":\"老王\",\"remark\":\"旧签名\",\"sex\":\"1\",\"province\":\"广东\",\"city\":\"深圳\"}");
        api("20026", "1");
        // The signature row starts the editor for a result and passes the current signature as
        // id1.
        Activity profile = open(UserInfoEditFragment.class);
        waitForText(profile, "旧签名");

        click(profile, "签名");
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("旧签名", started.intent.getStringExtra("id1"));
        Activity sign = Robolectric.buildActivity(FragmentContainerActivity.class, started.intent).setup().get();
        assertTrue(((FragmentContainerActivity) sign).getFragment() instanceof SignEditFragment);
        ((EditText) sign.findViewById(R.id.editText)).setText("新签名 ");
        // Saving trims the text: "新签名 " with its trailing space comes back and is sent as "新签名".
        sign.findViewById(R.id.tvRight).performClick();
        assertTrue(sign.isFinishing());

        // what Android does when the screen closes: its result goes to the activity that asked
        shadowOf(profile).receiveResult(started.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // The result reaches the calling fragment, which shows it and saves the profile through
        // 20026.
        assertTrue(texts(profile).contains("新签名\n"));
        waitUntil("profile saved", () -> server.lastRequest("20026") != null);
        assertEquals("新签名", server.lastRequest("20026").param("remark"));
    }

    /**
     * Counts the TitleBar views whose own visibility and every ancestor's visibility are VISIBLE.
     * Nested bars add up, so a count of 1 means no page bar is showing.
     */
    private static int visibleTitleBars(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = v instanceof TitleBar ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += visibleTitleBars(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }
}
