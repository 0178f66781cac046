/*
 * Covers a football league page reached by a lid/sid deep link. leagueData stubs the season list
 * (50018) and the league summary (50017) that all three tests share, and each test adds the
 * endpoints it needs. The tests walk the tabs (home, schedule with round paging, standings,
 * players), then page back to a round without fixtures. The last test picks another season from
 * the title menu, after which the summary is fetched again and the rules screen is asked for that
 * season.
 */
package com.ixvevel.qqsd.league;

import android.app.Activity;

import com.ixvevel.qqsd.bball.MatchTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A football league's page: seasons in the title, 首页 / 赛程 / 积分 / 球员, and the rules page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LeagueInfoTest extends MatchTesting {

    /**
     * Stubs only the calls made when the page opens. The first 50018 entry, sid 9001, matches the
     * sid in the tests' deep links.
     */
    static void leagueData() {
        api("50018", "[{\"sid\":\"9001\",\"name\":\"2026-2027 英超\",\"iscup\":0},{\"sid\":\"8001\",\"name\":\"2025-2026 英超\",\"iscup\":0}]");
        api("50017", "{\"lname\":\"英格兰超级联赛\",\"seasonenname\":\"Premier League\",\"iscup\":\"0\",\"round\":\"16\",\"totalround\":\"38\","
                + "\"win\":70,\"draw\":40,\"lost\":50,\"winrate\":\"44\",\"drawrate\":\"25\",\"lostrate\":\"31\",\"sp\":0,\"pp\":0,\"xp\":0,\"big\":0,\"small\":0,"
                + "\"scores\":[{\"score\":\"1-0\",\"num\":\"20\"}],\"hotteams\":[{\"name\":\"阿森纳\",\"odds\":\"2.50\"}]}");
    }

    @Test
    public void leaguePageShowsHomeScheduleStandingsAndPlayers() {
        leagueData();
        String stage = "{\"STAGEID\":\"1\",\"STAGEGBNAME\":\"联赛\",\"ISCURRENT\":\"1\",\"ROUNDS\":[\"16\",\"17\"]}";
        // Keyed on rid: a request for round 17 gets the 利物浦 fixture, and any other gets $default,
        // round 16 with a finished 2-1 game.
        api("50001", "{\"$by\":\"rid\",\"$entries\":{\"17\":[{\"fixtureid\":\"1002\",\"stime\":\"2026-12-20 20:00:00\",\"homesxname\":\"利物浦\",\"awaysxname\":\"曼城\",\"status\":1}]},"
                + "\"$default\":{\"round\":\"16\",\"roundtype\":\"round\",\"iscup\":0,\"allstages\":[" + stage + "],\"stages\":" + stage + ","
                + "\"fixturelist\":[{\"fixtureid\":\"1001\",\"stime\":\"2026-12-13 20:00:00\",\"homesxname\":\"阿森纳\",\"awaysxname\":\"切尔西\",\"homescore\":\"2\",\"awayscore\":\"1\",\"status\":3}]}}");
        api("50002", "[{\"order\":\"1\",\"teamname\":\"阿森纳\",\"teamsxname\":\"阿森纳\",\"teamid\":\"19\",\"score\":\"38\",\"total\":\"16\",\"win\":\"12\",\"draw\":\"2\",\"lost\":\"2\",\"jq\":\"30\",\"sq\":\"10\",\"js\":\"20\"}]");
        api("50022", "{\"scores\":[{\"playername\":\"萨卡\",\"teamname\":\"阿森纳\",\"playerid\":\"701\",\"num\":\"11\"}],\"assist\":[],\"trans\":[]}");
        Activity league = order("scorefballleaguelib://36/9001");
        waitForText(league, "Premier League");
        // The link's first segment, 36, goes out as lid for the season list, and the second, 9001,
        // as sid for the summary.
        assertEquals("36", request("50018").param("lid"));
        assertEquals("9001", request("50017").param("sid"));
        assertTrue(texts(league).contains("阿森纳"));
        waitForText(league, "2026-2027 英超");

        click(league, "赛程");
        waitForText(league, "切尔西");
        // 联赛第16轮 joins the stage's STAGEGBNAME with the round from $default.
        assertTrue(texts(league).contains("联赛第16轮"));
        clickId(league, "tv_next");
        waitForText(league, "利物浦");
        request("50001", "rid", "17");
        click(league, "积分");
        // 38 is the leader's score column, and the standings are fetched for the sid from the
        // link.
        waitForText(league, "38");
        assertEquals("9001", request("50002").param("sid"));
        click(league, "球员");
        waitForText(league, "萨卡");
    }

    /** 上一轮 to a round without fixtures: the bar names that round and the last round's rows go. */
    @Test
    public void roundWithoutFixturesShowsItsNameOverNoRows() {
        leagueData();
        String stage = "{\"STAGEID\":\"1\",\"STAGEGBNAME\":\"联赛\",\"ISCURRENT\":\"1\",\"ROUNDS\":[\"15\",\"16\"]}";
        // Round 15 answers with an empty list, so paging back reaches a round with no rows.
        api("50001", "{\"$by\":\"rid\",\"$entries\":{\"15\":[]},"
                + "\"$default\":{\"round\":\"16\",\"roundtype\":\"round\",\"iscup\":0,\"allstages\":[" + stage + "],\"stages\":" + stage + ","
                + "\"fixturelist\":[{\"fixtureid\":\"1001\",\"stime\":\"2026-12-13 20:00:00\",\"homesxname\":\"布伦特福德\",\"awaysxname\":\"富勒姆\",\"status\":1}]}}");
        Activity league = order("scorefballleaguelib://36/9001");
        waitForText(league, "Premier League");
        click(league, "赛程");
        waitForText(league, "富勒姆");

        clickId(league, "tv_last");
        waitForText(league, "联赛第15轮");
        // The round 16 row must be cleared, not left under the new round's title.
        assertFalse(texts(league).contains("富勒姆"));
    }

    @Test
    public void seasonPickReloadsAndRulesOpen() {
        leagueData();
        api("40023", "{\"rule\":\"英超共20支球队，双循环赛制。\"}");
        Activity league = order("scorefballleaguelib://36/9001");
        waitForText(league, "Premier League");
        click(league, "2026-2027 英超");
        // Row 1 of the season popup is the second 50018 entry, sid 8001.
        clickRow(popup(), 1);
        // Scans every recorded 50017 request because the reload runs asynchronously and the
        // earlier request for 9001 stays in the log.
        waitUntil("season 8001", () -> server.requests("50017").stream().anyMatch(r -> "8001".equals(r.param("sid"))));

        click(league, "赛制");
        Activity rules = next(league);
        waitForText(rules, "英超共20支球队，双循环赛制。");
        // The rules screen is asked for the picked season, not the one in the link.
        assertEquals("8001", request("40023").param("sid"));
    }
}
