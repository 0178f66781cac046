package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big-match Master picks, by date. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest extends ByeTesting {

    /**
     * Day 0 (type 0) counts 4 picks with 3 right at 75%, which the summary renders as
     * Master推荐4中3，命中率75%. Pick 502 at 71% with result 1 comes first, and 501 at 52% falls under
     * the risk note. Day 1 has type -1 and one pick at 40%.
     */
    private static final String DAYS = "{\"$by\":\"t\",\"$entries\":{"
            + "\"0\":{\"type\":0,\"count\":\"4\",\"right\":\"3\",\"rightrate\":\"75\",\"list\":["
            + "{\"fid\":\"501\",\"league\":\"英超\",\"home\":\"阿森纳\",\"away\":\"切尔西\",\"rate\":\"52\"},"
            + "{\"fid\":\"502\",\"league\":\"英超\",\"home\":\"热刺\",\"away\":\"埃弗顿\",\"rate\":\"71\",\"result\":\"1\"}]},"
            + "\"1\":{\"type\":-1,\"count\":\"2\",\"right\":\"1\",\"rightrate\":\"50\",\"list\":["
            + "{\"fid\":\"401\",\"league\":\"西甲\",\"home\":\"马竞\",\"away\":\"塞维利亚\",\"rate\":\"40\",\"result\":\"0\"}]}}}";

    @Test
    public void showsTodaysPicksThenAnotherDayAndOpensAMatch() {
        api("60007", DAYS);
        Activity a = go("servicemaster://");
        waitForText(a, "阿森纳");
        String today = texts(a);
        assertTrue(today.contains("今日精选"));
        assertTrue(today.contains("Master推荐4中3，命中率75%"));
        assertTrue(today.contains("命\n中"));
        // picks at or above 60% first, then the note before the first one below
        assertTrue(today.indexOf("热刺") < today.indexOf("以下场次受赔率变化影响，概率波动较大，请注意风险"));
        assertTrue(today.indexOf("以下场次受赔率变化影响，概率波动较大，请注意风险") < today.indexOf("阿森纳"));

        // the calendar: yesterday is the fifth of the seven days
        a.findViewById(R.id.tvRight).performClick();
        // The calendar is the popup window shown last; its ll_content holds one child per day, and
        // index 4 is the day asked with t 1.
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) days.getContentView().findViewById(R.id.ll_content)).getChildAt(4).performClick();
        waitForText(a, "马竞");
        request("60007", "t", "1");
        String yesterday = texts(a);
        // Day 1 shows no hit-rate summary, and its single 40% pick sits under the below-60% note
        // instead of the risk note.
        assertFalse(yesterday.contains("命中率"));
        assertTrue(yesterday.contains("以下场次概率低于60%，未达推荐标准"));

        clickRow(a, "马竞");
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("401", match.getStringExtra("id1"));
        // The match screen gets the pick's fid as id1 and master as id2.
        assertEquals("master", match.getStringExtra("id2"));
    }

    @Test
    public void aFailedLoadShowsRetryWhichAsksAgain() {
        // Envelope code -1 makes the load fail, and the screen shows 点击重试.
        api("60007", "{\"$envelope\":{\"code\":-1,\"msg\":\"服务器忙\"}}");
        Activity a = go("servicemaster://");
        waitForText(a, "点击重试");
        // Clearing the requests makes lastRequest return the retry's request, and the retry asks
        // for t 0 again.
        server.clearRequests();
        api("60007", DAYS);
        click(a, "点击重试");
        waitForText(a, "热刺");
        assertEquals("0", server.lastRequest("60007").param("t"));
    }
}
