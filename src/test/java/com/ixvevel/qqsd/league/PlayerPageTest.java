/*
 * Opens a football player page by player id and checks its header, then the season statistics on
 * the home tab. It then checks the career and transfer tabs, each of which loads its own endpoint
 * when first clicked. The request assertions show which parameter each call carries.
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

/** A football player's page: the head (50023), 首页 season statistics, 生涯 and 转会. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PlayerPageTest extends MatchTesting {

    @Test
    public void playerPageShowsHeadStatsCareerAndTransfers() {
        api("50023", "{\"playerid\":\"701\",\"playername\":\"布卡约·萨卡\",\"age\":\"25\",\"role\":\"前锋\",\"teamname\":\"阿森纳\",\"country\":\"英格兰\","
                + "\"staturs\":\"178\",\"habit\":\"左脚\",\"worth\":\"€1.2亿\"}");
        api("50024", "{\"seasons\":[{\"sid\":\"9001\",\"seasonname\":\"2026-2027 英超\"}],\"parr\":[[\"9\",\"16\",\"进球\"],[\"6\",\"16\",\"助攻\"],[\"3\",\"16\",\"黄牌\"],[\"0\",\"16\",\"红牌\"]],"
                + "\"stats\":{\"position\":3,\"playtotal\":\"16\",\"playtime\":\"1350\",\"goals\":\"9\",\"assists\":\"6\"}}");
        api("50027", "[{\"seasonname\":\"2025-2026\",\"tname\":\"阿森纳\",\"appearances\":\"35\",\"goals\":\"16\",\"assists\":\"9\"}]");
        api("50025", "[{\"date\":\"2019-07-01\",\"fteamname\":\"阿森纳青年队\",\"teamname\":\"阿森纳\",\"money\":\"自由转会\"}]");
        Activity player = order("scorefballplayer://701");
        waitForText(player, "布卡约·萨卡");
        assertEquals("701", request("50023").param("id"));
        // Each fact prints its value first and then its label, in the order age, position, club.
        assertTrue(texts(player).contains("25\n年龄\n前锋\n位置\n阿森纳\n俱乐部\n"));
        // playtime 1350 is shown with a min suffix, and waiting on it means the 50024 statistics
        // are bound.
        waitForText(player, "1350 min");
        assertTrue(texts(player).contains("2026-2027 英超"));

        click(player, "生涯");
        waitForText(player, "2025-2026");
        // The career list is requested with t set to 1.
        assertEquals("1", request("50027").param("t"));
        // the table's column titles above the seasons
        assertTrue(texts(player).contains("赛季/球队\n出场\n首发\n进球\n助攻\n"));
        click(player, "转会");
        waitForText(player, "阿森纳青年队");
        // Transfers are asked for with the player id from the deep link.
        assertEquals("701", request("50025").param("id"));
    }
}
