/*
 * Opens MyLiveFragment directly with AppLauncherUtils.startFragment and checks its lists and the
 * income screen. For a presenter the first page comes from 60517, the second ViewPager page lists
 * the lives from 60518, and tvRight opens the income from 60519. For another user only 60517 is
 * asked for, and the tab strip and tvRight are gone.
 */
package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.ByeTesting;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.usercenter.mylive.MyLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My lives and the live income; nothing in the app opens MyLiveFragment, it is opened as its siblings are. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveTest extends ByeTesting {

    @Test
    public void aPresenterSeesTheLivesJoinedAndPublishedAndTheIncome() {
        Activity main = mainAs("10002", "{\"ispresenter\":1}");
        api("60517", "[{\"id\":\"71\",\"title\":\"意甲之夜\",\"username\":\"小王\",\"buynum\":\"8\",\"status\":2,\"starttime\":\"2025-12-01 20:00:00\",\"endtime\":\"2025-12-01 22:00:00\"}]");
        api("60518", "[{\"id\":\"72\",\"title\":\"英超周末\",\"username\":\"老张看球\",\"buynum\":\"20\",\"status\":2,\"starttime\":\"2025-12-02 20:00:00\",\"endtime\":\"2025-12-02 22:00:00\"}]");
        api("60519", "{\"income\":\"12345\",\"list\":[{\"id\":\"72\",\"title\":\"英超周末\",\"starttime\":\"2025-12-02 20:00:00\",\"ticket\":\"100\",\"rewardmoney\":\"20\",\"count\":\"120\"}]}");
        AppLauncherUtils.startFragment(main, MyLiveFragment.class);
        Activity mine = next(main);
        waitForText(mine, "意甲之夜");
        // The first page is asked for with an empty time, as in the live list.
        assertEquals("", request("60517").param("time"));
        assertTrue(texts(mine).contains("我发布的"));
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForText(mine, "英超周末");

        clickRow(mine, "英超周末");
        // Tapping a published live opens its detail screen, read from the next started intent.
        assertEquals(LiveDetailFragment.class.getName(), nextScreen(mine));

        mine.findViewById(R.id.tvRight).performClick();
        Activity income = next(mine);
        // The income "12345" is shown grouped as "12,345"; the row shows the start date without
        // its time, and the count 120.
        waitForText(income, "12,345");
        assertTrue(texts(income).contains("2025-12-02"));
        assertTrue(texts(income).contains("120"));
    }

    @Test
    public void othersSeeOnlyTheLivesTheyJoined() {
        Activity main = mainAs("10001", "{}");
        api("60517", "[]");
        AppLauncherUtils.startFragment(main, MyLiveFragment.class);
        Activity mine = next(main);
        request("60517");
        // Without ispresenter neither the income button nor the tabs are shown.
        assertEquals(View.GONE, mine.findViewById(R.id.tvRight).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.pst_tabstrip).getVisibility());
    }
}
