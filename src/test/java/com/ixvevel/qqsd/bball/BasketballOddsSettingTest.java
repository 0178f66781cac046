/*
 * Hosts screens by hand. The odds fragment is added straight into a bare FragmentActivity with
 * three subtags, and the settings screen is started through AppLauncherUtils from a plain
 * Activity. The odds test follows a company from the 43008 list to its 43009 history. The settings
 * tests check that a logged-in user gets 20040 loaded and the night switch sent back, and that
 * without login neither the alerts nor the request appear.
 */
package com.ixvevel.qqsd.bball;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.info.odds.OddsMainFragment;
import com.ixvevel.qqsd.match.basketball.setting.BasketballSettingActivity;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Nothing in the app opens these: the basketball odds tabs, as BasketDetailActivity builds its other
 * tabs (the odds tag is skipped there), and the basketball settings screen, opened as activities are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BasketballOddsSettingTest extends MatchTesting {

    @Test
    public void oddsTabListsCompaniesAndOpensACompanysHistory() {
        api("43008", "[{\"id\":\"3\",\"name\":\"皇冠\",\"fwin\":\"0.90\",\"fhandy\":\"-3.5\",\"flost\":\"0.92\",\"ewin\":\"0.88\",\"ehandy\":\"-4.5\",\"elost\":\"0.94\",\"w\":\"1\",\"l\":\"-1\",\"h\":\"1\"}]");
        api("43009", "[{\"win\":\"0.88\",\"handy\":\"-4.5\",\"lost\":\"0.94\",\"time\":\"2026-12-13 18:50:00\",\"w\":-1,\"l\":1,\"pk\":0}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment takes its match from the item kept for its host activity, so fid must be
        // set before the fragment is added; the 43008 request then carries 2001.
        ScoreItemManager.getInstance().getItem(host).setFid("2001");
        OddsMainFragment odds = new OddsMainFragment().setSubtags(JSON.parseArray(
                "[{\"title\":\"让分\",\"url\":\"rfsf\"},{\"title\":\"大小分\",\"url\":\"dxf\"},{\"title\":\"胜负\",\"url\":\"sf\"}]", BasketBall.Subtags.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, odds).commitNow();
        // The fragment is added directly rather than through a pager, so it is marked visible by
        // hand before the test waits for its data.
        odds.setUserVisibleHint(true);

        waitForText(host, "皇冠");
        assertEquals("2001", request("43008", "t", "2").param("fid"));
        click(host, "皇冠");
        Activity detail = next(host);
        waitForText(detail, "0.94\n-4.5\n");
        // The company's id 3 from the 43008 answer is sent as cid.
        assertEquals("3", request("43009").param("cid"));
        assertTrue(texts(detail).contains("客\n让分\n主\n更新\n"));
    }

    @Test
    public void settingsLoadTheUsersSettingsAndSendTheNightSwitch() {
        loginAs("10001");
        api("20040", "{\"$by\":\"isnight\",\"$entries\":{\"0\":\"1\"},\"$default\":{\"isnight\":\"1\",\"ispush\":\"1\"}}");
        AppLauncherUtils.startActivity(host(), BasketballSettingActivity.class);
        Activity settings = next(null);
        CheckBox night = (CheckBox) byId(settings, "cb_setnight");
        // The loaded answer turns the checkbox on; the click below must turn it off and send
        // isnight=0.
        waitUntil("settings loaded", () -> night.isChecked());

        night.performClick();
        waitUntil("sent", () -> server.requests("20040").stream().anyMatch(r -> "0".equals(r.param("isnight"))));
        assertFalse(night.isChecked());
    }

    @Test
    public void settingsWithoutLoginShowNoAlerts() {
        AppLauncherUtils.startActivity(host(), BasketballSettingActivity.class);
        Activity settings = next(null);
        assertFalse(texts(settings).contains("夜间免打扰"));
        assertTrue(server.requests("20040").isEmpty());
    }

    /**
     * A bare Activity serves only as the context for starting the settings screen.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
