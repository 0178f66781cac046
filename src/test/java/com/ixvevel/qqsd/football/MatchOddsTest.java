/*
 * Robolectric tests for the odds and model tabs of a match detail. `oddsTags` stubs the detail
 * header, whose `tags` array decides which top tabs and sub tabs appear, and `oddsTab` opens the
 * odds tab and waits until its company list is drawn. The tests cover the company rows and one
 * company's history, editing companies behind a login, the handicap helper's trial, the hot/cold
 * tab drawn with an empty trend, and the preferred-companies table. In several stubs, `$by` picks
 * the answer by one request parameter, which lets a single call return different answers in turn.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.score.info.limit.LimitFragment;
import com.ixvevel.qqsd.match.score.info.master_1.AsianDetailFragment;
import com.ixvevel.qqsd.match.score.info.odds.detail.OddsInfoActivity2;
import com.ixvevel.qqsd.match.score.info.odds_1.EditOddCompFragment;
import com.ixvevel.qqsd.match.score.info.odds_1.OddsFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The odds and model tabs of a match's detail (joined where the detail screen keeps their fields). */
@RunWith(RobolectricTestRunner.class)
public class MatchOddsTest extends FootballTesting {
    /**
     * Two companies, each with opening (`first`) and latest (`end`) odds. Their `id` values 3 and
     * 5 reappear later as `cid` and `comid`.
     */
    private static final String EUROPE = "[{\"id\":\"3\",\"name\":\"Bet365\",\"first\":{\"win\":\"1.90\",\"draw\":\"3.40\",\"lost\":\"4.00\",\"pay\":\"94\"},"
            + "\"end\":{\"win\":\"1.85\",\"draw\":\"3.50\",\"lost\":\"4.10\",\"pay\":\"94\"}},"
            + "{\"id\":\"5\",\"name\":\"澳门\",\"first\":{\"win\":\"1.88\",\"draw\":\"3.35\",\"lost\":\"3.95\",\"pay\":\"93\"},"
            + "\"end\":{\"win\":\"1.83\",\"draw\":\"3.45\",\"lost\":\"4.05\",\"pay\":\"93\"}}]";

    /**
     * The tags give 赔率 the sub tabs 欧赔/亚盘/冷热 and give 模型 the sub tabs Master/亚盘助手. Other tabs are
     * only reachable if they are listed here.
     */
    static void oddsTags() {
        api("40006", "{\"matchid\":\"36\",\"lname\":\"英超\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"hteamname\":\"阿森纳\","
                + "\"ateamname\":\"切尔西\",\"status\":0,\"vsdate\":\"2026-12-13 20:00:00\",\"isfollow\":0,\"isgoals\":0,"
                + "\"tags\":[{\"title\":\"分析\",\"url\":\"analyse\",\"subtags\":[{\"title\":\"基本面\",\"url\":\"fundamentals\"}]},"
                + "{\"title\":\"模型\",\"url\":\"model\",\"subtags\":[{\"title\":\"Master\",\"url\":\"master\"},{\"title\":\"亚盘助手\",\"url\":\"panhelper\"}]},"
                + "{\"title\":\"赔率\",\"url\":\"odd\",\"subtags\":[{\"title\":\"欧赔\",\"url\":\"europe\"},{\"title\":\"亚盘\",\"url\":\"asia\"},"
                + "{\"title\":\"冷热\",\"url\":\"hotcold\"}]},"
                + "{\"title\":\"观点\",\"url\":\"viewpoint\",\"subtags\":[{\"title\":\"解读\",\"url\":\"normal\"}]}]}");
    }

    private static View oddsTab(Activity detail) {
        waitForText(detail, "赔率");
        click(detail, "赔率");
        View odds = waitForFragment(detail, OddsFragment.class).getView();
        // "澳门" is the second company in the list, so seeing it means the whole list has been
        // drawn.
        waitForText(odds, "澳门");
        return odds;
    }

    @Test
    public void oddsTabListsTheCompaniesAndOpensOneCompanysHistory() {
        oddsTags();
        api("40005", EUROPE);
        api("40018", "[{\"win\":\"1.90\",\"draw\":\"3.40\",\"lost\":\"4.00\",\"pay\":\"94\",\"time\":\"2026-12-12 10:00:00\"},"
                + "{\"win\":\"1.85\",\"draw\":\"3.50\",\"lost\":\"4.10\",\"time\":\"2026-12-13 10:00:00\"}]");
        Activity detail = detail("1001");
        View odds = oddsTab(detail);
        assertEquals("1001", server.lastRequest("40005").param("fid"));
        // A row reads name, then first/end for win, draw and lost, then pay with "%". For Bet365
        // that is 1.90/1.85, 3.40/3.50, 4.00/4.10, 94%.
        assertTrue(texts(odds).contains("Bet365\n1.90\n1.85\n3.40\n3.50\n4.00\n4.10\n94%"));
        // the sub tabs show once, in the detail's strip
        String all = texts(detail);
        // Equal first and last positions, together with the `contains` check below, prove that the
        // sub-tab strip appears exactly once.
        assertEquals(all.indexOf("欧赔\n亚盘\n冷热\n"), all.lastIndexOf("欧赔\n亚盘\n冷热\n"));
        assertTrue(all.contains("欧赔\n亚盘\n冷热\n"));

        click(odds, "Bet365");
        Activity history = next(detail);
        assertTrue(history instanceof OddsInfoActivity2);
        // Bet365's `id` "3" from EUROPE is sent as `cid` for its history.
        assertEquals("3", request("40018").param("cid"));
        // History times are shown trimmed to month-day and hours:minutes.
        waitForText(history, "12-13 10:00");
        // The history is closed so that the next click goes to the detail screen.
        history.finish();

        click(detail, "模型");
        assertEquals("1001", request("30002").param("fid"));
    }

