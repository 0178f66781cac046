/*
 * Robolectric test for a match detail's live view. It stubs the event, statistics and helper
 * answers, opens the event fragment through `llSaikuang` and checks how each answer is drawn. It
 * then switches the bottom bar to the helper fragment and checks that every call carries match id
 * 1001.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.score.info.assistant_1.AssistantFrammet;
import com.ixvevel.qqsd.match.score.info.incident_1.IncidentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live events, statistics and the in-play helper of a match's detail. */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveTest extends FootballTesting {

    @Test
    public void liveViewShowsEventsStatisticsAndTheInPlayHelper() {
        matchInfo();
        // The first number in `event` is the minute, so this row shows as "萨卡\n23'".
        api("41110", "[{\"player\":\"萨卡\",\"event\":[23,1,1]}]");
        // Each statistics row is [name, home, away, key] and is drawn as home, name, away. For
        // example, ["进攻","50","40"] shows as "50\n进攻\n40".
        api("40027", "[[\"进攻\",\"50\",\"40\",\"at\"],[\"射门\",\"12\",\"5\",\"st\"]]");
        // A `winrate` of "60" in `spf` is shown as "60%主胜".
        api("40035", "{\"spf\":{\"win\":\"12\",\"draw\":\"5\",\"lost\":\"3\",\"winrate\":\"60\",\"drawrate\":\"25\",\"lostrate\":\"15\",\"count\":20},\"yazhi\":{},\"daxiao\":{},\"corner\":{}}");
        api("40037", "[]");
        Activity detail = detail("1001");
        waitForText(detail, "切尔西");
        detail.findViewById(R.id.llSaikuang).performClick();
        View live = waitForFragment(detail, IncidentFragment.class).getView();
        waitForText(live, "萨卡");
        assertTrue(texts(live).contains("萨卡\n23'"));
        waitForText(live, "50\n进攻\n40");
        waitForText(live, "12\n射门\n5");
        assertEquals("1001", server.lastRequest("41110").param("fid"));

        detail.findViewById(R.id.rb_bottom_002).performClick();
        View helper = waitForFragment(detail, AssistantFrammet.class).getView();
        waitForText(helper, "60%主胜");
        assertEquals("1001", server.lastRequest("40035").param("fid"));
    }
}
