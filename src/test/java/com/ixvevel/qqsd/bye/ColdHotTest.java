package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cold and hot index (成交比例|盈亏指数|冷热指数). */
@RunWith(RobolectricTestRunner.class)
public class ColdHotTest extends ByeTesting {

    @Test
    public void showsTheTradeSharesAndTheProfitsAndOpensTheMatch() {
        // A single row. Amounts are plain digit strings and rates are whole numbers, so the
        // assertions below can check number formatting and the percent sign.
        api("40029", "[{\"fixtureid\":\"801\",\"leaguename\":\"西甲\",\"matchdatetime\":\"01-03 03:00\",\"homesxname\":\"皇马\",\"awaysxname\":\"巴萨\","
                + "\"win\":\"2.00\",\"draw\":\"3.40\",\"lost\":\"3.10\",\"winamount\":\"1200000\",\"drawamount\":\"3000\",\"lostamount\":\"9000\","
                + "\"winrate\":\"55\",\"drawrate\":\"15\",\"lostrate\":\"30\",\"winyk\":\"-2500\",\"drawyk\":\"200\",\"lostyk\":\"50\"}]");
        Activity a = go("servicecoldhot://");
        waitForText(a, "55%");
        String shares = texts(a);
        assertTrue(shares.contains("西甲 01-03 03:00"));
        // The amount 1200000 is shown with thousands separators as 1,200,000. Name, odds, amount
        // and share appear in that order, one per line.
        assertTrue(shares.contains("皇马\n2.00\n1,200,000\n55%"));
        assertTrue(shares.contains("平\n3.40\n3,000\n15%"));
        // a share above 50% stands out
        assertEquals(a.getResources().getColor(R.color._F12F2F), find(a.getWindow().getDecorView(), "55%").getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color._333333), find(a.getWindow().getDecorView(), "30%").getCurrentTextColor());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForText(a, "-2,500");
        // The second tab loads its own list, sent to 40029 with t=2.
        assertTrue(server.requests().stream().anyMatch(r -> "40029".equals(r.api) && "2".equals(r.param("t"))));
        // a loss is drawn in the low colour, a profit stands out
        assertEquals(a.getResources().getColor(R.color._2189E2), find(a.getWindow().getDecorView(), "-2,500").getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color._F12F2F), find(a.getWindow().getDecorView(), "200").getCurrentTextColor());

        clickRow(a, "-2,500");
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        // Tapping a row opens ScoreDeatilActivity with the row's fixtureid as id1 and the fixed
        // id2 value hotcold.
        assertEquals("801", match.getStringExtra("id1"));
        assertEquals("hotcold", match.getStringExtra("id2"));
    }

    /** After the screen is rebuilt (a rotation), the tab the framework restores still asks for its own list. */
    @Test
    public void aRebuiltScreenKeepsEachTabsList() {
        api("40029", "[]");
        Intent order = go("servicecoldhot://").getIntent();
        // A second screen built from the same intent. The test then checks that it asks for the
        // t=2 list once when built, and again after recreate, with requests cleared in between.
        ActivityController<FragmentContainerActivity> screen = Robolectric.buildActivity(FragmentContainerActivity.class, order).setup();
        request("40029", "t", "2");
        server.clearRequests();
        screen.recreate();
        request("40029", "t", "2");
    }
}
