package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.ByeTesting;
import com.ixvevel.qqsd.bye.live.create.LiveNewFragment;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the live rooms; presenters start a new live from there. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest extends ByeTesting {

    /**
     * Two lives of one presenter: status 1 with only a start time, and status 2 with an end time,
     * whose row shows the date "12-20" with "已结束".
     */
    private static final String LIVES = "[{\"id\":\"88\",\"title\":\"周末英超前瞻\",\"username\":\"老张看球\",\"buynum\":\"12\",\"status\":1,\"starttime\":\"2026-01-01 20:00:00\"},"
            + "{\"id\":\"87\",\"title\":\"西甲复盘\",\"username\":\"老张看球\",\"buynum\":\"30\",\"status\":2,\"starttime\":\"2025-12-20 20:00:00\",\"endtime\":\"2025-12-20 22:00:00\"}]";

    @Test
    public void showsTheLivesAndOpensOne() {
        api("60512", LIVES);
        Activity list = go("live://");
        waitForText(list, "周末英超前瞻");
        // The first page is asked for with an empty time.
        assertEquals("", request("60512").param("time"));
        String shown = texts(list);
        // The row's texts come in view order, joined by newlines: presenter, title, "直播中" for
        // status 1, then buynum 12.
        assertTrue(shown.contains("老张看球\n周末英超前瞻\n直播中\n12"));
        assertTrue(shown.contains("12-20 已结束"));
        assertEquals(View.VISIBLE, row(list, "周末英超前瞻").findViewById(R.id.tv_liveing).getVisibility());
        // only presenters may start a live
        assertEquals(View.GONE, list.findViewById(R.id.tvRight).getVisibility());

        clickRow(list, "西甲复盘");
        Activity cover = next(list);
        assertEquals(LiveDetailFragment.class.getName(), cover.getIntent().getStringExtra("fragment_class"));
        // The detail screen asks 60500 with the tapped row's id, 87.
        assertEquals("87", request("60500").param("id"));
    }

    @Test
    public void aPresenterStartsANewLiveUnlessOneIsOpen() {
        // ispresenter 1 is what makes tvRight visible; the 20088 and 60520 stubs are set before
        // the list opens.
        Activity main = mainAs("10002", "{\"ispresenter\":1}");
        api("60512", LIVES);
        api("20088", "\"1\"");
        api("60520", "\"0\"");
        Activity list = go(main, "live://");
        waitForText(list, "周末英超前瞻");
        View start = list.findViewById(R.id.tvRight);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // The tap must reach 60520 before any screen opens; the answer "0" lets LiveNewFragment
        // open.
        request("60520");
        waitUntil("new live", () -> LiveNewFragment.class.getName().equals(nextScreen(list)));

        api("60520", "\"1\"");
        server.clearRequests();
        // The old requests are cleared so the 60520 read next is the second tap's, and tvRight is
        // enabled again by hand before that tap.
        list.findViewById(R.id.tvRight).setEnabled(true);
        list.findViewById(R.id.tvRight).performClick();
        request("60520");
        waitUntil("dialog", () -> dialogTexts().contains("您有未结束的Live\n暂时不能发布新的Live哦"));
        // With an open live (answer "1") only the dialog appears and no screen is started.
        assertNull(nextScreen(list));
    }

    @Test
    public void theTitleBarWordsStartAndPublishALive() {
        Activity main = mainAs("10002", "{\"ispresenter\":1}");
        api("60512", LIVES);
        api("20088", "\"1\"");
        api("60520", "\"0\"");
        Activity list = go(main, "live://");
        waitForText(list, "周末英超前瞻");
        // The same start reached by tapping the word "开播" instead of tvRight by id.
        click(list, "开播");
        waitUntil("new live", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity create = next(list);
        waitForText(create, "发布Live");
        // Publishing the empty form is refused with the "必填信息没填完" toast.
        click(create, "发布");
        assertEquals("必填信息没填完", latestToast());
    }
}