    @Test
    public void editingCompaniesNeedsALoginAndKeepsAtLeastOne() {
        oddsTags();
        api("40005", EUROPE);
        // With `t` "2" the stub returns the two companies; with `t` "3" (the save) it returns an
        // empty string.
        api("41108", "{\"$by\":\"t\",\"$entries\":{\"2\":[{\"id\":\"3\",\"companyname\":\"Bet365\"},{\"id\":\"5\",\"companyname\":\"澳门\"}],\"3\":\"\"}}");
        Activity detail = detail("1001");
        View odds = oddsTab(detail);
        click(odds, "编辑公司");
        // The first tap on "编辑公司", made without a login, opens the login screen instead of the
        // editor.
        waitForFragment(next(detail), LoginFragment.class);

        loginAs("10001");
        click(odds, "编辑公司");
        Activity edit = next(detail);
        View companies = waitForFragment(edit, EditOddCompFragment.class).getView();
        waitForText(companies, "澳门");
        assertEquals("1", server.lastRequest("41108").param("othertype"));
        ListView list = companies.findViewById(R.id.lv_odds_list);
        rowView(list, "Bet365").findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting a company needs the dialog's "确认"; the row goes only after that confirmation.
        click(confirm.getWindow().getDecorView(), "确认");
        waitUntil("one left", () -> rowView(list, "Bet365") == null);
        rowView(list, "澳门").findViewById(R.id.ivDelete).performClick();
        // Deleting the last remaining company is refused with a toast, so the list always keeps at
        // least one.
        assertEquals("请至少保留一个赔率公司", latestToast());

        click(edit, "完成");
        waitUntil("saved", () -> "3".equals(server.lastRequest("41108").param("t")));
        // The save sends the remaining ids; only 澳门 (5) is left.
        assertEquals("5", server.lastRequest("41108").param("comid"));
        waitUntil("closed", edit::isFinishing);
        assertEquals("保存成功", latestToast());
    }

    @Test
    public void asianHelperOffersItsTrialWhileTheServiceIsNotOpen() {
        oddsTags();
        // With `t` "1" (the trial) the stub returns the helper's data. Any other call gets the
        // -301 envelope, so the helper first shows "立即开通".
        api("60602", "{\"$by\":\"t\",\"$entries\":{\"1\":{\"result1\":\"0.90\",\"newhandi\":\"0.5/1\",\"result2\":\"0.96\","
                + "\"nowhomemoneyline\":\"0.86\",\"nowhandi\":\"0.5\",\"nowawaymoneyline\":\"1.00\",\"fixturehome\":[\"0.92\",\"0.86\"],"
                + "\"fixturehandicom\":[\"0.5/1\",\"0.5\"],\"fixtureaway\":[\"0.94\",\"1.00\"],\"qqsdnote\":[\"上盘水位持续下调\"]}},"
                + "\"$default\":{\"$envelope\":{\"code\":-301,\"msg\":\"开通亚盘助手服务后可查看\",\"data\":\"\"}}}");
        Activity detail = detail("1001");
        waitForText(detail, "模型");
        click(detail, "模型");
        click(detail, "亚盘助手");
        View helper = waitForFragment(detail, AsianDetailFragment.class).getView();
        waitForText(helper, "立即开通");

        click(helper, "免费试用");
        // This waits for the call made with `t` "1" specifically, and checks that it is for match
        // 1001.
        assertEquals("1001", request("60602", "t", "1").param("fid"));
        waitForText(helper, "上盘水位持续下调");
        waitForText(helper, "上水变化");
    }

    /** The 冷热 tab still draws its later sections (竞彩, 分布) when the 必发 answer has no trend ("tendarr":""). */
    @Test
    public void hotColdTabDrawsTheDistributionWhenTheBifaTrendIsEmpty() {
        oddsTags();
        api("40005", EUROPE);
        // Reads the stored 40030 answer and blanks its `tendarr` value, so the trend is empty
        // while the rest of the answer stays as stored.
        api("40030", read("api/40030.json").replaceAll("\"tendarr\": \".*\"", "\"tendarr\": \"\""));
        Activity detail = detail("1001");
        oddsTab(detail);
        click(detail, "冷热");
        View hotCold = waitForFragment(detail, LimitFragment.class).getView();
        waitForText(hotCold, "1.86");
        String shown = texts(hotCold);
        // These sections come after the trend, so seeing them shows that drawing went on past the
        // empty trend.
        assertTrue(shown.contains("52.1%\n63.3%\n67.7%"));
        assertTrue(shown.contains("竞彩模拟交易量"));
        assertTrue(shown.contains("必发总交易"));
    }

    @Test
    public void thePreferredCompaniesTableClosesFromItsTitleBar() {
        oddsTags();
        api("40005", EUROPE);
        Activity detail = detail("1001");
        click(oddsTab(detail), "优选公司");
        Activity table = next(detail);
        // "2家" counts the two companies in EUROPE.
        waitForText(table, "已显示2家公司");
        click(table, "完成");
        assertTrue(table.isFinishing());
    }
}
