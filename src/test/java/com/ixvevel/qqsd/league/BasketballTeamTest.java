/*
 * Checks a basketball team page opened by a team id and season id. The home tab shows the record
 * and season label, the results-more arrow opens the history for the shown season, and the
 * encyclopedia tab shows venue and text. The second test stubs 43026 per sid so that a season
 * picked from the tv_type menu reloads the page. It then checks that both the label and the
 * history request follow the pick rather than the sid from the link.
 */
package com.ixvevel.qqsd.league;

import android.app.Activity;
import android.widget.TextView;

import com.ixvevel.qqsd.bball.MatchTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A basketball team's page: 首页 (rank, stats, recent results → the full history) and 百科. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BasketballTeamTest extends MatchTesting {

    @Test
    public void teamPageShowsHomeHistoryAndEncyclopedia() {
        api("43026", "{\"info\":{\"id\":\"11\",\"name\":\"湖人\",\"img\":\"\"},\"seasonList\":[{\"sid\":\"501\",\"sname\":\"2026-2027 NBA\",\"iscurrent\":1}],"
                + "\"standing\":{\"standing\":\"3\",\"win\":\"16\",\"lost\":\"8\",\"total\":\"24\",\"win_rate\":\"66.7\"},"
                + "\"stat\":{\"avg_score\":\"115.2\",\"avg_lostscore\":\"109.8\",\"max_diff\":\"25\",\"min_diff\":\"-12\"},"
                + "\"oddsstat\":{\"total\":\"24\",\"win\":\"66\",\"lost\":\"34\"},\"hisData\":[\"1\",\"1\",\"0\"]}");
        api("43028", "[{\"fid\":\"1990\",\"matchdate\":\"2026-12-10\",\"hid\":\"11\",\"hname\":\"湖人\",\"aid\":\"14\",\"aname\":\"快船\",\"hscore\":\"118\",\"ascore\":\"111\",\"result\":\"1\"}]");
        api("43025", "{\"id\":\"11\",\"city\":\"洛杉矶\",\"teamhomefield\":\"加密网体育馆\",\"teamcapacity\":\"19079\",\"teamcreatedate\":\"1947\",\"teaminfo\":\"湖人是NBA历史上最成功的球队之一。\"}");
        Activity team = order("scorebballteam://11/501");
        // 已赛N场 comes from oddsstat.total: the second test changes only that field, from 24 to 82,
        // and the text follows. Waiting on it means the 43026 answer has been bound.
        waitForText(team, "已赛24场");
        assertEquals("11", request("43026").param("id"));
        assertTrue(texts(team).contains("2026-2027 NBA"));

        clickId(team, "iv_resultsmore");
        Activity history = next(team);
        waitForText(history, "快船");
        // With no season picked, the history is asked for the season in the deep link, 501.
        assertEquals("501", request("43028").param("sid"));

        click(team, "百科");
        waitForText(team, "加密网体育馆");
        assertTrue(texts(team).contains("湖人是NBA历史上最成功的球队之一。"));
    }

    /** A season picked in the menu stays picked after the reload: its label, and its history behind 更多. */
    @Test
    public void pickedSeasonStaysAfterTheReload() {
        String team11 = "\"info\":{\"id\":\"11\",\"name\":\"湖人\",\"img\":\"\"},\"hisData\":[],\"seasonList\":["
                + "{\"sid\":\"501\",\"sname\":\"2026-2027 NBA\",\"iscurrent\":1},{\"sid\":\"500\",\"sname\":\"2025-2026 NBA\",\"iscurrent\":0}]";
        // The answer is chosen by the request's sid. Entries 501 and 500 differ only in
        // oddsstat.total, so 已赛24场 or 已赛82场 tells which season was loaded.
        api("43026", "{\"$by\":\"sid\",\"$entries\":{\"501\":{" + team11 + ",\"oddsstat\":{\"total\":\"24\",\"win\":\"66\",\"lost\":\"34\"}},"
                + "\"500\":{" + team11 + ",\"oddsstat\":{\"total\":\"82\",\"win\":\"55\",\"lost\":\"45\"}}}}");
        Activity team = order("scorebballteam://11/501");
        waitForText(team, "已赛24场");

        clickId(team, "tv_type");
        click(team, "2025-2026 NBA");
        waitForText(team, "已赛82场");
        // After the reload replaces the page data, the label must keep the picked season and not
        // fall back to the iscurrent one.
        assertEquals("2025-2026 NBA", ((TextView) byId(team, "tv_type")).getText().toString());
        clickId(team, "iv_resultsmore");
        next(team);
        // The history carries 500, not the 501 from the link, so it follows the pick.
        assertEquals("500", request("43028").param("sid"));
    }
}
