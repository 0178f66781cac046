/*
 * Goes from the 电竞 tab of 我的观点 to the match picker, narrows it with the league filter, picks a
 * match and moves on to the result screen. The filter screen's result is handed back with
 * deliverResult, and the picker's confirm button stays disabled until a match is picked.
 */
package com.ixvevel.qqsd.game;

import android.app.Activity;

import com.ixvevel.qqsd.bball.MatchTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的观点 → 电竞 → 发观点: pick an e-sports match to recommend, filtered by game and league. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameRecommendPickTest extends MatchTesting {

    /**
     * gname is set to the league name as well, and every match carries odds of 1.55 and 2.35.
     */
    static String match(String fid, int gameid, String lid, String lname, String home, String away) {
        return "{\"fixtureid\":\"" + fid + "\",\"gameid\":" + gameid + ",\"lid\":\"" + lid + "\",\"lname\":\"" + lname + "\",\"gname\":\"" + lname + "\","
                + "\"hname\":\"" + home + "\",\"aname\":\"" + away + "\",\"vsdate\":\"2026-12-13 18:00:00\",\"sfodds\":{\"win\":\"1.55\",\"lost\":\"2.35\"}}";
    }

    @Test
    public void pickAMatchOfTheFilteredGameAndGoOnToTheResult() {
        loginAs("10001");
        // Two matches from different games: EDG against RNG in game 3, and LGD against VG in game
        // 2.
        api("71015", "[{\"date\":\"2026-12-13\",\"sdate\":\"12/13 周日\",\"list\":[" + match("3001", 3, "31", "LPL", "EDG", "RNG") + ","
                + match("3101", 2, "41", "TI", "LGD", "VG") + "]}]");
        api("71001", "[{\"gameid\":3,\"name\":\"英雄联盟\"},{\"gameid\":2,\"name\":\"DOTA2\"}]");
        // 我的观点's own lists stay empty here
        api("20100", "{\"list\":[]}");
        Activity mine = order("myviewpoint://");
        waitForText(mine, "电竞");
        click(mine, "电竞");
        clickId(mine, "tvRight");
        Activity list = next(mine);
        waitForText(list, "LGD");
        assertTrue(texts(list).contains("EDG"));
        // No match is picked yet, so confirm is disabled.
        assertFalse(byId(list, "btnConfirm").isEnabled());

        // 筛选: only the first game's (英雄联盟) leagues
        click(list, "筛选");
        // The filter lists the leagues of the first game from 71001, game 3, so LPL shows.
        // Confirming finishes the filter, and its result narrows the picker to LPL, which drops
        // LGD.
        Activity filter = next(list);
        waitForText(filter, "LPL");
        clickId(filter, "tvRight");
        assertTrue(filter.isFinishing());
        deliverResult(list, filter);
        waitUntil("filtered", () -> !texts(list).contains("LGD"));

        // Rows are labelled as [league] home vs away.
        click(list, "[LPL] EDG vs RNG");
        assertTrue(byId(list, "btnConfirm").isEnabled());
        clickId(list, "btnConfirm");
        assertEquals("GVPSendPreFragment", started(list));
        Activity pre = next(list);
        waitForText(pre, "EDG");
        assertTrue(texts(pre).contains("RNG"));
    }
}
