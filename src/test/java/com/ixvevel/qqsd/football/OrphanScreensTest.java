/*
 * Robolectric tests that open two football screens directly with `open`, since no navigation in
 * the app reaches them. They check that the older score list loads live matches with `t` "1", and
 * that the alert subscriptions screen, without the service, shows its not-open notice and leads on
 * to the service page.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;

import com.ixvevel.qqsd.mainjob.score.subscribe.SubscoribeFragment;
import com.ixvevel.qqsd.match.score.ScoreNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Football screens that nothing in the app opens, opened as their siblings are (AppLauncherUtils). */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest extends FootballTesting {

    @Test
    public void olderScoreListShowsTheLiveMatches() {
        Activity list = open(ScoreNewFragment.class);
        waitForText(list, "国际米兰");
        assertEquals("1", server.lastRequest("41000").param("t"));
    }

    @Test
    public void alertSubscriptionsAreClosedWithoutTheService() {
        loginAs("10001");
        Activity alerts = open(SubscoribeFragment.class);
        waitForText(alerts, "暂未开通“滚球提醒”");
        click(alerts, "立即开通");
        // "立即开通" opens the next screen, which shows "滚球数据提醒".
        waitForText(next(alerts), "滚球数据提醒");
    }
}
