/*
 * Drives the basketball league screens through a stubbed API. The first test opens the league
 * library from its deep link and taps a league. It then checks the league page's header and season
 * title, the schedule paged by date, and the standings. The second test opens a league directly by
 * lid and sid and follows the rules link to its own screen. Each test registers canned answers per
 * endpoint code before opening a screen, so the order is stubs, then navigation, then waits and
 * request checks.
 */
package com.ixvevel.qqsd.league;

import android.app.Activity;

import com.ixvevel.qqsd.bball.MatchTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The basketball league library (43020) and a basketball league: 首页, 赛程 by stage, 排行, rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BasketballLeagueTest extends MatchTesting {

    @Test
    public void libraryListsLeaguesByAreaAndALeagueShowsItsPages() {
        // areas give the tab names in order, and leagues map each area name to its entries; the
        // NBA entry's sid 501 is what the league page later sends.
        api("43020", "{\"areas\":[\"热门\",\"亚洲\"],\"leagues\":{\"热门\":[{\"lid\":\"1\",\"sid\":\"501\",\"lname\":\"NBA\"}],\"亚洲\":[{\"lid\":\"5\",\"sid\":\"505\",\"lname\":\"CBA\"}]}}");
        api("43022", "[{\"sid\":\"501\",\"sname\":\"2026-2027 NBA\"},{\"sid\":\"401\",\"sname\":\"2025-2026 NBA\"}]");
        api("43021", "{\"info\":{\"lid\":\"1\",\"lname\":\"美国职业篮球联赛\",\"lenname\":\"NBA\",\"iscup\":0,\"sid\":\"501\",\"stagename\":\"常规赛\"},"
                + "\"oddsstat\":{\"total\":320,\"win\":\"58\",\"lost\":\"42\"},\"seasonstat\":{\"avg_max_name\":\"勇士\",\"avg_max_score\":\"121.3\"},"
                + "\"hot\":[[\"凯尔特人\",\"3.50\"]]}");
        String stages = "\"stagelist\":[{\"id\":\"11\",\"d\":\"2026-12-13\",\"name\":\"12月13日\",\"iscurrent\":1},{\"id\":\"11\",\"d\":\"2026-12-14\",\"name\":\"12月14日\",\"iscurrent\":0}]";
        // The schedule answer is split on the d parameter. A request with d 2026-12-14 gets the 掘金
        // row, and any other gets $default, which opens on the current stage 12月13日 with its
        // played game.
        api("43024", "{\"$by\":\"d\",\"$entries\":{\"2026-12-14\":{\"type\":0,\"group\":[]," + stages + ",\"data\":[[{\"fid\":\"2005\",\"hname\":\"掘金\",\"aname\":\"太阳\",\"vsdate\":\"2026-12-14 10:00:00\"}]]}},"
                + "\"$default\":{\"type\":0,\"group\":[]," + stages + ",\"data\":[[{\"fid\":\"2001\",\"hname\":\"湖人\",\"aname\":\"勇士\",\"vsdate\":\"2026-12-13 10:00:00\",\"hscore\":\"110\",\"ascore\":\"102\"}]]}}");
        api("43023", "{\"type\":0,\"group\":[],\"iscup\":0,\"rank\":[[{\"teamid\":\"31\",\"standing\":\"1\",\"name\":\"雷霆\",\"win\":\"20\",\"lost\":\"4\",\"windif\":\"0\",\"win_rate\":\"83.3\"}]]}");

        Activity library = order("scorebballleaguelibhome://");
        waitForText(library, "NBA");
        assertTrue(texts(library).contains("热门\n亚洲\n"));
        click(library, "NBA");
        Activity league = next(library);
        waitForText(league, "美国职业篮球联赛");
        // The league page is asked for the sid of the tapped library entry.
        assertEquals("501", request("43021").param("sid"));
        assertTrue(texts(league).contains("当前进行到：常规赛"));
        waitForText(league, "2026-2027 NBA");

        click(league, "赛程");
        waitForText(league, "12月13日");
        // The score reads 102 - 110 while hscore is 110 and ascore 102, so the row prints the away
        // score first.
        waitForText(league, "102 - 110");
        clickId(league, "tv_next");
        waitForText(league, "掘金");
        // tv_next must ask for the next stage's date rather than reload the default answer.
        request("43024", "d", "2026-12-14");

        click(league, "排行");
        waitForText(league, "雷霆");
        // win_rate arrives as the bare number 83.3, and the page adds the percent sign.
        assertTrue(texts(league).contains("83.3%"));
    }

    @Test
    public void rulesOfTheSeason() {
        api("43022", "[{\"sid\":\"501\",\"sname\":\"2026-2027 NBA\"}]");
        api("43029", "\"常规赛82场，前六直接进入季后赛。\"");
        Activity league = order("scorebballleaguelib://1/501");
        waitForText(league, "2026-2027 NBA");
        click(league, "赛制");
        Activity rules = next(league);
        waitForText(rules, "常规赛82场，前六直接进入季后赛。");
        assertEquals("1", request("43029").param("lid"));
    }
}
