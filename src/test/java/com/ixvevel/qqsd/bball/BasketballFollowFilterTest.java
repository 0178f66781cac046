/*
 * Covers the follow star and the league filter on the basketball list. Following needs a logged-in
 * user: with one, the star sends 43002 with the match fid and dealtype 1, and the followed badge
 * counts up; without one, the app opens login and sends nothing. The filter screen opens from
 * tvLeft on the list and refuses to close with nothing chosen. After main is paused and resumed,
 * the list shows only the kept leagues. This holds after the settings are reset, and also for a
 * match whose score a socket event has changed.
 */
package com.ixvevel.qqsd.bball;

import android.app.Activity;
import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Follow a basketball match from the list; filter the list by league. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BasketballFollowFilterTest extends MatchTesting {

    @Test
    public void starFollowsTheMatchAndCountsItInTheBadge() {
        loginAs("10001");
        // The answer to 43002 is an empty JSON string; the test needs only a successful answer,
        // which the 关注成功 toast shows.
        api("43002", "\"\"");
        Activity main = order("mainscore://bball");
        waitForText(main, "湖人");
        // the sample user already follows one match (43001 t=2)
        waitUntil("followed count", () -> "1".equals(((android.widget.TextView) byId(main, "tv_match_attention")).getText().toString()));

        clickId(main, "iv_attention");
        waitUntil("answer", () -> "关注成功".equals(latestToast()));
        StubServer.Request sent = server.lastRequest("43002");
        assertEquals("2001", sent.param("fid"));
        assertEquals("1", sent.param("dealtype"));
        // The badge goes from 1 to 2 once the answer comes back.
        assertEquals("2", ((android.widget.TextView) byId(main, "tv_match_attention")).getText().toString());
    }

    @Test
    public void followNeedsLogin() {
        Activity main = order("mainscore://bball");
        waitForText(main, "湖人");
        clickId(main, "iv_attention");
        assertEquals("LoginFragment", started(main));
        assertNull(server.lastRequest("43002"));
        // the 关注 tab too sends the user to log in and stays on 赛程
        clickId(main, "rb_2004");
        assertTrue(((RadioButton) byId(main, "rb_2003")).isChecked());
    }

    @Test
    public void filterKeepsTheChosenLeaguesAndRefusesAnEmptyChoice() {
        Activity main = order("mainscore://bball");
        waitForText(main, "广东");
        clickId(fragment(main, BasketballFragment.class).getView(), "tvLeft");
        Activity filter = next(main);
        waitForText(filter, "CBA");

        // Here 反选 leaves no league chosen, so the confirm is refused with a toast and the screen
        // stays open.
        click(filter, "反选");
        clickId(filter, "tvRight");
        assertEquals("请至少选择一项", latestToast());
        assertFalse(filter.isFinishing());

        // Choosing CBA alone is accepted: the app shows a toast and the filter screen finishes.
        click(filter, "CBA");
        clickId(filter, "tvRight");
        assertEquals("赛事筛选已切换至【全部】", latestToast());
        assertTrue(filter.isFinishing());

        // The pause and resume take the main screen through its resume path, where the list is
        // expected to drop the matches outside the chosen leagues.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("filtered list", () -> !texts(main).contains("湖人"));
        assertTrue(texts(main).contains("广东"));
    }

    /** The chosen leagues are saved with the settings: after a restart the list still shows only them. */
    @Test
    public void theLeagueFilterOutlivesARestart() throws Exception {
        Activity main = order("mainscore://bball");
        waitForText(main, "广东");
        clickId(fragment(main, BasketballFragment.class).getView(), "tvLeft");
        Activity filter = next(main);
        waitForText(filter, "CBA");
        click(filter, "反选");
        click(filter, "CBA");
        clickId(filter, "tvRight");

        // a restart drops the in-memory settings; they come back from what was saved
        resetBasketballSettings();
        Activity again = order("mainscore://bball");
        waitForText(again, "广东");
        assertFalse(texts(again).contains("湖人"));
    }

    @Test
    public void aLiveMatchKeepsItsLeagueAfterAScoreChange() {
        Activity main = order("mainscore://bball");
        waitForText(main, "湖人");
        // The change row names match 2001 and its new quarter scores but no league, so the test
        // checks that the filter still keeps it as an NBA match: 28+25+15 = 68 against 24+30+9 =
        // 63.
        server.pushEvent("basketball", "change", JSON.parseArray("[[\"2001\",\"5\",\"28-25-15\",\"24-30-9\",\"05:40\",\"湖人得分\"]]"));
        waitForText(main, "68\n63\n");

        clickId(fragment(main, BasketballFragment.class).getView(), "tvLeft");
        Activity filter = next(main);
        waitForText(filter, "NBA");
        click(filter, "反选");
        click(filter, "NBA");
        clickId(filter, "tvRight");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("filtered list", () -> !texts(main).contains("广东"));
        waitForText(main, "湖人");
        assertTrue(texts(main).contains("68\n63\n"));
    }
}
