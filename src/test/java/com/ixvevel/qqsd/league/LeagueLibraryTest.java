/*
 * Tests the league library from two entry points. Inside the main screen, the 联赛库 tab is checked
 * for its region tabs, its search dialog's name matching and the jump from a result to a league
 * page. From the hot-list deep link, a tapped league is checked for passing its league and season
 * ids to the next screen as intent extras.
 */
package com.ixvevel.qqsd.league;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.bball.MatchTesting;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 联赛库 tab lists the leagues by region (50000); the search finds leagues by name; a league opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LeagueLibraryTest extends MatchTesting {

    @Test
    public void libraryTabListsLeaguesAndSearchFindsThem() {
        MainEntryManager.launch(RuntimeEnvironment.getApplication(), new MainInfoItem());
        Activity main = next(null);
        click(main, "联赛库");
        // Texts are read from the fragment's own view, so the region tab order is checked apart
        // from the rest of the main screen.
        View library = fragment(main, LeagueAllFragment.class).getView();
        waitForText(main, "英格兰超级联赛");
        assertTrue(texts(library).contains("热门\n欧洲赛事\n欧洲联赛\n亚洲联赛\n"));

        clickId(library, "tvRight");
        Dialog search = ShadowDialog.getLatestDialog();
        View window = search.getWindow().getDecorView();
        EditText input = (EditText) byId(window, "et_searchcontent");
        input.setText("意大利");
        waitUntil("result", () -> texts(window).contains("意大利甲级联赛"));
        // Names that do not contain the typed text drop out of the results.
        assertFalse(texts(window).contains("英格兰超级联赛"));
        // the match is on the league's full name, case-sensitive
        input.setText("意甲联赛");
        // 意甲联赛 is no substring of any listed full name, so the empty-result message shows.
        waitUntil("no result", () -> texts(window).contains("没有找到相关联赛"));

        input.setText("英格兰");
        waitUntil("result", () -> texts(window).contains("英格兰超级联赛"));
        click(window, "英格兰超级联赛");
        // A result opens the league page, and the screen started from main hosts
        // LeagueInfoFragment.
        assertEquals("LeagueInfoFragment", started(main));
    }

    @Test
    public void leagueOfTheHotTabOpensItsPage() {
        Activity library = order("scorefballleaguelibhome://");
        waitForText(library, "意大利甲级联赛");
        click(library, "意大利甲级联赛");
        Activity league = next(library);
        // id1 and id2 carry the league and season ids as serializable extras: 34 and 9002 for this
        // league.
        assertEquals("34", league.getIntent().getSerializableExtra("id1"));
        assertEquals("9002", league.getIntent().getSerializableExtra("id2"));
    }
}
