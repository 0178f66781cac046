/*
 * Robolectric tests for the football list settings, opened through the score fragment's `tvRight`.
 * Before each test, the server stub for 20040 returns the user's settings on the load and "1" on a
 * save with `oddstype` "2", and user 10001 is logged in. Picking an odds type goes through a
 * picker activity whose result is passed back by hand. The chosen value is then sent to the
 * server, shown on screen and stored in the shared `FilterAllConfig`, which is reset after each
 * test. Picking a VIP company or turning on in-play alerts without the matching service shows a
 * service prompt and leaves the choice unchanged.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.ScoreNewFragment_c;
import com.ixvevel.qqsd.match.score.setting.SettingChooseCompanyFragment;
import com.ixvevel.qqsd.match.score.setting.SettingChooseOddFragment;
import com.ixvevel.qqsd.match.score.setting.ScoreSettingItem;
import com.ixvevel.qqsd.match.score.setting.SettingSettingActivity;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingRBChangeHintFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The football list settings (odds type and company, in-play alerts). */
@RunWith(RobolectricTestRunner.class)
public class MatchSettingTest extends FootballTesting {
    /**
     * `oddstype` 1 shows as "亚盘" and `oddscompanyid` 3 shows as Bet365. Each company entry is a
     * string holding an [id,"name"] pair, and 皇冠 (280) is listed only among `vipcompany`.
     */
    private static final String SETTINGS = "{\"userid\":\"10001\",\"oddstype\":1,\"oddscompanyid\":3,"
            + "\"oddscompanychange\":\"0\",\"datachange\":\"0\",\"grounder\":\"0\","
            + "\"defaultcompany\":[\"[3,\\\"Bet365\\\"]\",\"[5,\\\"澳门\\\"]\"],"
            + "\"vipcompany\":[\"[280,\\\"皇冠\\\"]\"],\"asianchangecompanyarr\":[],\"oddchangecompanyarr\":[]}";

    @Before
    public void settingsOnTheServer() {
        // `$by` keys the answer on `oddstype`: a request with "2" gets "1", and every other
        // request gets SETTINGS.
        api("20040", "{\"$by\":\"oddstype\",\"$entries\":{\"2\":\"1\"},\"$default\":" + SETTINGS + "}");
        loginAs("10001");
    }

    @After
    public void resetConfig() {
        // Changing the odds type writes into `FilterAllConfig`, so it is reset here to keep the
        // next test starting from the default.
        FilterAllConfig.getConfig().reset();
    }

    private static SettingSettingActivity openSettings() {
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        score.getView().findViewById(R.id.tvRight).performClick();
        SettingSettingActivity settings = (SettingSettingActivity) next(main);
        // This waits for the settings load before returning, so callers see the screen filled from
        // SETTINGS.
        request("20040");
        return settings;
    }

    @Test
    public void oddsTypeChangesOnTheServerAndThenOnScreen() {
        SettingSettingActivity settings = openSettings();
        TextView odd = settings.findViewById(R.id.tv_odd);
        waitUntil("settings", () -> "亚盘".contentEquals(odd.getText()));

        odd.performClick();
        Activity picker = next(settings);
        waitForFragment(picker, SettingChooseOddFragment.class);
        click(picker, "欧赔");
        returnResult(settings, picker);
        waitUntil("odds type sent", () -> "2".equals(server.lastRequest("20040").param("oddstype")));
        waitUntil("odds type", () -> "欧赔".contentEquals(odd.getText()));
        // The picked 欧赔 is stored as type id 2, the same value that was sent to the server.
        assertEquals(2, FilterAllConfig.getConfig().getOddTypeID());
    }

    @Test
    public void extraCompaniesAndInPlayAlertsNeedTheirServices() {
        SettingSettingActivity settings = openSettings();
        // the company lists come with the server's settings, which are cached once they are shown
        waitUntil("settings", () -> ScoreSettingItem.getCacheScoreSettingItem().defaultcompany != null
                && "Bet365".contentEquals(((TextView) settings.findViewById(R.id.tv_comp)).getText()));

        settings.findViewById(R.id.tv_comp).performClick();
        Activity companies = next(settings);
        waitForText(waitForFragment(companies, SettingChooseCompanyFragment.class).getView(), "皇冠");
        click(companies, "皇冠");
        // Tapping a company found only in `vipcompany` brings up the service prompt, and the
        // picker stays open.
        assertTrue(dialogTexts().contains("请先开通“赔率公司定制”服务"));
        assertFalse(companies.isFinishing());

        settings.findViewById(R.id.ll_rb_remind).performClick();
        Activity alerts = next(settings);
        waitForFragment(alerts, SettingRBChangeHintFragment.class);
        alerts.findViewById(R.id.cb_changehint).performClick();
        assertTrue(dialogTexts().contains("请先开通“滚球提醒”服务"));
        // The alert switch stays unchecked when the service is missing.
        assertFalse(((android.widget.CheckBox) alerts.findViewById(R.id.cb_changehint)).isChecked());
    }

    /** Hands the result the finished picker set back to the screen that opened it. */
    private static void returnResult(Activity opener, Activity picker) {
        // The picker must already be finishing; otherwise its result code and data would not be
        // final yet.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the opener
        // receives the picker's launch intent, result code and result intent here.
        shadowOf(opener).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
