/*
 * Robolectric tests for the football list's filter screen: each test opens the score tab, waits
 * for the live list, opens the filter through the title-bar button, changes the selection and
 * confirms with `tvRight`. The league test checks the rule that at least one league must stay
 * picked, and the handicap test checks the server round trip for handicap lines. The test then
 * reads the same live view it kept before opening the filter, to see that the list narrowed in
 * place. The `@After` step clears the process-wide `FilterAllConfig`, so a filter left applied by
 * one test cannot narrow the list seen by the next.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.filter.AllFilterFragment;
import com.ixvevel.qqsd.match.filter.PanFilterFragment;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.ScoreNewFragment_c;
import com.ixvevel.qqsd.match.score.ScoreNewRBFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The league filter of the football list. */
@RunWith(RobolectricTestRunner.class)
public class MatchFilterTest extends FootballTesting {

    @After
    public void resetFilter() {
        // Without this reset, the league or handicap selection saved by the previous test would
        // still hide rows when the next test opens the score tab.
        FilterAllConfig.getConfig().reset();
    }

    @Test
    public void leagueFilterNeedsOneLeagueAndThenNarrowsTheList() {
        Activity main = scoreTab();
        waitForFragment(main, ScoreNewFragment_c.class);
        View live = waitForFragment(main, ScoreNewRBFragment.class).getView();
        // Waiting for this row first matters: if the list had not loaded yet, the later "no longer
        // contains" check would pass without any filter being applied.
        waitForText(live, "国际米兰");
        // the first title-bar button of the 赛事 tab is the football page's 筛选 (the tab adds no bar of its own)
        clickId(main, "tvLeft");
        Activity filter = next(main);
        View leagues = waitForFragment(filter, AllFilterFragment.class).getView();
        waitForText(leagues, "英超");

        // After "反选" no league is left picked, so confirming is refused with a toast and the
        // filter activity stays open.
        click(filter, "反选");
        filter.findViewById(R.id.tvRight).performClick();
        assertEquals("请至少选择一场比赛", latestToast());
        assertFalse(filter.isFinishing());

        // With only "英超" picked, confirming finishes the filter; the "国际米兰" row drops out of the
        // live list while "阿森纳" stays.
        click(leagues, "英超");
        filter.findViewById(R.id.tvRight).performClick();
        assertTrue(filter.isFinishing());
        waitUntil("filtered", () -> !texts(live).contains("国际米兰"));
        assertTrue(texts(live).contains("阿森纳"));
    }

    @Test
    public void handicapFilterAsksTheServerForTheMatchesOfThePickedLines() {
        // The 41002 answer holds group "1" with two lines, each keyed as "value|label". The 41003
        // answer returns only match 1002, which is what the list narrows to.
        api("41002", "{\"list\":{\"1\":{\"0|平手\":\"1\",\"0.5|半球\":\"2\"}}}");
        api("41003", "{\"list\":[\"1002\"]}");
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        View live = waitForFragment(main, ScoreNewRBFragment.class).getView();
        waitForText(live, "阿森纳");
        // This is the same `tvLeft` button the league test clicks, reached here through the score
        // fragment's own view.
        score.getView().findViewById(R.id.tvLeft).performClick();
        Activity filter = next(main);
        waitForText(waitForFragment(filter, AllFilterFragment.class).getView(), "英超");

        click(filter, "亚盘");
        View lines = waitForFragment(filter, PanFilterFragment.class).getView();
        waitForText(lines, "半球");
        // The `t` sent with 41002 is "1", which matches the group key in the stubbed answer.
        assertEquals("1", request("41002").param("t"));
        // Tapping "平手" toggles it off, leaving "0.5|半球" picked. That is why the 41003 call below
        // carries `pan` "0.5" and not "0".
        click(lines, "平手");
        filter.findViewById(R.id.tvRight).performClick();
        assertTrue(filter.isFinishing());
        waitUntil("filtered", () -> !texts(live).contains("阿森纳"));
        // Match 1001 ("阿森纳") is missing from the 41003 answer, so its row goes away, while the row
        // kept by the server's list still shows "国际米兰".
        assertEquals("0.5", server.lastRequest("41003").param("pan"));
        assertTrue(texts(live).contains("国际米兰"));
    }
}
